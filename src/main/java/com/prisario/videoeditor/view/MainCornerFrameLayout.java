/*
 * A FrameLayout that clips its children's drawing to a rounded rectangle with 12dp corners.
 * onSizeChanged rebuilds the clip path for the current size, and dispatchDraw applies it around
 * the children.
 */
package com.prisario.videoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Home-screen banner frame: clips its children to a rounded rectangle (12dp corners).
 */
public class MainCornerFrameLayout extends FrameLayout {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public MainCornerFrameLayout(Context context) {
        this(context, null);
    }

    public MainCornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts dp to pixels; at density 3 the radius is 36px.
        radius = 12 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path is rebuilt only when the size changes and is reused on every frame.
        bounds.set(0, 0, w, h);
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // save/restoreToCount keeps the clip from leaking into later drawing. Only the children
        // are clipped; the frame's own background is drawn before dispatchDraw.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
