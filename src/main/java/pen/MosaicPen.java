package pen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import app.pen.stroke.Stroke;

/**
 * Paints a smoothed path filled from a shader bitmap. Types 0 and 1 take a shrunk copy of the
 * photo, stretched over the whole canvas so each of its pixels becomes a block; type 2 tiles a
 * texture.
 */
public class MosaicPen implements Stroke {
    private final Path path = new Path();
    private final Paint paint;
    private final Matrix shaderMatrix = new Matrix();
    private Bitmap shaderBitmap;
    private BitmapShader shader;
    private int mosaicType;
    private float lastX;
    private float lastY;

    public MosaicPen(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        // The width is 100 px until setStrokeWidth is called; the round cap and join give each dab
        // a round end.
        paint.setStrokeWidth(100F);
    }

    public void setMosaicType(int mosaicType) {
        this.mosaicType = mosaicType;
    }

    public void setShaderBitmap(Bitmap bitmap) {
        shaderBitmap = bitmap;
        // REPEAT tiles the type 2 texture; for types 0 and 1 the scale set in draw stretches one
        // copy over the whole canvas.
        shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(shader);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void moveTo(float x, float y) {
        path.moveTo(x, y);
        // A dot for a tap without moves.
        path.lineTo(x, y);
        lastX = x;
        lastY = y;
    }

    @Override
    public void lineTo(float x, float y) {
        quadTo(x, y);
    }

    @Override
    public void quadTo(float x, float y) {
        // The last point is the control point and the midpoint to the new point is the end, so
        // segments join smoothly. For example, last (0,0) and new (10,20) curve to (5,10).
        path.quadTo(lastX, lastY, (x + lastX) / 2F, (y + lastY) / 2F);
        lastX = x;
        lastY = y;
    }

    @Override
    public void reset() {
        // Only the path is cleared; the shader, type, alpha and width stay for the next stroke.
        path.reset();
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn until setShaderBitmap has been called.
        if (path.isEmpty() || shader == null) {
            return;
        }
        shaderMatrix.reset();
        if (mosaicType != 2) {
            // For example, a 54x96 bitmap on a 1080x1920 canvas is scaled by 20, so each bitmap
            // pixel becomes a 20x20 block.
            shaderMatrix.setScale(canvas.getWidth() / (float) shaderBitmap.getWidth(),
                    canvas.getHeight() / (float) shaderBitmap.getHeight());
        }
        shader.setLocalMatrix(shaderMatrix);
        // Blocks keep hard edges: the shader is not filtered when stretched.
        paint.setFilterBitmap(mosaicType == 2);
        canvas.drawPath(path, paint);
    }
}
