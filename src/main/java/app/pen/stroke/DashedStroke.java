/*
 * Draws a smoothed freehand path as a dashed line whose dash and gap lengths scale with the stroke
 * width. Each new point adds a quadratic segment that ends halfway between it and the previous
 * point, and draw strokes the whole accumulated path.
 */
package app.pen.stroke;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

public class DashedStroke implements ColorableStroke {
    private float lastX;
    private float lastY;
    private Path path;
    private Paint paint;

    private float strokeWidth = 100F;

    public DashedStroke(Context context) {
        path = new Path();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setColor(android.graphics.Color.RED);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The dash pattern draws for one width and skips two. At width 100 that is 100 drawn and
        // 200 skipped, but the round caps add half a width to each end of a dash, so the visible
        // gap narrows to about one width.
        paint.setPathEffect(new DashPathEffect(
                new float[]{strokeWidth, 2F * strokeWidth}, 0));
    }


    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        paint.setStrokeWidth(strokeWidth);
        // The pattern is rebuilt here so it keeps the same proportions after the width changes.
        paint.setPathEffect(new DashPathEffect(
                new float[]{strokeWidth, 2F * strokeWidth}, 0));
    }

    @Override
    public void moveTo(float x, float y) {
        path.moveTo(x,y);
        lastX = x;
        lastY = y;
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void lineTo(float x, float y) {
        quadTo(x,y);
    }

    @Override
    public void quadTo(float x, float y) {
        float centerX = (x + lastX) / 2F;
        float centerY = (y + lastY) / 2F;
        // For example, from (0,0) a new point at (10,20) adds a curve that ends at (5,10).
        path.quadTo(lastX, lastY, centerX, centerY);
        lastX = x;
        lastY = y;
    }

    @Override
    public void reset() {
        path.reset();
    }

    @Override
    public void draw(Canvas canvas) {
        if (path.isEmpty()) {
            return;
        }

        canvas.drawPath(path, paint);
    }
}
