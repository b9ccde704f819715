/*
 * onDraw paints in a fixed order: the background fills the view, then a blurred shadow, then a
 * colour border rect, then the photo. The photo rect comes from updatePhotoRect, which fits the
 * bitmap and multiplies by scale. bgObject holds the background as an Integer colour, a Drawable
 * gradient, a Shader texture or a Bitmap, and drawBackground chooses by type. Each background
 * setter also clears the source fields of the other kinds, and getBgParams/setBgParams copy all of
 * these fields out and back. Layout-dependent values (photo rect, background matrix, radial
 * gradient) are recomputed in onSizeChanged because they need the view size.
 */
package com.prisario.photoeditor.view.editor.fit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisario.photoeditor.entity.BgParams;

import background.BackgroundView;
import app.util.BlurUtil;
import app.util.DrawableUtil;
import color.GradientColor;

/**
 * The canvas of the single-photo "fit" tool: a background (colour, gradient, tiled texture, image
 * or blurred photo) fills the view, and the photo is fitted in its centre, optionally framed by a
 * colour border and lifted by a shadow. Scale 1 is the photo fitted inside the view; a pinch or
 * setScale zooms it around the centre.
 */
public class FitView extends View implements BackgroundView {

    /**
     * Told the new scale after a pinch and after setBitmap with resetScale. setScale alone does
     * not notify it.
     */
    public interface OnZoomListener {
        void onZoomChanged(float scale);
    }

    /**
     * The bounds that setScale clamps scale to. At 0.1 the photo is a tenth of its plain fitted
     * size.
     */
    private static final float MIN_SCALE = 0.1f;
    private static final float MAX_SCALE = 3f;
    /**
     * Border and shadow at progress 100 are this part of the photo's shorter on-screen side.
     */
    private static final float MAX_BORDER_PART = 0.1f;
    private static final float MAX_SHADOW_PART = 0.15f;

    private Bitmap bitmap;
    /**
     * A multiplier on the fitted size. 1 means the photo just fits inside the view.
     */
    private float scale = 1;
    private final RectF photoRect = new RectF();
    private final Matrix photoMatrix = new Matrix();
    private final Paint photoPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Its runtime type decides how drawBackground paints it. The view starts on a white colour
     * background.
     */
    private Object bgObject = Color.WHITE;
    private boolean pickerColor;
    private GradientColor gradientColorEntity;
    /**
     * 0 means no texture background.
     */
    private int shaderDrawableId;
    private String imagePath;
    private String blurImagePath;
    /**
     * The unblurred source, kept so each setBlurProgress blurs from it and not from an already
     * blurred result.
     */
    private Bitmap blurBitmap;
    private int blurProgress;
    private final Matrix bgMatrix = new Matrix();
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * 1 is a colour border, 2 a template border (composed into the bitmap, nothing drawn here).
     */
    private int borderType = 1;
    private int borderColor;
    private boolean pickerBorderColor;
    private boolean paletteBorderColor;
    /**
     * Example: with a shorter photo side of 800 px, progress 50 gives a border of 800 × 0.1 × 50 /
     * 100 = 40 px.
     */
    private int borderWidthProgress;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int shadowSize;
    /**
     * A percentage. onDraw caps it at 100 when setting the alpha.
     */
    private int shadowOpacity = 50;
    private int shadowColor = Color.BLACK;
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnZoomListener onZoomListener;
    private final ScaleGestureDetector scaleDetector;

    public FitView(Context context) {
        this(context, null);
    }

    public FitView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The shadow is a blur mask, which only the software pipeline draws everywhere.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        borderPaint.setStyle(Paint.Style.FILL);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // setScale clamps, so the listener receives the clamped value.
                setScale(scale * detector.getScaleFactor());
                if (onZoomListener != null) {
                    onZoomListener.onZoomChanged(scale);
                }
                return true;
            }
        });
    }

    // ---- photo ----

    /**
     * Shows the photo; resetScale puts the zoom back to the plain fit.
     */
    public void setBitmap(Bitmap bitmap, boolean resetScale) {
        this.bitmap = bitmap;
        // Passing false keeps the current zoom for the new bitmap.
        if (resetScale) {
            scale = 1;
            if (onZoomListener != null) {
                onZoomListener.onZoomChanged(scale);
            }
        }
        // Before layout the width is 0 and this returns early, and onSizeChanged fills in the rect
        // later.
        updatePhotoRect();
        invalidate();
    }

    public void setOnZoomListener(OnZoomListener onZoomListener) {
        this.onZoomListener = onZoomListener;
    }

    public float getCurrentScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        updatePhotoRect();
        invalidate();
    }

    private void updatePhotoRect() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 1000x1000 view and a 2000x1000 bitmap at scale 1.2 give 0.5 × 1.2 = 0.6, a
        // 1200x600 photo at (-100, 200). Zoomed in, the photo can extend past the view.
        float fit = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight()) * scale;
        float w = bitmap.getWidth() * fit;
        float h = bitmap.getHeight() * fit;
        float left = (getWidth() - w) / 2f;
        float top = (getHeight() - h) / 2f;
        photoRect.set(left, top, left + w, top + h);
        photoMatrix.reset();
        photoMatrix.postScale(fit, fit);
        photoMatrix.postTranslate(left, top);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only pinches are handled. Returning true keeps the gesture's events coming.
        scaleDetector.onTouchEvent(event);
        return true;
    }

    // ---- background ----

    public Object getBgObject() {
        return bgObject;
    }

    public boolean isColorBackground() {
        // setBgColor boxes the int, so only colour backgrounds are Integer.
        return bgObject instanceof Integer;
    }

    public boolean isPickedColor() {
        return pickerColor;
    }

    public void setBgColor(int color, boolean isPickerColor) {
        bgObject = color;
        pickerColor = isPickerColor;
        // Clears the other background sources so the getters and BgParams describe only the
        // colour.
        gradientColorEntity = null;
        shaderDrawableId = 0;
        imagePath = null;
        blurImagePath = null;
        blurBitmap = null;
        blurProgress = 0;
        invalidate();
    }

    public void setGradientBg(GradientColor gradientColor) {
        if (gradientColor.getGradientType() == 0) {
            // Gradient type 0 is linear; any other type is radial.
            bgObject = DrawableUtil.createLinearGradient(gradientColor.getColors(), gradientColor.getOrientation());
        } else {
            // A radial gradient depends on the size; onSizeChanged rebuilds it.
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

    public GradientColor getGradientColorEntity() {
        return gradientColorEntity;
    }

    public void setShaderBg(int shaderDrawableId) {
        Bitmap texture = BitmapFactory.decodeResource(getResources(), shaderDrawableId);
        // No local matrix is set on this shader, so the texture tiles at its pixel size from the
        // view's top-left.
        bgObject = new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        pickerColor = false;
        gradientColorEntity = null;
        this.shaderDrawableId = shaderDrawableId;
        imagePath = null;
        blurImagePath = null;
        blurBitmap = null;
        blurProgress = 0;
        invalidate();
    }

    public int getShaderDrawableId() {
        return shaderDrawableId;
    }

    /**
     * Records the image the background comes from; the bitmap itself arrives through setImageBg.
     */
    public void setImagePath(String imagePath) {
        // Neither bgObject nor the drawing changes here. The previous background stays until
        // setImageBg.
        pickerColor = false;
        gradientColorEntity = null;
        shaderDrawableId = 0;
        this.imagePath = imagePath;
        blurImagePath = null;
        blurBitmap = null;
        blurProgress = 0;
    }

    public String getImagePath() {
        return imagePath;
    }

    @Override
    public void setImageBg(Bitmap bitmap) {
        // Replaces only bgObject. The source fields are the ones left by the setters called before
        // it.
        bgObject = bitmap;
        updateBgMatrix();
        invalidate();
    }

    /**
     * Stores the blur source; setBlurProgress makes the bitmap that is shown.
     */
    public void setBlurBg(Bitmap bitmap) {
        // Only stores the source. bgObject stays as it is until setBlurProgress runs.
        blurBitmap = bitmap;
    }

    public void setBlurImagePath(String blurImagePath) {
        pickerColor = false;
        gradientColorEntity = null;
        shaderDrawableId = 0;
        imagePath = null;
        // Unlike setImagePath, this keeps blurBitmap and blurProgress.
        this.blurImagePath = blurImagePath;
    }

    public String getBlurImagePath() {
        return blurImagePath;
    }

    public void setBlurProgress(int blurProgress) {
        this.blurProgress = blurProgress;
        // Without a source bitmap, only the progress value is stored.
        if (blurBitmap != null) {
            // Each step of progress adds 25 to the blur amount.
            bgObject = BlurUtil.blurDownscaled(blurBitmap, blurProgress * 25);
            updateBgMatrix();
        }
        invalidate();
    }

    public int getBlurProgress() {
        return blurProgress;
    }

    public BgParams getBgParams() {
        return new BgParams(bgObject, pickerColor, gradientColorEntity, shaderDrawableId, imagePath, blurImagePath, blurBitmap, blurProgress);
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
        // A restored bitmap background needs its cover matrix for the current size.
        updateBgMatrix();
        invalidate();
    }

    /**
     * A bitmap background covers the view (centre-crop).
     */
    private void updateBgMatrix() {
        if (!(bgObject instanceof Bitmap) || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Bitmap bg = (Bitmap) bgObject;
        // Uses max, not min, so the bitmap covers the whole view. Example: a 1000x1000 view and a
        // 500x250 bitmap give max(2, 4) = 4, so 2000x1000 shifted by (-500, 0).
        float s = Math.max(getWidth() / (float) bg.getWidth(), getHeight() / (float) bg.getHeight());
        bgMatrix.reset();
        bgMatrix.postScale(s, s);
        bgMatrix.postTranslate((getWidth() - bg.getWidth() * s) / 2f, (getHeight() - bg.getHeight() * s) / 2f);
    }

    // ---- border ----

    public int getBorderType() {
        return borderType;
    }

    public void setBorderType(int borderType) {
        this.borderType = borderType;
        invalidate();
    }

    public int getBorderColor() {
        return borderColor;
    }

    /**
     * Colour 0 means no border.
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public boolean isPickerBorderColor() {
        return pickerBorderColor;
    }

    public void setPickerBorderColor(boolean pickerBorderColor) {
        this.pickerBorderColor = pickerBorderColor;
    }

    public boolean isPaletteBorderColor() {
        return paletteBorderColor;
    }

    public void setPaletteBorderColor(boolean paletteBorderColor) {
        this.paletteBorderColor = paletteBorderColor;
    }

    public int getBorderWidthProgress() {
        return borderWidthProgress;
    }

    public void setBorderWidthProgress(int borderWidthProgress) {
        this.borderWidthProgress = borderWidthProgress;
        invalidate();
    }

    // ---- shadow ----

    public void setShadowSize(int shadowSize) {
        this.shadowSize = shadowSize;
        invalidate();
    }

    public void setShadowOpacity(int shadowOpacity) {
        this.shadowOpacity = shadowOpacity;
        invalidate();
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        invalidate();
    }

    public int getShadowColor() {
        return shadowColor;
    }

    // ---- drawing ----

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePhotoRect();
        updateBgMatrix();
        // A radial gradient is rebuilt for the new size. A linear one only needs the new bounds,
        // which drawBackground sets.
        if (gradientColorEntity != null && gradientColorEntity.getGradientType() == 1) {
            bgObject = DrawableUtil.createRadialGradient(gradientColorEntity.getColors(), Math.max(w, h));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
        if (bitmap == null) {
            return;
        }
        // Border and shadow are sized from the photo's shorter on-screen side, so they grow and
        // shrink with the zoom.
        float side = Math.min(photoRect.width(), photoRect.height());
        RectF outer = new RectF(photoRect);
        // Only border type 1 with a non-zero colour and width draws here; type 2 leaves outer
        // equal to the photo.
        if (borderType == 1 && borderColor != 0 && borderWidthProgress > 0) {
            float border = side * MAX_BORDER_PART * borderWidthProgress / 100f;
            // A negative inset grows the rect outward by the border width on each side.
            outer.inset(-border, -border);
        }
        if (shadowSize > 0 && shadowOpacity > 0) {
            // The radius is at least 1 px. Example: a side of 800 and size 100 give 800 × 0.15 =
            // 120 px.
            float radius = Math.max(1, side * MAX_SHADOW_PART * shadowSize / 100f);
            shadowPaint.setColor(shadowColor);
            // setAlpha comes after setColor because setColor replaces the alpha with the colour's
            // own. Example: opacity 50 gives round(127.5) = 128.
            shadowPaint.setAlpha(Math.round(255 * Math.min(100, shadowOpacity) / 100f));
            shadowPaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
            canvas.drawRect(outer, shadowPaint);
        }
        // outer is wider than the photo only when the border above was applied.
        if (outer.width() > photoRect.width()) {
            borderPaint.setColor(borderColor);
            canvas.drawRect(outer, borderPaint);
        }
        canvas.drawBitmap(bitmap, photoMatrix, photoPaint);
    }

    private void drawBackground(Canvas canvas) {
        // The instanceof checks are exclusive, so exactly one branch paints, or none if bgObject
        // is of another type.
        if (bgObject instanceof Integer) {
            canvas.drawColor((Integer) bgObject);
        } else if (bgObject instanceof Drawable) {
            ((Drawable) bgObject).setBounds(0, 0, getWidth(), getHeight());
            ((Drawable) bgObject).draw(canvas);
        } else if (bgObject instanceof Shader) {
            bgPaint.setShader((Shader) bgObject);
            canvas.drawRect(0, 0, getWidth(), getHeight(), bgPaint);
        } else if (bgObject instanceof Bitmap) {
            // Drops any texture shader left on the shared paint from an earlier background before
            // drawing the bitmap.
            bgPaint.setShader(null);
            canvas.drawBitmap((Bitmap) bgObject, bgMatrix, bgPaint);
        }
    }

    /**
     * Draws the view scaled by multi into a new width by height bitmap.
     */
    @NonNull
    public Bitmap createResultBitmap(float multi, int width, int height) {
        // The result's size is taken as given. Content is drawn at the view's size times multi, so
        // width and height should match that, for example 1000x1000 for a 500x500 view at multi 2.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.scale(multi, multi);
        // draw() runs the whole view drawing, so the result contains the background, shadow,
        // border and photo.
        draw(canvas);
        return result;
    }
}
