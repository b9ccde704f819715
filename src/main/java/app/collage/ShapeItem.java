/*
 * Draws a filled template shape of a given type and colour within a bounds rectangle, with an
 * optional white stroke with round caps and joins. Callers set the rectangle through getBounds and
 * then call updatePath, because the path is rebuilt only there.
 */
package app.collage;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.svgpath.ShapePaths;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.view.collage.template.ShapeInfo;

public class ShapeItem implements ShapeDrawer {
    private CollageActivity activity;
    private Paint fillPaint;
    private float borderWidth;
    private Paint strokePaint;
    private RectF bounds;
    private Path path;
    private ShapeInfo shapeInfo;

    public ShapeItem(CollageActivity activity, ShapeInfo shapeInfo) {
        this.activity = activity;
        this.shapeInfo = shapeInfo;
        this.bounds = new RectF();
        this.path = new Path();
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        this.fillPaint.setColor(Color.parseColor(shapeInfo.getColor()));
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setDither(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint.setColor(Color.WHITE);
        // borderWidth is still 0 here, so draw skips the stroke until setBorderWidth gives a
        // positive width.
        this.strokePaint.setStrokeWidth(this.borderWidth);
    }

    @Override
    public void setBorderWidth(float width) {
        // The stroke is a third of the requested width: 9 gives 3.
        float strokeWidth = width / 3.0f;
        this.borderWidth = strokeWidth;
        this.strokePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void updatePath() {
        this.path.reset();
        // The radius is fixed at 0; changes to bounds show up only after this rebuild.
        this.path.addPath(ShapePaths.createShapePath(this.activity, this.shapeInfo.getType(), this.bounds, 0.0f));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(this.path, this.fillPaint);
        if (this.borderWidth > 0.0f) {
            canvas.drawPath(this.path, this.strokePaint);
        }
    }

    @Override
    public RectF getBounds() {
        return this.bounds;
    }
}
