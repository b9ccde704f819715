/*
 * Erases along a smoothed freehand path. Its paint uses the CLEAR transfer mode, so the pixels the
 * stroke covers become transparent on the target canvas. Points become quadratic segments that end
 * at the midpoint of consecutive points.
 */
package app.pen.stroke;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class EraserStroke implements Stroke {
    private float lastX;
    private float lastY;
    private Path path;
    private Paint paint;

    private float strokeWidth = 100F;

    public EraserStroke(Context context) {
        path = new Path();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        // The color has no visible effect under CLEAR; only the area the stroke covers matters.
        paint.setColor(android.graphics.Color.RED);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * Does nothing, so the alpha a caller passes never reaches the paint.
     */
    @Override
    public void setAlpha(int alpha) {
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
