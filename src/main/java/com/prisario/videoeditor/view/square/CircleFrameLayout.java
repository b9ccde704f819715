/*
 * Clips its children to the largest circle that fits the view, centred in it. onSizeChanged
 * rebuilds the circle path, and dispatchDraw applies it around the child drawing, with save and
 * restore keeping the clip off the rest of the canvas.
 */
package com.prisario.videoeditor.view.square;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CircleFrameLayout extends FrameLayout {

    private Path clipPath = new Path();

    public CircleFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a 200 by 100 view the radius is 50, centred at (100, 50).
        int radius = Math.min(w, h) / 2;
        clipPath.reset();
        clipPath.addCircle(w / 2, h / 2, radius, Path.Direction.CW);
    }
}
