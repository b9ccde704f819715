package com.lb.library.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.lb.library.configuration.ConfigurationFrameLayout;

/**
 * Dialog container that clips its content to rounded corners.
 */
public class CommonContainerLayout extends ConfigurationFrameLayout {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float[] radii;

    public CommonContainerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonContainerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Eight values, two (x, y) per corner, clockwise from the top left, as Path.addRoundRect takes
     * them; null removes the rounding.
     */
    public void setRadiusArray(float[] radiusArray) {
        // Copied so that the caller can reuse its own array without changing the clip.
        this.radii = radiusArray == null ? null : radiusArray.clone();
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // addRoundRect needs eight values, so shorter arrays draw unclipped, just as null does.
        if (radii == null || radii.length < 8) {
            super.draw(canvas);
            return;
        }
        // The path is rebuilt on every draw so that the clip follows the current size.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        // Restoring to the saved count drops the clip before anything else draws on this canvas.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
