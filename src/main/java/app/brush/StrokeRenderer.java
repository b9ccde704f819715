/*
 * Renders an eraser-style brush stroke over a layer bitmap in three places: the saved result, the
 * live canvas and a magnified preview box. startStroke and continueStroke build one smoothed Path
 * in whatever coordinates the caller's matrix later maps, and clearStroke empties it. The progress
 * setters turn slider values into stroke width, blur and cursor offset, stored in fields and in
 * the shared eraserPaint. Every render method draws the stroke with CLEAR inside a saveLayer, so
 * only the offscreen layer loses pixels. Mode 0 erases the source bitmap; any other mode shows
 * layerBitmap only under the stroke, over the source, using srcOutPaint.
 */
package app.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import app.resources2.ColorIds;
import app.resources2.ResourceIdTable;
import app.util2.DensityUtil;

public class StrokeRenderer {

    /**
     * Holds every stroke since the last clearStroke; startStroke adds a subpath without resetting,
     * so earlier strokes keep being drawn.
     */
    private final Path strokePath = new Path();
    /**
     * Paints with PorterDuff CLEAR, so the current layer turns transparent wherever the stroke
     * goes and the white color has no effect; its width and mask filter are kept up to date by the
     * progress setters and setZoomScale.
     */
    private final Paint eraserPaint;
    /**
     * SRC_OUT keeps source pixels only where the destination is transparent, so drawing
     * layerBitmap with it after the stroke leaves layerBitmap only inside the cleared area.
     */
    private final Paint srcOutPaint;
    private final Context context;
    /**
     * lastX and lastY hold the previous touch point, which continueStroke uses as the curve's
     * control point.
     */
    private float lastX;
    /**
     * False after startStroke and true once continueStroke has added a segment, so a down with no
     * move reports false.
     */
    private boolean inStroke;
    private float lastY;
    /**
     * Divides the eraser width: at 2, a strokeWidth of 26 becomes a paint width of 13 before the
     * canvas matrix scales it.
     */
    private float zoomScale = 1f;
    private int mode = 0;
    /**
     * Vertical distance from the given point up to the drawn cursor, set by setSizeProgress.
     */
    private float sizeRadius;
    private final int minSize;
    private final int maxSize;
    private final int minStrokeWidth;
    private final int maxStrokeWidth;
    private final int minBlur;
    private final int maxBlur;
    private float strokeWidth;
    private int sizeProgress = 25;
    private int strokeProgress = 49;
    private int blurProgress = 49;
    private final int accentColor;
    private final Paint outlinePaint;
    private final int handleRadius;
    /**
     * bounds, clipPath and offsetMatrix are written by updateBounds and read by drawPreview;
     * tempMatrix is scratch space overwritten with set() before each use.
     */
    public RectF bounds = new RectF();
    private final Paint borderPaint;
    public Path clipPath = new Path();
    public Matrix offsetMatrix = new Matrix();
    public Matrix tempMatrix = new Matrix();
    /**
     * Fills the preview box before any bitmap, so transparent pixels show the repeating texture.
     */
    private final Paint texturePaint;

    public StrokeRenderer(Context context) {
        this.context = context;

        minSize = DensityUtil.dp2px(context, 0.0F);
        maxSize = DensityUtil.dp2px(context, 120.0F);
        minStrokeWidth = DensityUtil.dp2px(context, 4.0F);
        maxStrokeWidth = DensityUtil.dp2px(context, 48.0F);
        minBlur = DensityUtil.dp2px(context, 0.0F);
        maxBlur = DensityUtil.dp2px(context, 4.0F);
        accentColor = ContextCompat.getColor(context, ColorIds.colorAccent);

        eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraserPaint.setDither(true);
        eraserPaint.setColor(0xFFFFFFFF);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        srcOutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        srcOutPaint.setDither(true);
        srcOutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        // These run after the ranges and eraserPaint exist, because the setters read the ranges
        // and configure eraserPaint.
        setSizeProgress(sizeProgress);
        setStrokeProgress(strokeProgress);
        setBlurProgress(blurProgress);

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(DensityUtil.dp2px(context, 2.0f));
        handleRadius = DensityUtil.dp2px(context, 6.0f);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DensityUtil.dp2px(context, 1.5f));
        borderPaint.setColor(0xFFFFFFFF);

        texturePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap textureBmp = BitmapFactory.decodeResource(context.getResources(), ResourceIdTable.textureLight);
        texturePaint.setShader(new BitmapShader(textureBmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    public void onTouchDown(float x, float y) {
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of layerBitmap with the stroke applied; shaderMatrix
     * maps stroke coordinates into its pixels. originalBitmap, when not null, is drawn as the base
     * instead of layerBitmap, and both are drawn at the origin without scaling.
     */
    public Bitmap renderLayer(Bitmap layerBitmap, Bitmap originalBitmap, Matrix shaderMatrix, Paint bitmapPaint) {
        Bitmap output = Bitmap.createBitmap(layerBitmap.getWidth(), layerBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        if (mode == 0) {
            // The CLEAR stroke must act on an offscreen layer so it only removes what was drawn
            // since this save.
            int saveCount = canvas.saveLayer(0, 0, output.getWidth(), output.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            if (originalBitmap == null) {
                canvas.drawBitmap(layerBitmap, 0, 0, bitmapPaint);
            } else {
                canvas.drawBitmap(originalBitmap, 0, 0, bitmapPaint);
            }
            // The nested save limits shaderMatrix to the stroke; the bitmaps stay in output
            // pixels.
            canvas.save();
            canvas.concat(shaderMatrix);
            drawStroke(canvas);
            canvas.restore();
            canvas.restoreToCount(saveCount);
        } else {
            // Here the base is drawn before the layer is saved, so the stroke cannot erase it.
            if (originalBitmap == null) {
                canvas.drawBitmap(layerBitmap, 0, 0, bitmapPaint);
            } else {
                canvas.drawBitmap(originalBitmap, 0, 0, bitmapPaint);
            }
            int saveCount = canvas.saveLayer(0, 0, output.getWidth(), output.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            // Draw layerBitmap, clear it under the stroke, then draw it again with SRC_OUT, which
            // keeps it only where the clear left transparency; restoring lays that patch over the
            // base.
            canvas.drawBitmap(layerBitmap, 0, 0, bitmapPaint);
            canvas.save();
            canvas.concat(shaderMatrix);
            drawStroke(canvas);
            canvas.restore();
            canvas.drawBitmap(layerBitmap, 0, 0, srcOutPaint);
            canvas.restoreToCount(saveCount);
        }
        return output;
    }

    public void drawStroke(Canvas canvas) {
        // An empty path draws nothing, so a render before any stroke leaves the bitmaps as drawn.
        if (strokePath.isEmpty()) {
            return;
        }
        canvas.drawPath(strokePath, eraserPaint);
    }

    /**
     * Draws the magnifier: the image shifted by offsetMatrix into the rounded box from
     * updateBounds, then the cursor and a white border. Call updateBounds first, since clipPath
     * and offsetMatrix come from it. Nothing is drawn while the stroke is empty.
     */
    public void drawPreview(Canvas canvas, int viewWidth, int viewHeight, Bitmap layerBitmap, Bitmap originalBitmap, Matrix originalMatrix, Matrix strokeMatrix, Paint bitmapPaint, float cursorX, float cursorY) {
        if (strokePath.isEmpty()) {
            return;
        }

        canvas.save();
        canvas.clipPath(clipPath);
        canvas.drawRect(0, 0, viewWidth, viewHeight, texturePaint);
        canvas.restore();

        if (mode == 0) {
            int saveCount = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
            canvas.save();
            canvas.clipPath(clipPath);
            canvas.save();
            // offsetMatrix is post-concatenated, so content is first placed by its own matrix and
            // then shifted into the box.
            tempMatrix.set(originalMatrix);
            tempMatrix.postConcat(offsetMatrix);
            canvas.concat(tempMatrix);
            if (originalBitmap != null) {
                canvas.drawBitmap(originalBitmap, 0, 0, bitmapPaint);
            } else {
                canvas.drawBitmap(layerBitmap, 0, 0, bitmapPaint);
            }
            canvas.restore();
            canvas.save();
            tempMatrix.set(strokeMatrix);
            tempMatrix.postConcat(offsetMatrix);
            canvas.concat(tempMatrix);
            drawStroke(canvas);
            canvas.restore();
            canvas.restore();
            canvas.restoreToCount(saveCount);
        } else {
            // Unlike drawBrushLayer, this mode draws no 60% copy of layerBitmap between the base
            // and the revealed patch.
            canvas.save();
            canvas.clipPath(clipPath);
            tempMatrix.set(originalMatrix);
            tempMatrix.postConcat(offsetMatrix);
            canvas.concat(tempMatrix);
            if (originalBitmap != null) {
                canvas.drawBitmap(originalBitmap, 0, 0, bitmapPaint);
            } else {
                canvas.drawBitmap(layerBitmap, 0, 0, bitmapPaint);
            }
            canvas.restore();
            int saveCount = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
            canvas.save();
            canvas.clipPath(clipPath);
            canvas.save();
            tempMatrix.set(originalMatrix);
            tempMatrix.postConcat(offsetMatrix);
            canvas.concat(tempMatrix);
            canvas.drawBitmap(layerBitmap, 0, 0, bitmapPaint);
            canvas.restore();
            canvas.save();
            tempMatrix.set(strokeMatrix);
            tempMatrix.postConcat(offsetMatrix);
            canvas.concat(tempMatrix);
            drawStroke(canvas);
            canvas.restore();
            canvas.save();
            tempMatrix.set(originalMatrix);
            tempMatrix.postConcat(offsetMatrix);
            canvas.concat(tempMatrix);
            // srcOutPaint uses the same matrix as the first layerBitmap draw so the two copies
            // line up pixel for pixel.
            canvas.drawBitmap(layerBitmap, 0, 0, srcOutPaint);
            canvas.restore();
            canvas.restore();
            canvas.restoreToCount(saveCount);
        }

        canvas.save();
        // The cursor gets only offsetMatrix, so cursorX and cursorY are taken in view coordinates
        // before the shift.
        tempMatrix.set(offsetMatrix);
        canvas.concat(tempMatrix);
        drawCursor(canvas, cursorX, cursorY);
        canvas.restore();

        // Drawn last, unclipped and unshifted, so the border sits on top at the box edge.
        canvas.drawPath(clipPath, borderPaint);
    }

    /**
     * Draws a filled accent dot of radius handleRadius, or nothing when sizeProgress is 0; color
     * and style are set each call because outlinePaint is shared with drawCursor.
     */
    public void drawDot(Canvas canvas, float x, float y) {
        if (sizeProgress == 0) {
            return;
        }
        outlinePaint.setColor(accentColor);
        outlinePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, handleRadius, outlinePaint);
    }

    public void continueStroke(float x, float y) {
        inStroke = true;
        // Midpoint smoothing: the previous point is the control point and the curve ends halfway
        // to the new one. From (0,0) to (10,20) it ends at (5,10); the last half segment is added
        // only when the next point arrives.
        strokePath.quadTo(lastX, lastY, (lastX + x) / 2.0f, (lastY + y) / 2.0f);
        lastX = x;
        lastY = y;
    }

    // Puts the preview box in the top corner opposite the touch point and offsets the content into it.
    public void updateBounds(int viewWidth, float elementWidth, float elementHeight) {
        int handleDia = DensityUtil.dp2px(context, 56.0f);
        int margin = DensityUtil.dp2px(context, 8.0f);

        float bLeft, bTop, bRight, bBottom, tx, ty;
        // At 1 px per dp (handle 56, margin 8): if elementWidth > viewWidth/2 the box is
        // [8,8,120,120] and tx = 64 - elementWidth, so the point (elementWidth, elementHeight)
        // lands at the box centre (64,64). Otherwise a 1080-wide view gets the box
        // [960,8,1072,120] and that point lands at (1016,64).
        if (elementWidth > viewWidth / 2.0f) {
            bLeft = margin;
            bTop = margin;
            bRight = margin + handleDia * 2;
            bBottom = margin + handleDia * 2;
            tx = margin - elementWidth + handleDia;
            ty = margin - elementHeight + handleDia;
        } else {
            bLeft = viewWidth - margin - handleDia * 2;
            bTop = margin;
            bRight = viewWidth - margin;
            bBottom = margin + handleDia * 2;
            tx = viewWidth - margin - elementWidth - handleDia;
            ty = margin - elementHeight + handleDia;
        }

        bounds.set(bLeft, bTop, bRight, bBottom);
        clipPath.reset();
        // The corner radius equals the margin, and clipPath is rebuilt from scratch on each call.
        clipPath.addRoundRect(bounds, margin, margin, Path.Direction.CCW);
        offsetMatrix.setTranslate(tx, ty);
    }

    public void drawCursor(Canvas canvas, float x, float y) {
        outlinePaint.setColor(ColorUtils.setAlphaComponent(accentColor, 102));
        outlinePaint.setStyle(Paint.Style.FILL);
        // The circle sits sizeRadius above the given point and its diameter is strokeWidth, the
        // width before dividing by zoomScale; it is filled at alpha 102 of 255 (40%), then
        // outlined opaque.
        canvas.drawCircle(x, y - sizeRadius, strokeWidth / 2.0f, outlinePaint);

        outlinePaint.setColor(accentColor);
        outlinePaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x, y - sizeRadius, strokeWidth / 2.0f, outlinePaint);
    }

    public void clearStroke() {
        strokePath.reset();
    }

    /**
     * Starts a new subpath without resetting; call clearStroke first for a stroke on its own.
     */
    public void startStroke(float x, float y) {
        inStroke = false;
        strokePath.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    /**
     * Draws onto the live canvas: bitmaps are placed by originalMatrix and the stroke by
     * strokeMatrix, over whatever the canvas already holds.
     */
    public void drawBrushLayer(Canvas canvas, int viewWidth, int viewHeight, Bitmap layerBitmap, Bitmap originalBitmap, Matrix originalMatrix, Matrix strokeMatrix, Paint bitmapPaint) {
        if (mode == 0) {
            int saveCount = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
            if (originalBitmap != null) {
                canvas.drawBitmap(originalBitmap, originalMatrix, bitmapPaint);
            } else {
                canvas.drawBitmap(layerBitmap, originalMatrix, bitmapPaint);
            }
            canvas.save();
            canvas.concat(strokeMatrix);
            drawStroke(canvas);
            canvas.restore();
            canvas.restoreToCount(saveCount);
        } else {
            if (originalBitmap != null) {
                canvas.drawBitmap(originalBitmap, originalMatrix, bitmapPaint);
            } else {
                canvas.drawBitmap(layerBitmap, originalMatrix, bitmapPaint);
            }
            // A 60% (153 of 255) copy of layerBitmap goes over the base outside the layer; the
            // paint is then set to 255, whatever alpha the caller had.
            bitmapPaint.setAlpha(153);
            canvas.drawBitmap(layerBitmap, originalMatrix, bitmapPaint);
            bitmapPaint.setAlpha(255);
            int saveCount = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
            canvas.drawBitmap(layerBitmap, originalMatrix, bitmapPaint);
            canvas.save();
            canvas.concat(strokeMatrix);
            drawStroke(canvas);
            canvas.restore();
            canvas.drawBitmap(layerBitmap, originalMatrix, srcOutPaint);
            canvas.restoreToCount(saveCount);
        }
    }

    public int getStrokeProgress() {
        return strokeProgress;
    }

    public void setStrokeProgress(int strokeProgress) {
        this.strokeProgress = strokeProgress;
        // Progress 0 to 99 spans minStrokeWidth to maxStrokeWidth; at 1 px per dp the default 49
        // gives 4 + 44 × 49/99 ≈ 25.8.
        this.strokeWidth = minStrokeWidth + (maxStrokeWidth - minStrokeWidth) * strokeProgress / 99.0f;
        eraserPaint.setStrokeWidth(strokeWidth / zoomScale);
    }

    public int getSizeProgress() {
        return sizeProgress;
    }

    public void setSizeProgress(int sizeProgress) {
        this.sizeProgress = sizeProgress;
        // Divides by 50, so progress 50 already reaches maxSize and higher values go past it; the
        // default 25 gives 120 × 25/50 = 60 at 1 px per dp.
        this.sizeRadius = minSize + (maxSize - minSize) * sizeProgress / 50.0f;
    }

    public int getBlurProgress() {
        return blurProgress;
    }

    public void setBlurProgress(int blurProgress) {
        this.blurProgress = blurProgress;
        // Progress 0 removes the filter instead of building a blur of radius 0; otherwise 49 gives
        // 4 × 49/99 ≈ 1.98 at 1 px per dp. Each call replaces the filter with a new one.
        if (blurProgress > 0) {
            float radius = minBlur + (maxBlur - minBlur) * blurProgress / 99.0f;
            eraserPaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
        } else {
            eraserPaint.setMaskFilter(null);
        }
    }

    public void setTexture(boolean dark) {
        // Each call decodes a fresh bitmap and replaces the shader.
        int resId = dark ? ResourceIdTable.textureDark : ResourceIdTable.textureLight;
        Bitmap textureBmp = BitmapFactory.decodeResource(context.getResources(), resId);
        texturePaint.setShader(new BitmapShader(textureBmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    public float getSizeRadius() {
        return sizeRadius;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setZoomScale(float zoomScale) {
        // The width is reapplied because eraserPaint stores strokeWidth / zoomScale, not the two
        // values apart.
        this.zoomScale = zoomScale;
        eraserPaint.setStrokeWidth(strokeWidth / zoomScale);
    }

    public boolean isInStroke() {
        return inStroke;
    }
}
