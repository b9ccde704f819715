/*
 * Draws a straight arrow from the moveTo point to the latest point. It rebuilds the whole shape on
 * each lineTo or quadTo, so only the newest arrow exists. The shaft and a closed triangular head
 * share one path, and the size of the head follows the current stroke width.
 */
package app.pen.stroke;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.drawing.Geometry;

public class ArrowStroke implements ColorableStroke {
    private float lastX;
    private float lastY;
    private Path path;
    private Paint paint;

    /**
     * Also sets the size of the arrowhead in quadTo, so a new width takes effect the next time the
     * arrow is rebuilt.
     */
    private float strokeWidth = 100F;

    public ArrowStroke(Context context) {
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
    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void moveTo(float x, float y) {
        lastX = x;
        lastY = y;
    }

    @Override
    public void lineTo(float x, float y) {
        quadTo(x, y);
    }

    @Override
    public void quadTo(float x, float y) {
        // rewind clears the previous arrow but keeps the path's storage, because each move redraws
        // from the same anchor.
        path.rewind();

        double arrowWidth = strokeWidth;
        double arrowHeight = strokeWidth / 2F;

        // 绘制线段
        path.moveTo(lastX,lastY);
        path.lineTo(x,y);

        // 箭头两翼相对线段的夹角和长度
        double beta = Math.atan(arrowHeight / arrowWidth);
        // At width 100, arrowHeight is 50, beta is atan(0.5) (about 26.6 degrees) and gama is
        // about 111.8.
        double gama = Math.hypot(arrowHeight, arrowWidth);

        //求接线左边夹角
        double[] point = Geometry.rotateAndScale(x-lastX,y-lastY,beta,true, gama);
        //求接线右边夹角
        double[] point2 = Geometry.rotateAndScale(x-lastX,y-lastY,-beta,true, gama);

        // Each offset is subtracted from the tip to give one corner of the head.
        float x1 = (float) (x-point[0]);
        float y1 = (float) (y-point[1]);
        float x3 = (float) (x-point2[0]);
        float y3 = (float) (y-point2[1]);

        // The paint style is STROKE, so the head is stroked rather than filled and shows as a
        // triangle outline.
        path.moveTo(x,y);
        path.lineTo(x3,y3);
        path.lineTo(x1,y1);
        path.close();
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
