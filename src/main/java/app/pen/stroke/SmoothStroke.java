/*
 * Draws a freehand path smoothed with quadratic curves in a single paint color. Each curve uses
 * the previous point as its control and ends halfway to the new point, so corners between raw
 * points are rounded; the joins and caps are round too.
 */
package app.pen.stroke;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class SmoothStroke implements ColorableStroke {
    private float lastX;
    private float lastY;
    private Path path;
    private Paint paint;

    private float strokeWidth = 100F;

    public SmoothStroke(Context context) {
        path = new Path();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setColor(android.graphics.Color.RED);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        paint.setStrokeWidth(strokeWidth);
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
        // For example, a previous point at (0,0) and a new point at (10,20) add a curve with (0,0)
        // as its control point that ends at (5,10). The path never reaches the last raw point
        // itself.
        float centerX = (x + lastX) / 2F;
        float centerY = (y + lastY) / 2F;
        path.quadTo(lastX, lastY, centerX, centerY);
        lastX = x;
        lastY = y;
    }

    @Override
    public void reset() {
        // Clears the path but leaves lastX and lastY as they were.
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
