/*
 * Draws a white dot with a dark outline in the middle of the view; setPaintStrokeWidth sets its
 * diameter, and the view's smaller side caps it.
 */
package com.prisario.photoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the pen size while the size slider is dragged: a dot as wide as the stroke, with a thin
 * outline so it stays visible on any background.
 */
public class DoodlePenPreviewView extends View {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float strokeWidth;

    public DoodlePenPreviewView(Context context) {
        this(context, null);
    }

    public DoodlePenPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoodlePenPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotPaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        // The outline is 1 dp wide, scaled by the screen density.
        outlinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        outlinePaint.setColor(0x99000000);
    }

    public void setPaintStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the stroke width, capped at half the smaller side. A stroke of 30 in
        // a 20 by 40 view gives min(15, 10) = 10, so large sizes stop at the view's edge.
        float radius = Math.min(strokeWidth / 2f, Math.min(getWidth(), getHeight()) / 2f);
        // A zero or negative width, or a view not yet laid out, draws nothing.
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, dotPaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, outlinePaint);
    }
}
