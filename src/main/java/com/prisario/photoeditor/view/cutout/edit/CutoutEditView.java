/*
 * Lets the user arrange cutout bitmaps as layers over a solid color or a fitted background image,
 * then export the composition as one bitmap. onTouchEvent routes each gesture: a first touch
 * either hits one of the handles drawn around the last layer or picks the topmost layer under the
 * finger and moves it to the end of the list. Later moves translate, scale or rotate that last
 * layer's matrix, snapping it to the view center and to multiples of 90 degrees. Lifting the
 * finger animates the layer back when its center has left the view. onDraw paints the background,
 * every layer clipped to the background image area, and the last layer's border, handles and
 * guides; renderToBitmap repeats the layer drawing off screen and crops the result.
 */
package com.prisario.photoeditor.view.cutout.edit;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.util.FloatUtils;
import app.util.GeometryUtils;
import app.util.MatrixUtils2;

import com.prisario.photoeditor.entity.ServerImage;

import app.util2.DensityUtil;
import app.util2.VersionUtils;

import java.util.ArrayList;
import java.util.List;

import app.sticker.StickerItem;
import app.sticker.StickerListener;

import app.resources2.ColorIds;
import app.resources2.ResourceIdTable;

public class CutoutEditView extends View implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Per-move offsets for the last layer, recomputed on each single-finger move and possibly
     * changed by snapTranslation before they are applied.
     */
    private float translateDx;
    private float translateDy;
    /**
     * Incremental scale and rotation for one move step, relative to the layer's current matrix
     * rather than absolute values.
     */
    private float scaleFactor;
    private float rotateAngle;
    /**
     * Gesture mode set by onTouchDown: moving drags the picked layer, rotating follows the rotate
     * handle; both are cleared on every down, second pointer and up.
     */
    private boolean moving;
    private boolean rotating;
    /**
     * Adds anti-aliasing and bitmap filtering to every draw on the view's canvas and on the export
     * canvas.
     */
    private PaintFlagsDrawFilter drawFilter;
    /**
     * Reset to the full view rectangle in onSizeChanged and passed to each layer's getRegion for
     * hit-testing.
     */
    private final Region clipRegion;
    /**
     * Drawing order is list order, so the last entry is on top; every handle, move, snap and the
     * opacity setter act on that last entry.
     */
    private List<StickerItem> layers;
    /**
     * Rectangle of the fitted background image; while it is non-empty onDraw clips each layer to
     * it.
     */
    private Path clipPath;
    private int saveCount;
    /**
     * Distance dragged while the center stays snapped; once its magnitude reaches 40 the layer is
     * released from the center line.
     */
    private float snapSumX;
    private float snapSumY;
    /**
     * Rotation accumulated while the angle sits on a multiple of 90; motion is held back until it
     * reaches 10 degrees.
     */
    private float rotateSnapSum;
    /**
     * Previous positions of the first and second pointer, updated after each move so every step
     * uses the change since the last event.
     */
    private final PointF touchPoint1;
    private final PointF touchPoint2;
    private Paint layerPaint;
    private Paint bgPaint;
    private Matrix bgMatrix;
    private Paint borderPaint;
    private Drawable removeIcon;
    private Drawable flipIcon;
    private Drawable copyIcon;
    private Drawable rotateIcon;
    /**
     * True while a gesture is in progress; onDraw then shows the center and axis guides.
     */
    private boolean showGuides;
    private Paint guidePaint;
    private Drawable verticalGuide;
    private Drawable horizontalGuide;
    private ValueAnimator animator;
    /**
     * Last value the bounce animation reported per axis, so each update applies only the
     * difference from the previous frame.
     */
    private float animLastX;
    private float animLastY;
    /**
     * Holds either an Integer color or a Bitmap; onDraw, renderToBitmap and fitBackground branch
     * on its runtime type.
     */
    private Object bgObject;
    private String imagePath;
    /**
     * True only after setBgImagePath; both other background setters clear it.
     */
    private boolean fromPath;
    private ServerImage serverImage;
    private StickerListener listener;
    /**
     * Stores the isColor argument of setBgColor; both image setters clear it.
     */
    private boolean bgFlag;
    /**
     * Copied from onSizeChanged; addLayer and snapTranslation depend on them, so they are zero
     * until the first layout.
     */
    private int viewHeight;
    private int viewWidth;

    public CutoutEditView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutoutEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchPoint1 = new PointF();
        touchPoint2 = new PointF();
        // The filter clears no flags and adds the anti-alias and bitmap-filter flags.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        clipRegion = new Region();
        layers = new ArrayList<>();
        clipPath = new Path();
        saveCount = 0;
        if (!VersionUtils.isAtLeast(21)) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgMatrix = new Matrix();
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(ContextCompat.getColor(context, ColorIds.themeColor));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DensityUtil.dp2px(context, 2.0F));
        removeIcon = ContextCompat.getDrawable(context, ResourceIdTable.cutoutDelete);
        flipIcon = ContextCompat.getDrawable(context, ResourceIdTable.cutoutFlip);
        copyIcon = ContextCompat.getDrawable(context, ResourceIdTable.cutoutCopy);
        rotateIcon = ContextCompat.getDrawable(context, ResourceIdTable.cutoutRotate);
        guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        guidePaint.setColor(ContextCompat.getColor(context, ColorIds.themeColor));
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(DensityUtil.dp2px(context, 2.0F));
        // Dashes of 10 pixels with gaps of 5, used for the cross drawn through a layer aligned to
        // a multiple of 90 degrees.
        guidePaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
        verticalGuide = ContextCompat.getDrawable(context, ResourceIdTable.guideVertical);
        horizontalGuide = ContextCompat.getDrawable(context, ResourceIdTable.guideHorizontal);
        // LightingColorFilter with a zero add term multiplies each pixel by the theme color,
        // tinting both guide drawables.
        verticalGuide.setColorFilter(new LightingColorFilter(ContextCompat.getColor(context, ColorIds.themeColor), 0));
        horizontalGuide.setColorFilter(new LightingColorFilter(ContextCompat.getColor(context, ColorIds.themeColor), 0));
        // Created without values; startBounceAnimation supplies the translateX and translateY
        // holders before each start.
        animator = ValueAnimator.ofFloat();
        animator.setDuration(150);
        animator.addUpdateListener(this);
    }

    public void setListener(StickerListener listener) {
        this.listener = listener;
    }

    /**
     * The value is read as a percentage of full alpha; for example 50 gives (int) (50 * 255 /
     * 100f) = 127. Needs at least one layer.
     */
    public void setOpacity(int opacity) {
        layers.get(layers.size() - 1).index = opacity;
        invalidate();
    }

    /**
     * Returns true to keep receiving the gesture; returning false after copy, flip or remove ends
     * it, so those actions happen once per tap.
     */
    private boolean onTouchDown(MotionEvent event) {
        touchPoint1.x = event.getX(0);
        touchPoint1.y = event.getY(0);
        // Handle bounds come from the last onDraw, so hits are tested against where the handles
        // were last drawn.
        if (rotateIcon.getBounds().contains((int) touchPoint1.x, (int) touchPoint1.y)) {
            rotating = true;
            showGuides = true;
            return true;
        }
        if (copyIcon.getBounds().contains((int) touchPoint1.x, (int) touchPoint1.y)) {
            // The copy is appended, so it becomes the top layer and the target of the next
            // handles.
            layers.add(layers.get(layers.size() - 1).copy());
            invalidate();
            return false;
        }
        if (flipIcon.getBounds().contains((int) touchPoint1.x, (int) touchPoint1.y)) {
            layers.get(layers.size() - 1).flip();
            invalidate();
            return false;
        }

        // Remove is only honored while more than one layer exists, matching onDraw, which only
        // draws this handle then; the stale bounds of a hidden handle are ignored this way.
        if (layers.size() > 1 && removeIcon.getBounds().contains((int) touchPoint1.x, (int) touchPoint1.y)) {
            layers.remove(layers.size() - 1);
            invalidate();
            return false;
        }
        // The topmost layer under the finger wins and is brought to the front
        StickerItem item = null;
        // No break: a later match overrides an earlier one, so the layer drawn last wins.
        for (StickerItem stickerItem : layers) {
            if (stickerItem.getRegion(clipRegion).contains((int) touchPoint1.x, (int) touchPoint1.y)) {
                item = stickerItem;
            }
        }
        if (item != null) {
            layers.remove(item);
            layers.add(item);
            // listener is called without a null check, so setListener must run before a layer can
            // be picked.
            listener.onStickerChanged(item);
            moving = true;
            showGuides = true;
            invalidate();
        }
        // Returns true even when nothing is hit, so the gesture continues; later moves do nothing
        // unless a second finger arrives.
        return true;
    }

    private void onTouchMove(MotionEvent event) {
        if (event.getPointerCount() == 1) {
            if (moving) {
                translateDx = event.getX(0) - touchPoint1.x;
                translateDy = event.getY(0) - touchPoint1.y;
                snapTranslation();
            } else if (rotating) {
                StickerItem item = layers.get(layers.size() - 1);
                float[] points = item.getMappedCenter();
                // Scale and angle are measured about the layer's mapped center, from the previous
                // point to the current one, so each call applies only that step.
                scaleFactor = GeometryUtils.getScale(points[0], points[1], touchPoint1.x, touchPoint1.y, event.getX(0), event.getY(0));
                clampScale(points[0], points[1]);
                rotateAngle = GeometryUtils.getRotation(points[0], points[1], touchPoint1.x, touchPoint1.y, event.getX(0), event.getY(0));
                snapRotation(points[0], points[1]);
            }
            touchPoint1.x = event.getX(0);
            touchPoint1.y = event.getY(0);
        } else if (event.getPointerCount() == 2 && !layers.isEmpty()) {
            scaleFactor = GeometryUtils.getPinchScale(touchPoint1.x, touchPoint1.y, touchPoint2.x, touchPoint2.y, event.getX(0), event.getY(0), event.getX(1), event.getY(1));
            clampScale((touchPoint1.x + touchPoint2.x) / 2, (touchPoint1.y + touchPoint2.y) / 2);
            rotateAngle = GeometryUtils.getPinchRotation(touchPoint1.x, touchPoint1.y, touchPoint2.x, touchPoint2.y, event.getX(0), event.getY(0), event.getX(1), event.getY(1));
            snapRotation((touchPoint1.x + touchPoint2.x) / 2, (touchPoint1.y + touchPoint2.y) / 2);
            touchPoint1.x = event.getX(0);
            touchPoint1.y = event.getY(0);
            touchPoint2.x = event.getX(1);
            touchPoint2.y = event.getY(1);
        }
    }

    /**
     * Centers a square handle of 16 dp half-size on the given point; onTouchDown later hit-tests
     * against these bounds.
     */
    private void positionHandle(Drawable drawable, float cx, float cy) {
        float size = DensityUtil.dp2px(getContext(), 16.0F);
        drawable.setBounds((int) (cx - size), (int) (cy - size), (int) (cx + size), (int) (cy + size));
    }

    // Snaps the rotation onto multiples of 90 degrees when within 5 degrees of one
    private void snapRotation(float cx, float cy) {
        StickerItem item = layers.get(layers.size() - 1);
        // The current angle is rounded to 3 decimals so a snapped value compares equal to a
        // multiple of 90.
        float rotation = FloatUtils.roundFloat(MatrixUtils2.getRotation(item.matrix), 3);

        if (rotateAngle > 0) {
            if (rotation > -5 && rotation < 0) {
                rotateAngle = Math.abs(rotation);
            } else if (rotation > 0 && rotation < 5) {
                rotateAngle = Math.abs(rotation);
            } else if (rotation > 85 && rotation < 90) {
                rotateAngle = Math.abs(rotation - 90);
            } else if (rotation > 90 && rotation < 95) {
                rotateAngle = Math.abs(rotation - 90);
            } else if (rotation > 175 && rotation < 180) {
                rotateAngle = Math.abs(rotation - 180);
            } else if (rotation > -180 && rotation < -175) {
                rotateAngle = Math.abs(180 + rotation);
            } else if (rotation > -90 && rotation < -85) {
                rotateAngle = Math.abs(rotation + 90);
            } else if (rotation > -95 && rotation < -90) {
                rotateAngle = Math.abs(rotation + 90);
            }
        } else {
            if (rotation > -5 && rotation < 0) {
                rotateAngle = -Math.abs(rotation);
            } else if (rotation > 0 && rotation < 5) {
                rotateAngle = -Math.abs(rotation);
            } else if (rotation > 85 && rotation < 90) {
                rotateAngle = -Math.abs(rotation - 90);
            } else if (rotation > 90 && rotation < 95) {
                rotateAngle = -Math.abs(rotation - 90);
            } else if (rotation > 175 && rotation < 180) {
                rotateAngle = -Math.abs(rotation - 180);
            } else if (rotation > -180 && rotation < -175) {
                rotateAngle = -Math.abs(180 + rotation);
            } else if (rotation > -90 && rotation < -85) {
                rotateAngle = -Math.abs(rotation + 90);
            } else if (rotation > -95 && rotation < -90) {
                rotateAngle = -Math.abs(rotation + 90);
            }
        }

        // Hold a snapped angle until the accumulated rotation leaves it by 10 degrees
        if (FloatUtils.approxEquals(rotation % 90, 0)) {
            // For example, steps of 4 and 4 leave the sum at 8 and are discarded; a further 4
            // brings it to 12 and that step is applied.
            if (Math.abs(rotateSnapSum += rotateAngle) < 10) {
                rotateAngle = 0;
            }
        } else {
            // Off a multiple the sum restarts at zero, so each new snap starts a fresh hold.
            rotateSnapSum = 0;
        }
        item.matrix.postRotate(rotateAngle, cx, cy);
        invalidate();
    }

    /**
     * Limits the layer's total scale to between 0.1 and 8. For example, a current scale of 4 and a
     * factor of 3 would give 12, so the factor becomes 8 / 4 = 2. The clamped factor is applied
     * about the given point.
     */
    private void clampScale(float cx, float cy) {
        StickerItem item = layers.get(layers.size() - 1);
        float scale = MatrixUtils2.getScale(item.matrix);
        if (scaleFactor * scale > 8) {
            scaleFactor = 8f / scale;
        } else if (scaleFactor * scale < 0.1f) {
            scaleFactor = 0.1f / scale;
        }
        item.matrix.postScale(scaleFactor, scaleFactor, cx, cy);
        invalidate();
    }

    // Snaps the layer center onto the view center when within 20 pixels of it
    private void snapTranslation() {
        StickerItem item = layers.get(layers.size() - 1);
        float[] points = item.getMappedCenter();
        float centerX = viewWidth / 2f;
        float centerY = viewHeight / 2f;
        if (translateDx > 0) {
            if (points[0] < centerX && points[0] > centerX - 20) {
                translateDx = centerX - points[0];
            }
        } else {
            if (points[0] > centerX && points[0] < centerX + 20) {
                translateDx = centerX - points[0];
            }
        }
        if (translateDy > 0) {
            if (points[1] < centerY && points[1] > centerY - 20) {
                translateDy = centerY - points[1];
            }
        } else {
            if (points[1] > centerY && points[1] < centerY + 20) {
                translateDy = centerY - points[1];
            }
        }
        if (FloatUtils.approxEquals(points[0], centerX)) {
            // While snapped, steps add to snapSumX and are discarded until the sum's magnitude
            // reaches 40; for example, three drags of 15 are held at 15 and 30 and released at 45.
            if (Math.abs(snapSumX += translateDx) < 40) {
                translateDx = 0;
            }
        } else {
            snapSumX = 0;
        }
        if (FloatUtils.approxEquals(points[1], centerY)) {
            if (Math.abs(snapSumY += translateDy) < 40) {
                translateDy = 0;
            }
        } else {
            snapSumY = 0;
        }
        item.matrix.postTranslate(translateDx, translateDy);
        invalidate();
    }

    /**
     * Any running bounce is cancelled first; its remaining distance is dropped because animLastX
     * and animLastY were already reset by the caller. With no offset on either axis nothing
     * starts.
     */
    private void startBounceAnimation(PropertyValuesHolder translateX, PropertyValuesHolder translateY) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        List<PropertyValuesHolder> holders = new ArrayList<>();
        if (translateX != null) {
            holders.add(translateX);
        }
        if (translateY != null) {
            holders.add(translateY);
        }
        if (holders.isEmpty()) {
            return;
        }
        animator.setValues(holders.toArray(new PropertyValuesHolder[0]));
        animator.start();
    }

    /**
     * Each axis is handled separately. For example, a center at x = -30 gives translateX0 = 30,
     * animated from 30 down to 0 over 150 ms, which moves the layer right by 30 in total.
     */
    private void onTouchUp(MotionEvent event) {
        moving = false;
        rotating = false;
        showGuides = false;
        invalidate();
        PropertyValuesHolder translateX, translateY;
        if (layers.isEmpty()) {
            return;
        }
        StickerItem item = layers.get(layers.size() - 1);
        float[] points = item.getMappedCenter();
        float translateX0 = 0;
        if (points[0] < 0) {
            translateX0 = 0 - points[0];
        } else if (points[0] > getWidth()) {
            translateX0 = getWidth() - points[0];
        }
        float translateY0 = 0;
        if (points[1] < 0) {
            translateY0 = 0 - points[1];
        } else if (points[1] > getHeight()) {
            translateY0 = getHeight() - points[1];
        }
        translateX = translateX0 != 0 ? PropertyValuesHolder.ofFloat("translateX", translateX0, 0) : null;
        translateY = translateY0 != 0 ? PropertyValuesHolder.ofFloat("translateY", translateY0, 0) : null;
        // Starts at the full offset, so the first animation frame yields only the distance covered
        // since the start.
        animLastX = translateX0;
        animLastY = translateY0;
        startBounceAnimation(translateX, translateY);
    }

    /**
     * Fits the bitmap inside the view with its aspect ratio kept, centers it, then halves it about
     * the view center; it becomes the top layer at full opacity.
     */
    public void addLayer(Bitmap bitmap) {
        StickerItem item = new StickerItem(getContext(), bitmap, false);
        item.index = 100;
        Matrix matrix = new Matrix();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // For example, a 500x500 bitmap in a 1000x2000 view has ratio 1 >= 0.5, so the scale is 2
        // and the offset is (2000 - 1000) / 2 = 500. Halving about (500, 1000) then leaves a
        // 500x500 layer centered in the view.
        if ((float) width / height >= (float) viewWidth / viewHeight) {
            float scale = (float) viewWidth / width;
            matrix.setScale(scale, scale);
            matrix.postTranslate(0, (viewHeight - viewWidth / ((float) width / height)) / 2);
        } else {
            float scale = (float) viewHeight / height;
            matrix.setScale(scale, scale);
            matrix.postTranslate((viewWidth - viewHeight * ((float) width / height)) / 2, 0);
        }
        matrix.postScale(0.5f, 0.5f, viewWidth / 2f, viewHeight / 2f);
        item.matrix = matrix;
        layers.add(item);
        invalidate();
    }

    /**
     * Draws the background and layers at view size without the clip, border or handles, then
     * crops. A color background keeps the full view; an image background keeps its fitted
     * rectangle; without a background the union of the layer bounds is kept.
     */
    public Bitmap renderToBitmap() {
        Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.setDrawFilter(drawFilter);
        if (bgObject instanceof Integer) {
            canvas.drawColor((Integer) bgObject);
        } else if (bgObject instanceof Bitmap) {
            canvas.drawBitmap((Bitmap) bgObject, bgMatrix, bgPaint);
        }
        for (StickerItem item : layers) {
            layerPaint.setAlpha((int) (item.index * 255 / 100f));
            canvas.drawBitmap(item.bitmap, item.matrix, layerPaint);
        }
        if (bgObject instanceof Integer) {
            return result;
        }
        if (bgObject instanceof Bitmap) {
            // Crop to the area covered by the background image
            Bitmap bg = (Bitmap) bgObject;
            int l = 0, t = 0, r, b;
            // For example, in a 1000x1000 view a 2000x1000 image has ratio 2 > 1, so t = (1000 -
            // 500) / 2 = 250 and b = 750, giving a 1000x500 crop.
            if ((float) bg.getWidth() / bg.getHeight() > (float) getWidth() / getHeight()) {
                t = (int) ((getHeight() - getWidth() / ((float) bg.getWidth() / bg.getHeight())) / 2);
                b = (int) ((getHeight() + getWidth() / ((float) bg.getWidth() / bg.getHeight())) / 2);
                r = getWidth();
            } else {
                l = (int) ((getWidth() - getHeight() * ((float) bg.getWidth() / bg.getHeight())) / 2);
                r = (int) ((getWidth() + getHeight() * ((float) bg.getWidth() / bg.getHeight())) / 2);
                b = getHeight();
            }
            return Bitmap.createBitmap(result, l, t, r - l, b - t);
        }
        // No background: crop to the bounds of all layers
        float minx = getWidth();
        float miny = getHeight();
        float maxx = 0;
        float maxy = 0;
        for (StickerItem item : layers) {
            // Eight floats read as four x,y corner pairs; only the extremes per axis matter.
            float[] points = item.getMappedPoints();
            minx = Math.min(minx, FloatUtils.minOf(points[0], points[2], points[4], points[6]));
            miny = Math.min(miny, FloatUtils.minOf(points[1], points[3], points[5], points[7]));
            maxx = Math.max(maxx, FloatUtils.maxOf(points[0], points[2], points[4], points[6]));
            maxy = Math.max(maxy, FloatUtils.maxOf(points[1], points[3], points[5], points[7]));
        }
        int l = (int) Math.max(0, minx);
        int t = (int) Math.max(0, miny);
        int r = (int) Math.min(getWidth(), maxx);
        int b = (int) Math.min(getHeight(), maxy);
        return Bitmap.createBitmap(result, l, t, r - l, b - t);
    }

    public boolean isFromPath() {
        return fromPath;
    }

    public boolean isBgFlag() {
        return bgFlag;
    }

    /**
     * Sizes the background image to fit inside w by h and centers it on the axis with room to
     * spare, storing that area in clipPath. A color background clears the clip so layers draw
     * unclipped.
     */
    public void fitBackground(int w, int h) {
        if (bgObject instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) bgObject;
            bgMatrix.reset();
            // For example, a 2000x1000 image in a 1000x1000 area scales by 0.5 to 1000x500, with
            // offset (1000 - 500) / 2 = 250, giving a clip from y 250 to 750.
            if ((float) bitmap.getWidth() / bitmap.getHeight() > (float) w / h) {
                float scale = (float) w / bitmap.getWidth();
                float offset = (h - bitmap.getHeight() * scale) / 2f;
                bgMatrix.postScale(scale, scale);
                bgMatrix.postTranslate(0, offset);
                clipPath.reset();
                clipPath.addRect(0, offset, w, offset + w / ((float) bitmap.getWidth() / bitmap.getHeight()), Path.Direction.CW);
            } else {
                float scale = (float) h / bitmap.getHeight();
                float offset = (w - bitmap.getWidth() * scale) / 2f;
                bgMatrix.postScale(scale, scale);
                bgMatrix.postTranslate(offset, 0);
                clipPath.reset();
                clipPath.addRect(offset, 0, offset + h * ((float) bitmap.getWidth() / bitmap.getHeight()), h, Path.Direction.CW);
            }
        } else {
            clipPath.reset();
        }
    }

    public Object getBgObject() {
        return bgObject;
    }

    public String getImagePath() {
        return imagePath;
    }

    public ServerImage getServerImage() {
        return serverImage;
    }

    /**
     * Switches to a solid color and clears the image fields and the clip, so getBgObject then
     * returns an Integer.
     */
    public void setBgColor(int color, boolean isColor) {
        bgObject = color;
        bgFlag = isColor;
        serverImage = null;
        imagePath = null;
        fromPath = false;
        clipPath.reset();
        invalidate();
    }


    /**
     * Stores the image with the path it came from; fitBackground uses the current size, and
     * onSizeChanged refits if the view is not laid out yet.
     */
    public void setBgImagePath(Bitmap bitmap, String path) {
        bgObject = bitmap;
        bgFlag = false;
        serverImage = null;
        imagePath = path;
        fromPath = true;
        fitBackground(getWidth(), getHeight());
        invalidate();
    }

    public void setBgServerImage(Bitmap bitmap, ServerImage serverImage) {
        bgObject = bitmap;
        bgFlag = false;
        this.serverImage = serverImage;
        // The image path is derived from the server image's unzip folder plus "/picture"; fromPath
        // stays false.
        imagePath = serverImage.getUnzipPath().concat("/picture");
        fromPath = false;
        fitBackground(getWidth(), getHeight());
        invalidate();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float translateX = 0;
        Object translateXO = animation.getAnimatedValue("translateX");
        if (translateXO != null) {
            translateX = animLastX - (Float) translateXO;
            animLastX = (Float) translateXO;
        }

        float translateY = 0;
        Object translateYO = animation.getAnimatedValue("translateY");
        if (translateYO != null) {
            translateY = animLastY - (Float) translateYO;
            animLastY = (Float) translateYO;
        }

        if (translateX != 0 || translateY != 0) {
            StickerItem item = layers.get(layers.size() - 1);
            item.matrix.postTranslate(translateX, translateY);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw order: background, then each layer by list order, then the top layer's border,
        // handles and guides.
        canvas.setDrawFilter(drawFilter);
        if (bgObject instanceof Integer) {
            canvas.drawColor((Integer) bgObject);
        } else if (bgObject instanceof Bitmap) {
            canvas.drawBitmap((Bitmap) bgObject, bgMatrix, bgPaint);
        }
        for (StickerItem item : layers) {
            layerPaint.setAlpha((int) (item.index * 255 / 100f));
            if (!clipPath.isEmpty()) {
                // Each layer gets its own offscreen layer clipped to the background rectangle, and
                // restoreToCount returns the canvas to its previous state.
                saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
                canvas.clipPath(clipPath);
            }
            canvas.drawBitmap(item.bitmap, item.matrix, layerPaint);
            if (!clipPath.isEmpty()) {
                canvas.restoreToCount(saveCount);
            }
        }

        if (layers.size() > 0) {
            StickerItem item = layers.get(layers.size() - 1);
            // Eight floats read as four x,y anchor pairs for remove, flip, copy and rotate; the
            // same array builds the border path.
            float[] controls = item.getMappedControls();
            Path path = item.toPath(controls);

            canvas.drawPath(path, borderPaint);
            if (layers.size() > 1) {
                positionHandle(removeIcon, controls[0], controls[1]);
                removeIcon.draw(canvas);
            }

            positionHandle(flipIcon, controls[2], controls[3]);
            flipIcon.draw(canvas);

            positionHandle(copyIcon, controls[4], controls[5]);
            copyIcon.draw(canvas);

            positionHandle(rotateIcon, controls[6], controls[7]);
            rotateIcon.draw(canvas);

            if (showGuides) {
                float[] points = item.getMappedCenter();
                // When the center matches the view center on an axis, 100-pixel guide marks are
                // drawn at both ends of that axis.
                if (FloatUtils.approxEquals(points[0], getWidth() / 2f)) {
                    verticalGuide.setBounds((int) points[0] - 5, 0, (int) points[0] + 5, 100);
                    verticalGuide.draw(canvas);
                    verticalGuide.setBounds((int) points[0] - 5, getHeight() - 100, (int) points[0] + 5, getHeight());
                    verticalGuide.draw(canvas);
                }
                if (FloatUtils.approxEquals(points[1], getHeight() / 2f)) {
                    horizontalGuide.setBounds(0, (int) points[1] - 5, 100, (int) points[1] + 5);
                    horizontalGuide.draw(canvas);
                    horizontalGuide.setBounds(getWidth() - 100, (int) points[1] - 5, getWidth(), (int) points[1] + 5);
                    horizontalGuide.draw(canvas);
                }
                // Uses the same rounding as snapRotation, so the dashed cross appears exactly when
                // the rotation snap holds; each arm is half of item.getScale() long.
                if (FloatUtils.approxEquals(FloatUtils.roundFloat(MatrixUtils2.getRotation(item.matrix), 3) % 90, 0)) {
                    float scale = item.getScale() / 2f;
                    canvas.drawLine(points[0], points[1], points[0] - scale, points[1], guidePaint);
                    canvas.drawLine(points[0], points[1], points[0] + scale, points[1], guidePaint);
                    canvas.drawLine(points[0], points[1], points[0], points[1] - scale, guidePaint);
                    canvas.drawLine(points[0], points[1], points[0], points[1] + scale, guidePaint);
                }
            }
        }

    }

    /**
     * Records the new size, resets the hit-test region to it and refits the background, since
     * addLayer and snapping read these values.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        clipRegion.set(new Rect(0, 0, viewWidth, viewHeight));
        fitBackground(getWidth(), getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moving = false;
                rotating = false;
                return onTouchDown(event);
            // A second finger takes over from drag and handle rotation, recording both starting
            // points for the pinch in onTouchMove.
            case MotionEvent.ACTION_POINTER_DOWN:
                touchPoint1.x = event.getX(0);
                touchPoint1.y = event.getY(0);
                touchPoint2.x = event.getX(1);
                touchPoint2.y = event.getY(1);
                moving = false;
                rotating = false;
                showGuides = true;
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            // After onTouchUp control falls into default, which returns true.
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
            default:
                return true;
        }
        return true;
    }

}
