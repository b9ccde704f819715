/*
 * Container that paints a single background behind its children and remembers how that background
 * was chosen. The current background lives in bgObject as an Integer color, a Drawable, a Shader
 * or a Bitmap, and dispatchDraw picks the drawing path by its runtime type. The remaining fields
 * record where the background came from, so getBgParams and setBgParams can save and restore it.
 * Bitmap backgrounds are drawn through a center-crop matrix recomputed whenever the bitmap or size
 * changes, and type 1 radial gradients are rebuilt on resize. For blur backgrounds, setBlurBg must
 * precede setBlurProgress, because the blur is made from the stored bitmap.
 */
package com.prisario.photoeditor.view.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.BlurUtil;
import app.util.DrawableUtil;

import com.prisario.photoeditor.entity.BgParams;

import color.GradientColor;

import background.BackgroundView;

public class CollageParentView extends FrameLayout implements BackgroundView {

    /**
     * Starts as the Integer -1, which drawColor paints as opaque white.
     */
    private Object bgObject;
    private Matrix bitmapMatrix;
    private Paint bitmapPaint;
    private String imagePath;
    private int shaderDrawableId;
    private GradientColor gradientColorEntity;
    private String blurImagePath;
    /**
     * Source image for blurring, kept so each progress change blurs the original rather than a
     * previous result.
     */
    private Bitmap blurBitmap;
    private int blurProgress;
    private boolean pickerColor;

    public CollageParentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initState();
    }

    public CollageParentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initState();
    }

    private void initState() {
        bgObject = -1;
        bitmapMatrix = new Matrix();
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public boolean isPickerColor() {
        return pickerColor;
    }

    public void updateBitmapMatrix(int width, int height) {
        // Only bitmap backgrounds use the matrix; other types leave it unchanged.
        if (bgObject instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) bgObject;
            bitmapMatrix.reset();
            // Center-crop: the bitmap is scaled to cover the view and the overflowing axis is
            // centered. A 1000x500 view and a 400x400 bitmap take this branch: scale = 2.5, the
            // image becomes 1000x1000, and offsetY = (500 - 1000) / 2 = -250, cropping 250px at
            // the top and the bottom.
            if (((float) width) / height > ((float) bitmap.getWidth()) / bitmap.getHeight()) {
                float scale = width / (float) bitmap.getWidth();
                float offsetY = (height - bitmap.getHeight() * scale) / 2f;
                bitmapMatrix.postScale(scale, scale);
                bitmapMatrix.postTranslate(0, offsetY);
            } else {
                // Otherwise the heights are matched and the wider image is centered horizontally
                // with a negative offsetX.
                float scale = height / (float) bitmap.getHeight();
                float offsetX = (width - bitmap.getWidth() * scale) / 2f;
                bitmapMatrix.postScale(scale, scale);
                bitmapMatrix.postTranslate(offsetX, 0);
            }
        }
    }

    public void setColorBg(int color, boolean isPickerColor) {
        // The int is boxed to an Integer, which dispatchDraw recognizes, and every source field is
        // cleared so getBgParams describes a plain color.
        bgObject = color;
        pickerColor = isPickerColor;
        gradientColorEntity = null;
        shaderDrawableId = 0;
        imagePath = null;
        blurImagePath = null;
        blurBitmap = null;
        blurProgress = 0;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The background goes first, and super then draws the children on top of it.
        if (bgObject instanceof Integer) {
            canvas.drawColor((Integer) bgObject);
        } else if (bgObject instanceof Drawable) {
            ((Drawable) bgObject).setBounds(0, 0, getWidth(), getHeight());
            ((Drawable) bgObject).draw(canvas);
        } else if (bgObject instanceof Shader) {
            // The shader fills the whole view rect, tiled or graded as the shader defines.
            bitmapPaint.setShader(((Shader) bgObject));
            canvas.drawRect(0, 0, getWidth(), getHeight(), bitmapPaint);
        } else if (bgObject instanceof Bitmap) {
            // bitmapPaint is shared with the shader path, so its shader is cleared before drawing
            // a bitmap.
            bitmapPaint.setShader(null);
            canvas.drawBitmap((Bitmap) bgObject, bitmapMatrix, bitmapPaint);
        }
        super.dispatchDraw(canvas);
    }

    public Object getBgObject() {
        return bgObject;
    }

    public BgParams getBgParams() {
        // Snapshot of the current background and all its source fields for a later setBgParams.
        return new BgParams(bgObject, pickerColor, gradientColorEntity, shaderDrawableId, imagePath, blurImagePath, blurBitmap, blurProgress);
    }

    public String getBlurImagePath() {
        return blurImagePath;
    }

    public int getBlurProgress() {
        return blurProgress;
    }

    public GradientColor getGradientColorEntity() {
        return gradientColorEntity;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getShaderDrawableId() {
        return shaderDrawableId;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bgObject instanceof Bitmap) {
            updateBitmapMatrix(w, h);
        }
        // Type 1 is the size-dependent radial gradient, so it is rebuilt for the new max(width,
        // height); other gradients keep their current object.
        if (gradientColorEntity != null && gradientColorEntity.getGradientType() == 1) {
            bgObject = DrawableUtil.createRadialGradient(gradientColorEntity.getColors(), Math.max(getWidth(), getHeight()));
        }
    }

    public void setBgParams(BgParams params) {
        bgObject = params.getBgObject();
        pickerColor = params.isPickerColor();
        gradientColorEntity = params.getGradientColorEntity();
        shaderDrawableId = params.getShaderDrawableId();
        imagePath = params.getImagePath();
        blurImagePath = params.getBlurImagePath();
        blurBitmap = params.getBlurBitmap();
        blurProgress = params.getBlurProgress();
        // The matrix is recomputed for the current size, and other background types are used as
        // saved.
        if (bgObject instanceof Bitmap) {
            updateBitmapMatrix(getWidth(), getHeight());
        }
        invalidate();
    }

    public void setBlurBg(Bitmap bitmap) {
        // Only stores the source; nothing changes on screen until setBlurProgress blurs it.
        this.blurBitmap = bitmap;
    }

    /**
     * Records the blur source path and clears the other source fields; blurBitmap, blurProgress
     * and bgObject keep their values.
     */
    public void setBlurImagePath(String blurImagePath) {
        pickerColor = false;
        this.gradientColorEntity = null;
        shaderDrawableId = 0;
        imagePath = null;
        this.blurImagePath = blurImagePath;
    }

    public void setBlurProgress(int blurProgress) {
        // The blur radius is progress * 25, so progress 2 gives 50. The result replaces the
        // background and gets a fresh center-crop matrix for the current size.
        bgObject = BlurUtil.blurDownscaled(blurBitmap, blurProgress * 25);
        this.blurProgress = blurProgress;
        updateBitmapMatrix(getWidth(), getHeight());
        invalidate();
    }

    public void setGradientBg(GradientColor gradientColor) {
        // Type 0 builds a linear gradient from the orientation. Any other type builds a radial
        // gradient sized to the larger view side, which onSizeChanged rebuilds for type 1.
        if (gradientColor.getGradientType() == 0) {
            bgObject = DrawableUtil.createLinearGradient(gradientColor.getColors(), gradientColor.getOrientation());
        } else {
            bgObject = DrawableUtil.createRadialGradient(gradientColor.getColors(), Math.max(getWidth(), getHeight()));
        }
        pickerColor = false;
        this.gradientColorEntity = gradientColor;
        shaderDrawableId = 0;
        imagePath = null;
        blurImagePath = null;
        blurBitmap = null;
        blurProgress = 0;
        invalidate();
    }

    @Override
    public void setImageBg(Bitmap bitmap) {
        bgObject = bitmap;
        updateBitmapMatrix(getWidth(), getHeight());
        invalidate();
    }

    /**
     * Records the image path and clears the other source fields without touching bgObject, which
     * setImageBg sets.
     */
    public void setImagePath(String imagePath) {
        pickerColor = false;
        this.gradientColorEntity = null;
        shaderDrawableId = 0;
        this.imagePath = imagePath;
        this.blurImagePath = null;
        blurBitmap = null;
        blurProgress = 0;
    }

    public void setShaderBg(int shaderDrawableId) {
        // The resource is decoded to a bitmap and repeated in both directions to tile the
        // background.
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), shaderDrawableId);
        bgObject = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        pickerColor = false;
        this.gradientColorEntity = null;
        this.shaderDrawableId = shaderDrawableId;
        imagePath = null;
        blurImagePath = null;
        blurBitmap = null;
        blurProgress = 0;
        invalidate();
    }
}
