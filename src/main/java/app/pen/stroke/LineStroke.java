/*
 * Draws one straight segment from the moveTo point to the latest point. The segment is replaced on
 * each lineTo or quadTo, so the line tracks the newest point.
 */
package app.pen.stroke;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class LineStroke implements ColorableStroke {
    private float lastX;
    private float lastY;
    private Path path;
    private Paint paint;

    private float strokeWidth = 100F;

    public LineStroke(Context context) {
        path = new Path();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setColor(android.graphics.Color.RED);
        paint.setStrokeCap(Paint.Cap.ROUND);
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
        // Only records the anchor. The path stays empty until the next point arrives, so draw
        // shows nothing in the meantime.
        lastX = x;
        lastY = y;
    }

    @Override
    public void lineTo(float x, float y) {
        quadTo(x,y);
    }

    @Override
    public void quadTo(float x, float y) {
        // rewind drops the previous segment. The anchor stays in lastX and lastY, which this
        // method never changes.
        path.rewind();
        path.moveTo(lastX,lastY);
        path.lineTo(x,y);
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

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }
}
