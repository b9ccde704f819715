/*
 * Holds the state of one background: the drawable object in bgObject (colour, gradient, tiled
 * shader or bitmap), the fields that record its source, blur settings, a chosen filter, a frame,
 * colour settings and a draw matrix. Each source setter records its own source and clears the
 * other source fields, so one kind of background is recorded at a time. toParams and applyParams
 * copy the background fields to and from a BgParams snapshot. Matrix helpers fit or crop a bitmap
 * into a target size, and updateMatrix keeps the stored matrix matched to the square view whenever
 * bgObject is a bitmap.
 */
package ui.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Shader;

import app.model.Dummy;

import app.util.BlurUtil;
import app.util.DrawableUtil;

import color.GradientColor;

import com.prisario.photoeditor.entity.BgParams;
import com.prisario.photoeditor.entity.FrameBean;

import filter.AdjustFilter;
import filter.Filter;

import background.BackgroundView;

import org.greenrobot.eventbus.EventBus;

public class BgState implements BackgroundView {
    private Context context;
    private int viewSize;
    private Object bgObject;
    /**
     * Extra zoom used only by scaledCenterMatrix; 1 means no zoom.
     */
    private float scale = 1f;

    private int color = Color.BLACK;// 本次选中的颜色
    private int blendMode = 0;
    /**
     * Set to true by every background setter and to false only by clear; setBlurProgress re-blurs
     * only while it is true.
     */
    private boolean sameBg;
    private boolean pickerColor;
    private GradientColor gradientEntity;
    private int shaderDrawableId;
    private String imagePath;

    private String blurImagePath;
    private Bitmap blurBitmap;
    private int blurProgress;

    private Filter filterItem;
    private int filterItemIndex;
    private Matrix matrix;

    private FrameBean.Frame frame;// frame不可撤销

    private Filter pendingFilter;
    private AdjustFilter filterCallback;

    public BgState(Context context, int viewSize) {
        this.context = context;
        this.viewSize = viewSize;
        // Starts with a plain white colour background; the matrix is created after this call,
        // which doesn't use it.
        resetBg(Color.WHITE, false);
        matrix = new Matrix();
    }

    public void setBlurBitmap(Bitmap blurBitmap) {
        this.blurBitmap = blurBitmap;
    }

    public void setBlurImagePath(String blurImagePath) {
        // Records a blurred image source and clears the other sources, but keeps bgObject and
        // blurBitmap; setBlurBitmap then setBlurProgress produce the blurred background.
        sameBg = true;
        pickerColor = false;
        gradientEntity = null;
        shaderDrawableId = 0;
        imagePath = null;
        this.blurImagePath = blurImagePath;
    }

    public void setBlurProgress(int blurProgress) {
        if (sameBg) {
            // Blurs the stored blurBitmap with radius progress times 25, so progress 4 gives 100,
            // then recentres it; the progress is stored even when sameBg is false.
            bgObject = BlurUtil.blurDownscaled(blurBitmap, blurProgress * 25);
            updateMatrix();
        }
        this.blurProgress = blurProgress;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setBlendMode(int blendMode) {
        this.blendMode = blendMode;
    }

    public void resetBg(int color, boolean pickerColor) {
        // The colour int itself becomes bgObject, and every image, gradient, shader and blur field
        // is cleared.
        bgObject = color;
        sameBg = true;
        this.pickerColor = pickerColor;
        gradientEntity = null;
        shaderDrawableId = 0;
        imagePath = null;
        blurImagePath = null;
        blurBitmap = null;
        blurProgress = 0;
    }

    public void setFilterItem(Filter filterItem, int position) {
        this.filterItem = filterItem;
        this.filterItemIndex = position;
    }

    public void setFrame(FrameBean.Frame frame) {
        this.frame = frame;
        // Posts an empty Dummy event on the default EventBus so subscribers learn the frame
        // changed.
        EventBus.getDefault().post(new Dummy());
    }

    public void setPendingFilter(Filter pendingFilter) {
        this.pendingFilter = pendingFilter;
    }

    public void setGradient(GradientColor gradientEntity) {
        // Type 0 builds a linear gradient along the entity's orientation; any other type builds a
        // radial gradient sized to viewSize.
        if (gradientEntity.getType() == 0) {
            bgObject = DrawableUtil.createLinearGradient(gradientEntity.getColors(), gradientEntity.getOrientation());
        } else {
            bgObject = DrawableUtil.createRadialGradient(gradientEntity.getColors(), viewSize);
        }
        sameBg = true;
        pickerColor = false;
        this.gradientEntity = gradientEntity;
        shaderDrawableId = 0;
        imagePath = null;
        blurImagePath = null;
        blurBitmap = null;
        blurProgress = 0;
    }

    public void setImagePath(String imagePath) {
        sameBg = true;
        pickerColor = false;
        gradientEntity = null;
        shaderDrawableId = 0;
        // Only records the path; bgObject stays as it was until setImageBg supplies the decoded
        // bitmap.
        this.imagePath = imagePath;
        blurImagePath = null;
        blurBitmap = null;
        blurProgress = 0;
    }


    public void clear() {
        // Unlike the other setters, leaves no background at all and sets sameBg to false.
        bgObject = null;
        sameBg = false;
        pickerColor = false;
        gradientEntity = null;
        shaderDrawableId = 0;
        imagePath = null;
        blurImagePath = null;
        blurBitmap = null;
        blurProgress = 0;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setShaderResource(int resId) {
        Bitmap shader = BitmapFactory.decodeResource(context.getResources(), resId);
        // Decodes the drawable resource and tiles it in both directions; resId is stored so the
        // pattern can be rebuilt from params.
        bgObject = new BitmapShader(shader, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        sameBg = true;
        pickerColor = false;
        gradientEntity = null;
        shaderDrawableId = resId;
        imagePath = null;
        blurImagePath = null;
        blurBitmap = null;
        blurProgress = 0;
    }

    /**
     * Second colour, spread and opacity sit apart from the background fields and are left out of
     * toParams.
     */
    private int secondColor = Color.BLACK;
    private int spread = 50;
    private int opacity = 50;

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
    }

    public void setSpread(int spread) {
        this.spread = spread;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public Filter getFilterCallback() {
        return filterCallback;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public Object getBgObject() {
        return bgObject;
    }

    public BgParams toParams() {
        // Snapshots only the nine background fields; colour, blend mode, filter, frame, scale and
        // matrix aren't included.
        return new BgParams(bgObject, sameBg, pickerColor, gradientEntity, shaderDrawableId, imagePath, blurImagePath, blurBitmap, blurProgress);
    }

    public String getBlurImagePath() {
        return blurImagePath;
    }

    public int getBlurProgress() {
        return blurProgress;
    }

    public int getColor() {
        return color;
    }

    public int getBlendMode() {
        return blendMode;
    }

    public Filter getFilterItem() {
        return filterItem;
    }

    public int getFilterItemIndex() {
        return filterItemIndex;
    }

    public FrameBean.Frame getFrame() {
        return frame;
    }

    public Filter getPendingFilter() {
        return pendingFilter;
    }

    public GradientColor getGradient() {
        return gradientEntity;
    }

    public String getImagePath() {
        return imagePath;
    }

    // Scales the bitmap so it covers width x height, centred
    public Matrix fitCenterMatrix(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        // Example for a 1000x500 target and a 500x500 bitmap: 2 > 1, so scale is 2 and y is (500 -
        // 1000) / 2 = -250, cropping top and bottom equally.
        if (width / (float) height > bitmap.getWidth() / (float) bitmap.getHeight()) {
            float scale = width / (float) bitmap.getWidth();
            float y = (height - bitmap.getHeight() * scale) / 2.0F;
            matrix.postScale(scale, scale);
            matrix.postTranslate(0, y);
        } else {
            float scale = height / (float) bitmap.getHeight();
            float x = (width - bitmap.getWidth() * scale) / 2.0F;
            matrix.postScale(scale, scale);
            matrix.postTranslate(x, 0);
        }
        return matrix;
    }

    // Fits the bitmap inside width x height, centred, then applies the user scale around the centre
    public Matrix scaledCenterMatrix(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        // Opposite branches to fitCenterMatrix: the side that would overflow is scaled to the
        // target, so the whole bitmap stays visible with bars.
        if (width / (float) height > bitmap.getWidth() / (float) bitmap.getHeight()) {
            float scale = height / (float) bitmap.getHeight();
            float x = (width - bitmap.getWidth() * scale) / 2.0F;
            matrix.postScale(scale, scale);
            matrix.postTranslate(x, 0);
        } else {
            float scale = width / (float) bitmap.getWidth();
            float y = (height - bitmap.getHeight() * scale) / 2.0F;
            matrix.postScale(scale, scale);
            matrix.postTranslate(0, y);
        }
        // Here scale is the field, since the branch locals are out of scope; it zooms about the
        // target centre after the fit.
        matrix.postScale(scale, scale, width / 2.0F, height / 2.0F);
        return matrix;
    }

    public float getScale() {
        return scale;
    }

    public int getShaderDrawableId() {
        return shaderDrawableId;
    }

    public int getSecondColor() {
        return secondColor;
    }

    public int getSpread() {
        return spread;
    }

    public int getOpacity() {
        return opacity;
    }

    public boolean isPickerColor() {
        return pickerColor;
    }

    public boolean isSameBg() {
        return sameBg;
    }

    public void setFilterCallback(AdjustFilter filterCallback) {
        this.filterCallback = filterCallback;
    }

    @Override
    public void setImageBg(Bitmap bitmap) {
        this.bgObject = bitmap;
        updateMatrix();
    }

    // Centre-crops the bitmap background into the square view
    public void updateMatrix() {
        // Requires bgObject to be a Bitmap, because the cast throws otherwise; applyParams checks
        // this before calling.
        Bitmap bitmap = (Bitmap) bgObject;
        matrix.reset();
        // The view is square, so the left side is 1. A 500x1000 bitmap in a 1000 view gives scale
        // 2 and y = (1000 - 2000) / 2 = -500.
        if (viewSize / (float) viewSize > bitmap.getWidth() / (float) bitmap.getHeight()) {
            float scale = this.viewSize / (float) bitmap.getWidth();
            float y = (viewSize - bitmap.getHeight() * scale) / 2.0F;
            matrix.postScale(scale, scale);
            matrix.postTranslate(0, y);
        } else {
            float scale = this.viewSize / (float) bitmap.getHeight();
            float x = (viewSize - bitmap.getWidth() * scale) / 2.0F;
            matrix.postScale(scale, scale);
            matrix.postTranslate(x, 0);
        }
    }

    public void applyParams(BgParams params) {
        bgObject = params.getBgObject();
        sameBg = params.isSameBg();
        pickerColor = params.isPickerColor();
        gradientEntity = params.getGradientColorEntity();
        shaderDrawableId = params.getShaderDrawableId();
        imagePath = params.getImagePath();
        blurImagePath = params.getBlurImagePath();
        blurBitmap = params.getBlurBitmap();
        blurProgress = params.getBlurProgress();
        // Recomputes the matrix only for bitmap backgrounds; colours, gradients and shaders keep
        // the old matrix.
        if (bgObject instanceof Bitmap) {
            updateMatrix();
        }
    }
}
