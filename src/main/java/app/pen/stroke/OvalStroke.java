/*
 * Draws an oval inscribed in the box whose opposite corners are the moveTo point and the latest
 * point. The oval is rebuilt on each lineTo or quadTo, so only the current oval exists.
 */
package app.pen.stroke;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class OvalStroke implements ColorableStroke {
    private float lastX;
    private float lastY;
    private Path path;
    private Paint paint;

    private float strokeWidth = 100F;

    /**
     * Reused for each rebuild, so no new rectangle is allocated for each point.
     */
    private final RectF bounds;


    public OvalStroke(Context context) {
        path = new Path();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setColor(android.graphics.Color.RED);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        bounds = new RectF();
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
        lastX = x;
        lastY = y;
    }

    @Override
    public void lineTo(float x, float y) {
        quadTo(x,y);
    }

    @Override
    public void quadTo(float x, float y) {
        path.rewind();

        // For example, an anchor at (10,10) and a point at (110,60) give a box 100 wide and 50
        // tall, so the oval's radii are 50 and 25.
        bounds.set(lastX, lastY, x, y);
        addShape(path, bounds);
    }

    /** Adds the shape spanned by the box; subclasses draw another shape in the same box. */
    protected void addShape(Path path, RectF bounds) {
        // The oval is added counterclockwise; with a stroked, undashed paint the direction does
        // not change what is drawn.
        path.addOval(bounds, Path.Direction.CCW);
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
