/*
 * Frame layout that paints a background beneath its children and serves as a BackgroundView for
 * the freestyle editor. The drawn background lives in bgObject, which may be a color Integer, a
 * gradient Drawable, a tiling Shader or a Bitmap. dispatchDraw picks the drawing path by that
 * object's runtime type and then draws the children. The remaining fields record how the
 * background was chosen, so getBgParams and setBgParams can save and restore it as one BgParams.
 * setColorBg, setGradientBg and setShaderBg each reset the records of other background kinds,
 * while Bitmap backgrounds depend on imageMatrix, which is recomputed when the bitmap or the view
 * size changes.
 */
package com.prisario.photoeditor.view.freestyle;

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

import color.ColorLibrary;

/**
 * Freestyle控制器的自定义父布局
 *
 */
public class FreestyleParentView extends FrameLayout implements BackgroundView {

    /**
     * Current background; its runtime type selects the drawing branch in dispatchDraw.
     */
    private Object bgObject;
    /**
     * Source bitmap that setBlurProgress blurs; it has to be set through setBlurBg first.
     */
    private Bitmap blurBitmap; // 模糊背景
    private String blurImagePath, imagePath; // 模糊背景路径

    private int blurProgress; // 背景模糊程度
    private int shaderDrawableId; // Shader

    private GradientColor gradientColorEntity; // 渐变背景对象
    private boolean pickerColor; // 是否吸取的颜色
    private Matrix imageMatrix; // Matrix
    private Paint bgPaint; // 画笔

    public FreestyleParentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FreestyleParentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The default background is color0 of entry 7 in ColorLibrary's list, so the list needs at
        // least eight entries.
        bgObject = ColorLibrary.getInstance(getContext()).getAllColors().get(7).getColor0();
        imageMatrix = new Matrix();
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public boolean isPickerColor() {
        return pickerColor;
    }

    /**
     * Builds a center-crop matrix for a Bitmap background: the bitmap is scaled uniformly until it
     * covers the view, then centered, and the overflow on one axis is cropped. For other
     * background types the matrix is left unchanged.
     */
    public void updateImageMatrix(int width, int height) {
        if (bgObject instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) bgObject;
            imageMatrix.reset();
            float scale, dx, dy;
            // A view with a wider aspect than the bitmap is filled by width. For example, a
            // 1000×500 view with a 400×400 bitmap gives scale 2.5 and a scaled height of 1000, so
            // dy = (500 − 1000) / 2 = −250, cropping 250 px at top and bottom.
            if (width / (float) height > bitmap.getWidth() / (float) bitmap.getHeight()) {
                // 宽度最大
                scale = width / (float) bitmap.getWidth();
                dy = (height - (bitmap.getHeight() * scale)) / 2;
                imageMatrix.postScale(scale, scale);
                imageMatrix.postTranslate(0, dy);
            } else {
                // 高度最大
                scale = height / (float) bitmap.getHeight();
                // Otherwise the height is filled, and dx (zero or negative) centers the excess
                // width.
                dx = (width - (bitmap.getWidth() * scale)) / 2;
                imageMatrix.postScale(scale, scale);
                imageMatrix.postTranslate(dx, 0);
            }
        }
    }

    /**
     * Switches to a plain color and clears every other record, so getBgParams then reports only
     * the color and the picker flag.
     */
    public void setColorBg(int color, boolean picker) {
        bgObject = color;
        pickerColor = picker;
        gradientColorEntity = null;
        shaderDrawableId = 0;
        imagePath = null;
        blurImagePath = null;
        blurBitmap = null;
        blurProgress = 0;
        invalidate();
    }

    /**
     * Paints the background first and then calls super so the children are drawn over it. A
     * bgObject of any other type leaves nothing painted behind the children.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (bgObject instanceof Integer) {
            // 背景颜色
            canvas.drawColor((Integer) bgObject);
        } else if (bgObject instanceof Drawable) {
            // 渐变
            ((Drawable) bgObject).setBounds(0, 0, getWidth(), getHeight());
            ((Drawable) bgObject).draw(canvas);
        } else if (bgObject instanceof Shader) {
            // Shader
            bgPaint.setShader((Shader) bgObject);
            // The shader covers the full view rectangle, so a BitmapShader from setShaderBg tiles
            // from the view's top-left corner.
            canvas.drawRect(0, 0, getWidth(), getHeight(), bgPaint);
        } else if (bgObject instanceof Bitmap) {
            // 背景图片
            bgPaint.setShader(null);
            // bgPaint is shared with the Shader branch, and its shader was cleared just above so
            // that a shader left over from an earlier background does not alter the bitmap draw.
            canvas.drawBitmap((Bitmap) bgObject, imageMatrix, bgPaint);
        }
        super.dispatchDraw(canvas);
    }

    public Object getBgObject() {
        return bgObject;
    }

    /**
     * Snapshot of the drawn background together with its records; setBgParams restores exactly
     * these fields.
     */
    public BgParams getBgParams() {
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

    /**
     * The bitmap matrix and a radial gradient both depend on the view size, so both are rebuilt
     * here. The radius is max(width, height), which is 0 if setGradientBg ran before layout.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bgObject instanceof Bitmap) {
            updateImageMatrix(w, h);
        }
        if (gradientColorEntity != null && gradientColorEntity.getGradientType() == 1) {
            // 重新生成径向渐变
            bgObject = DrawableUtil.createRadialGradient(gradientColorEntity.getColors(), Math.max(getWidth(), getHeight()));
        }
    }

    /**
     * Restores a saved background and refits a Bitmap to the current size. A stored radial
     * gradient Drawable is used as saved until the next size change rebuilds it.
     */
    public void setBgParams(BgParams bgParams) {
        bgObject = bgParams.getBgObject();
        pickerColor = bgParams.isPickerColor();
        gradientColorEntity = bgParams.getGradientColorEntity();
        shaderDrawableId = bgParams.getShaderDrawableId();
        imagePath = bgParams.getImagePath();
        blurImagePath = bgParams.getBlurImagePath();
        blurBitmap = bgParams.getBlurBitmap();
        blurProgress = bgParams.getBlurProgress();
        if (bgObject instanceof Bitmap) {
            updateImageMatrix(getWidth(), getHeight());
        }
        invalidate();
    }

    /**
     * Only stores the source; nothing changes on screen until setBlurProgress produces the blurred
     * bitmap.
     */
    public void setBlurBg(Bitmap blurBitmap) {
        this.blurBitmap = blurBitmap;
    }

    /**
     * Records the blur source path and clears the other records. It leaves bgObject, blurBitmap
     * and blurProgress as they are and does not redraw.
     */
    public void setBlurImagePath(String blurImagePath) {
        pickerColor = false;
        gradientColorEntity = null;
        shaderDrawableId = 0;
        imagePath = null;
        this.blurImagePath = blurImagePath;
    }

    /**
     * Blurs blurBitmap with blurDownscaled, passing blurProgress × 25 as its second argument
     * (level 4 gives 100). The result becomes the background and is refit to the view; blurBitmap
     * must already be set.
     */
    public void setBlurProgress(int blurProgress) {
        // 设置模糊背景
        bgObject = BlurUtil.blurDownscaled(blurBitmap, blurProgress * 25);
        this.blurProgress = blurProgress;
        updateImageMatrix(getWidth(), getHeight());
        invalidate();
    }

    /**
     * Type 0 builds a linear gradient using the entity's orientation. Any other type builds a
     * radial gradient sized by the larger view side.
     */
    public void setGradientBg(GradientColor gradientColor) {
        if (gradientColor.getGradientType() == 0) {
            bgObject = DrawableUtil.createLinearGradient(gradientColor.getColors(), gradientColor.getOrientation());
        } else {
            bgObject = DrawableUtil.createRadialGradient(gradientColor.getColors(), Math.max(getWidth(), getHeight()));
        }
        pickerColor = false;
        gradientColorEntity = gradientColor;
        shaderDrawableId = 0;
        imagePath = null;
        blurImagePath = null;
        blurBitmap = null;
        blurProgress = 0;
        invalidate();
    }

    /**
     * Changes only the drawn bitmap and refits it; the path records stay as setImagePath or
     * setBlurImagePath left them.
     */
    @Override
    public void setImageBg(Bitmap bitmap) {
        bgObject = bitmap;
        updateImageMatrix(getWidth(), getHeight());
        invalidate();
    }

    /**
     * Records the image path and clears the other records without changing what is drawn or
     * redrawing.
     */
    public void setImagePath(String imagePath) {
        pickerColor = false;
        gradientColorEntity = null;
        shaderDrawableId = 0;
        this.imagePath = imagePath;
        blurImagePath = null;
        blurBitmap = null;
        blurProgress = 0;
    }

    /**
     * Decodes the resource and tiles it with REPEAT in both directions. resId is kept so
     * getBgParams can report which texture is shown.
     */
    public void setShaderBg(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), resId);
        bgObject = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        pickerColor = false;
        gradientColorEntity = null;
        shaderDrawableId = resId;
        imagePath = null;
        blurImagePath = null;
        blurBitmap = null;
        blurProgress = 0;
        invalidate();
    }
}
