/*
 * Draws a smoothed freehand path twice: first a wider, blurred stroke as a halo, then a narrower
 * white stroke on top. Changes to width and alpha go to both paints, and the halo stays wider by a
 * fixed extra amount. setColor tints only the halo. Points become quadratic segments that end at
 * the midpoints of consecutive points.
 */
package app.pen.stroke;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.util2.DensityUtil;

public class GlowStroke implements ColorableStroke {
    private float lastX;
    private float lastY;
    private Path path;
    private Paint corePaint; // Paint for the core line
    private Paint glowPaint; // Paint for the glow effect

    private float strokeWidth = 100F;
    private float glowExtra; // Extra width for the glow

    public GlowStroke(Context context) {
        path = new Path();

        corePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        corePaint.setDither(true);
        corePaint.setColor(android.graphics.Color.WHITE); // Core line color
        corePaint.setStrokeCap(Paint.Cap.ROUND);
        corePaint.setStrokeJoin(Paint.Join.ROUND);
        corePaint.setStyle(Paint.Style.STROKE);
        corePaint.setStrokeWidth(strokeWidth);

        // Extra width for the halo: 12 dp converted to pixels for this context. That makes the
        // halo 12 dp wider in total, or 6 dp wider on each side of the core.
        glowExtra = DensityUtil.dpToPx(context, 12F);

        glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        glowPaint.setDither(true);
        glowPaint.setColor(android.graphics.Color.RED); // Glow color
        glowPaint.setStrokeCap(Paint.Cap.ROUND);
        glowPaint.setStrokeJoin(Paint.Join.ROUND);
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeWidth(strokeWidth + glowExtra); // Glow is slightly wider
        // The blur radius is 20 pixels in NORMAL style, which softens the halo's edge both inside
        // and outside.
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL);
        glowPaint.setMaskFilter(blurMaskFilter);
    }

    @Override
    public void setAlpha(int alpha) {
        corePaint.setAlpha(alpha);
        glowPaint.setAlpha(alpha);
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        corePaint.setStrokeWidth(strokeWidth);
        glowPaint.setStrokeWidth(strokeWidth + glowExtra);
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

        // The halo is drawn first so the white core stays visible on top of it.
        canvas.drawPath(path, glowPaint);
        canvas.drawPath(path, corePaint);
    }

    @Override
    public void setColor(int color) {
        // The core paint keeps its white color.
        glowPaint.setColor(color);
    }
}
