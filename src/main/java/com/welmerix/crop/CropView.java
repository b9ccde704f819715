/*
 * Shows a bitmap under a crop rectangle that the user edits by panning the image with one finger,
 * pinching to zoom, or dragging a corner handle, and turns the result into a cropped Bitmap plus a
 * Parcelable CropInfo. The on-screen transform is baseMatrix, which fits the unrotated bitmap into
 * the padded content area, followed by suppMatrix, which collects each pan, zoom, rotation, flip
 * and re-fit. updateDisplayMatrix combines the two, maps the bitmap bounds into imageRect and
 * recomputes the crop size in image pixels. Geometry changes are given as a target crop rect plus
 * a target image rect, applied at once by applyRects or tweened by animateRects through
 * onAnimationUpdate, and both turn the image target into a rect-to-rect matrix post-concatenated
 * onto suppMatrix. Methods that call getImageWidth or getImageHeight need setBitmap first, and
 * layout-dependent fitting only takes effect once onSizeChanged has stored the view size.
 */
package com.welmerix.crop;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import gesture.GestureEvent;

import app.util2.DensityUtil;
import app.util2.Logger;

import java.util.ArrayList;
import java.util.List;

import app.photo.cutout.CropTextOverlay;
import app.photo.cutout.StyleableAttrs;

/**
 * Implements AnimatorUpdateListener so that the single animator built in the constructor feeds
 * every frame of a crop or image tween into onAnimationUpdate.
 */
public class CropView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {
    /***
     * 截取图片信息
     */
    public static class CropInfo implements Parcelable {
        /**
         * Width-to-height ratio of the crop frame at the time of cropping; 0 means the ratio was
         * not locked, matching cropRatio.
         */
        public float ratio = 0;
        /**
         * The nine values of suppMatrix only, copied in cropImage and written back by setCropInfo;
         * baseMatrix is not stored and is recomputed from the view size.
         */
        public float[] matrixValues;
        public boolean horizontalFlipped;
        public boolean verticalFlipped;
        /**
         * Degrees of clockwise rotation, produced by rotateImage as 0, 90, 180 or 270.
         */
        public int rotation;
        /**
         * Crop area in pixels of the displayed (rotated) image, sized cropWidth by cropHeight;
         * this is the form setCropPixelRect expects, not raw bitmap coordinates.
         */
        public Rect pixelRect;

        public final static Creator<CropInfo> CREATOR = new Creator<CropInfo>() {

            @Override
            public CropInfo createFromParcel(Parcel p) {
                return new CropInfo(p);
            }

            @Override
            public CropInfo[] newArray(int size) {
                return new CropInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel p, int flags) {
            // The write order here must match the read order in the Parcel constructor field by
            // field; the booleans travel as single bytes, 1 for true.
            p.writeFloat(this.ratio);
            p.writeFloatArray(this.matrixValues);
            p.writeByte((byte) (this.horizontalFlipped ? 1 : 0));
            p.writeByte((byte) (this.verticalFlipped ? 1 : 0));
            p.writeInt(this.rotation);
            p.writeParcelable(this.pixelRect, flags);
        }

        public CropInfo() {
        }

        /**
         * Reads the fields back in exactly the order writeToParcel wrote them; any non-zero byte
         * becomes true.
         */
        protected CropInfo(Parcel p) {
            this.ratio = p.readFloat();
            this.matrixValues = p.createFloatArray();
            this.horizontalFlipped = (p.readByte() != 0);
            this.verticalFlipped = (p.readByte() != 0);
            this.rotation = p.readInt();
            this.pixelRect = p.readParcelable(Rect.class.getClassLoader());
        }
    }

    /***
     * 截取后的回调
     */
    public interface CropCallback {
        /**
         * Invoked by cropImage when building the cropped bitmap throws.
         */
        void onCancel();
        /**
         * Receives the new bitmap and a CropInfo that setCropInfo can replay to restore the same
         * crop.
         */
        void onCropped(Bitmap bitmap,CropInfo info);
    }

    /***
     * 裁剪区域修改后的回调
     */
    public interface OnCropSizeChangeListener{
        /**
         * Sizes are in image pixels (cropWidth and cropHeight), reported from updateCropSize,
         * which runs on every display-matrix update and every handle drag step.
         */
        void onCropSizeChanged(int w,int h);
    }

    public interface OnCropTextClickListener{
    }

    /**
     * Source image; getImageWidth and getImageHeight dereference it, so the gesture, crop and
     * fitting code assumes setBitmap has run.
     */
    private Bitmap bitmap;

    /**
     * Set to 24dp in the constructor; the content area is the view minus this margin on each side,
     * and fitted crop frames touch that margin.
     */
    private int padding;//图片内边距
    /**
     * Measured in image pixels, not view pixels: handle drags, pinch zoom and setCropRatio all
     * keep the crop from covering fewer source pixels than this.
     */
    private int minCropSize =50; //最小截取宽度


    /**
     * Flip flags are kept in the bitmap's own axes; flipHorizontal and flipVertical swap which
     * flag they toggle when the rotation is 90 or 270.
     */
    private boolean horizontalFlipped;
    private boolean verticalFlipped;
    private int rotation;


    /**
     * Scale-and-centre transform that fits the unrotated bitmap into the content area; rebuilt by
     * resetBaseMatrix on bitmap or size changes.
     */
    private Matrix baseMatrix = new Matrix();
    /**
     * All user and fitting transforms accumulate here, post-multiplied in view coordinates after
     * baseMatrix.
     */
    private Matrix suppMatrix = new Matrix();
    /**
     * baseMatrix followed by suppMatrix; used to draw the bitmap.
     */
    private Matrix displayMatrix = new Matrix();
    /**
     * Bitmap bounds mapped through displayMatrix, in view pixels; every fitting calculation
     * compares it with cropRect.
     */
    private RectF imageRect = new RectF();

    private int viewWidth,viewHeight;
    /**
     * Content size is view size minus twice the padding, set in onSizeChanged.
     */
    private int contentWidth,contentHeight;

    /**
     * Crop size in displayed-image pixels, rounded; shown by the size text and reported to the
     * size listener.
     */
    private int cropWidth, cropHeight;
    /**
     * Crop frame in view pixels; it stays still while the image pans or zooms and only moves on
     * handle drags or re-fits.
     */
    private RectF cropRect = new RectF();
    /**
     * Locked width/height ratio of the crop frame; 0 leaves both sides free during handle drags.
     */
    private float cropRatio = 0;

    /**
     * Gesture state: 1 pan, 2 pinch, 3 handle drag, 0 reset on release; only the value 2 is read,
     * to keep one-finger events away from the gesture detector after a pinch.
     */
    private int touchMode = 0;
    /**
     * Handle under the finger from findHandleAt: -1 none, 0 top-left, 1 top-right, 2 bottom-left,
     * 3 bottom-right.
     */
    private int dragHandle = -1;

    private int borderColor;
    private Paint bitmapPaint;
    private Paint maskPaint;
    /**
     * CLEAR mode used by drawOverlay to punch the crop frame out of the dark mask.
     */
    private PorterDuffXfermode clearXfermode;
    private float handleRadius;
    private Paint borderPaint;

    private Paint gridPaint;
    /**
     * Only created when showText is true, and only used behind showText checks.
     */
    private CropTextOverlay textOverlay;
    private boolean showGrid;
    private boolean showText;

    private GestureDetector gestureDetector;
    private GestureEvent scaleDetector;
    private ValueAnimator animator;

    private OnCropSizeChangeListener cropSizeListener;

    // 缩放手势监听
    private class ScaleListener implements GestureEvent.ScaleDetectorListener{

        /**
         * Largest on-screen image width and height allowed during this pinch, fixed at pinch start
         * so the crop never covers fewer than minCropSize image pixels.
         */
        private float startWidth;
        private float startHeight;

        @Override
        public boolean onScaleBegin(GestureEvent detector) {

            // Scale at which the crop frame would span exactly minCropSize image pixels: image
            // 4000 px wide, minCropSize 50, crop 800 px on screen gives 64000, and 800 / 64000 *
            // 4000 = 50.
            startWidth = getImageWidth() / (float) minCropSize * cropRect.width();
            startHeight = getImageHeight() / (float) minCropSize * cropRect.height();
            return true;
        }

        @Override
        public void onScaleEnd(GestureEvent detector) {

        }

        @Override
        public boolean onScale(GestureEvent detector) {

            // Marks the gesture as a pinch so onTouchEvent keeps later single-pointer events away
            // from the gesture detector until release.
            touchMode = 2;
            float p = detector.getScaleFactor();
            // 图片放大时，裁剪框和图片不超过预设的最大尺寸
            if(imageRect.width() * p > startWidth){
                p = startWidth / imageRect.width();
            }
            if(imageRect.height() * p > startHeight){
                p = startHeight / imageRect.height();
            }
            // 按照手势中心缩放图片
            suppMatrix.postScale(p,p,detector.getFocusX(),detector.getFocusY());
            // 更新矩阵
            updateDisplayMatrix();
            // 重绘
            invalidate();
            // The new scale is posted around the pinch focus, so the point between the fingers
            // stays put while the display matrix and imageRect follow.
            return true;
        }
    }

    // 手势事件监听
     private class GestureListener extends GestureDetector.SimpleOnGestureListener{
         /**
          * Touch-down point, kept so a later tap can be tested against the size text.
          */
         private float downX, downY;

         @Override
         public boolean onDown(@NonNull MotionEvent ev) {
             downX = ev.getX();
             downY = ev.getY();
             // The handle is chosen once at touch-down; it decides for the whole gesture whether
             // scrolling pans the image or resizes the crop.
             dragHandle = findHandleAt(downX,downY);
             return true;
         }

         /**
          * A tap that started on the size text is consumed here and nothing else happens.
          */
         @Override
         public boolean onSingleTapUp(@NonNull MotionEvent ev) {
             // 点击在尺寸文字上
             if(showText && textOverlay.contains(downX,downY)){
                 return true;
             }
             return super.onSingleTapUp(ev);
         }

         @Override
         public boolean onScroll(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {

             // No handle under the finger means the scroll pans the image.
             if(dragHandle == -1){
                 // 移动图片
                 touchMode = 1;
                 // GestureDetector reports distance as previous position minus current, so the
                 // negation moves the image with the finger.
                 suppMatrix.postTranslate(-distanceX,-distanceY);
                 updateDisplayMatrix();
                 invalidate();
             }else{
                 // 调整裁剪框大小
                 touchMode = 3;

                 // 按照已固定的比例计算另一个坐标的变化量
                 if(cropRatio != 0){
                     // With a locked ratio, the axis that moved more drives and the other is
                     // derived. Handles 0 and 3 move both edges in the same direction and handles
                     // 1 and 2 in opposite ones. Example: ratio 2, handle 3, distanceX -10 (finger
                     // 10 px right) gives distanceY -5, so the bottom edge drops 5 px.
                     if(Math.abs(distanceX) > Math.abs(distanceY)){
                         distanceY = switch (dragHandle) {
                             case 0, 3 -> distanceX / cropRatio;
                             case 1, 2 -> -distanceX / cropRatio;
                             default -> distanceY;
                         };
                     }else{
                         distanceX = switch (dragHandle) {
                             case 0, 3 -> distanceY * cropRatio;
                             case 1, 2 -> -distanceY * cropRatio;
                             default -> distanceX;
                         };
                     }
                 }

                 // On-screen length of minCropSize image pixels, but at least 1dp; example: image
                 // 4000 px wide shown 1000 px wide with minCropSize 50 gives 12.5 px.
                 float minOffsetX = Math.max(DensityUtil.dp2px(getContext(),1f),minCropSize / (float) getImageWidth() * imageRect.width());
                 float minOffsetY = Math.max(DensityUtil.dp2px(getContext(),1f),minCropSize / (float) getImageHeight() * imageRect.height());
                 // Start from the current edges so the two edges not touching the dragged corner
                 // keep their values.
                 float newLeft = cropRect.left;
                 float newTop = cropRect.top;
                 float newRight = cropRect.right;
                 float newBottom = cropRect.bottom;

                 switch (dragHandle) {
                     // Top-left: left stays between the image's left edge and right minus the
                     // minimum width, top likewise against the image top and bottom.
                     case 0:
                         // 左上角
                         newLeft = Math.min(Math.max(cropRect.left - distanceX, imageRect.left), cropRect.right - minOffsetX);
                         newTop = Math.min(Math.max(cropRect.top - distanceY, imageRect.top), cropRect.bottom - minOffsetY);
                         // With a locked ratio, top is recomputed from the new width and clamped,
                         // then left is derived back from the clamped height so the ratio survives
                         // the clamp. Example: ratio 2, right 600, bottom 500, newLeft 200 gives
                         // top 300; if the image top is 350, top becomes 350 and left 300.
                         if (cropRatio != 0) {
                             newTop = cropRatio < 1 ?
                                     Math.min(Math.max(cropRect.bottom - (cropRect.right - newLeft) / cropRatio, imageRect.top), cropRect.bottom - minOffsetY) :
                                     Math.min(Math.max(cropRect.bottom - (cropRect.right - newLeft) / cropRatio, imageRect.top), cropRect.bottom - minOffsetY);
                             newLeft = cropRect.right - (cropRect.bottom - newTop) * cropRatio;
                         }
                         break;
                     // Top-right: right is bounded by the minimum width and the image's right
                     // edge, top as for the top-left case; with a ratio, right is derived from the
                     // clamped height.
                     case 1:
                         // 右上角
                         newRight = Math.min(Math.max(cropRect.right - distanceX, cropRect.left + minOffsetX), imageRect.right);
                         newTop = Math.min(Math.max(cropRect.top - distanceY, imageRect.top), cropRect.bottom - minOffsetY);
                         if (cropRatio != 0) {
                             newTop = cropRatio < 1 ?
                                     Math.min(Math.max(cropRect.bottom - (newRight - cropRect.left) / cropRatio, imageRect.top), cropRect.bottom - minOffsetY) :
                                     Math.min(Math.max(cropRect.bottom - (newRight - cropRect.left) / cropRatio, imageRect.top), cropRect.bottom - minOffsetY);
                             newRight = cropRect.left + (cropRect.bottom - newTop) * cropRatio;
                         }
                         break;
                     // Bottom-left: left as for the top-left case, bottom bounded by the minimum
                     // height and the image bottom; with a ratio, left is derived from the clamped
                     // height.
                     case 2:
                         // 左下角
                         newLeft = Math.min(Math.max(cropRect.left - distanceX, imageRect.left), cropRect.right - minOffsetX);
                         newBottom = Math.min(Math.max(cropRect.bottom - distanceY, cropRect.top + minOffsetY), imageRect.bottom);
                         if (cropRatio != 0) {
                             newBottom = cropRatio < 1 ?
                                     Math.min(Math.max(cropRect.top + (cropRect.right - newLeft) / cropRatio, cropRect.top + minOffsetY), imageRect.bottom) :
                                     Math.min(Math.max(cropRect.top + (cropRect.right - newLeft) / cropRatio, cropRect.top + minOffsetY), imageRect.bottom);
                             newLeft = cropRect.right - (newBottom - cropRect.top) * cropRatio;
                         }
                         break;
                     // Bottom-right: right and bottom are bounded by the minimum size and the
                     // image's right and bottom edges; with a ratio, right is derived from the
                     // clamped height.
                     case 3:
                         // 右下角
                         newRight = Math.min(Math.max(cropRect.right - distanceX, cropRect.left + minOffsetX), imageRect.right);
                         newBottom = Math.min(Math.max(cropRect.bottom - distanceY, cropRect.top + minOffsetY), imageRect.bottom);
                         if (cropRatio != 0) {
                             newBottom = cropRatio < 1 ?
                                     Math.min(Math.max(cropRect.top + (newRight - cropRect.left) / cropRatio, cropRect.top + minOffsetY), imageRect.bottom) :
                                     Math.min(Math.max(cropRect.top + (newRight - cropRect.left) / cropRatio, cropRect.top + minOffsetY), imageRect.bottom);
                             newRight = cropRect.left + (newBottom - cropRect.top) * cropRatio;
                         }
                         break;
                 }

                 // 应用裁剪框位置和尺寸变化
                 cropRect.set(newLeft, newTop, newRight, newBottom);
                 invalidate();
                 // The frame is not re-fitted during the drag; only the pixel size is refreshed,
                 // and onTouchEvent re-fits it on release.
                 updateCropSize();

             }
             return true;
         }

         /**
          * 查找触碰到的裁剪框顶点
          * @param x float
          * @param y float
          * @return int
          */
         private int findHandleAt(float x, float y) {
             // A touch counts as grabbing a corner inside a 40dp square centred on it; when the
             // frame is small and squares overlap, the check order decides: top-left, top-right,
             // bottom-right, bottom-left.
             int cornerLength = DensityUtil.dp2px(getContext(), 20);
             RectF cornerRect = new RectF();

             // left-top
             cornerRect.set(cropRect.left - cornerLength, cropRect.top - cornerLength,
                     cropRect.left + cornerLength, cropRect.top + cornerLength);

             if (cornerRect.contains(x, y)) return 0;

             // right-top
             cornerRect.set(cropRect.right - cornerLength, cropRect.top - cornerLength,
                     cropRect.right + cornerLength, cropRect.top + cornerLength);

             if (cornerRect.contains(x, y)) return 1;

             // right-bottom
             cornerRect.set(cropRect.right - cornerLength, cropRect.bottom - cornerLength,
                     cropRect.right + cornerLength, cropRect.bottom + cornerLength);

             if(cornerRect.contains(x,y)) return 3;

             // left-bottom
             cornerRect.set(cropRect.left - cornerLength, cropRect.bottom - cornerLength,
                     cropRect.left + cornerLength, cropRect.bottom + cornerLength);

             if(cornerRect.contains(x,y)) return 2;

             // -1 makes the gesture pan the image instead.
             return -1;
         }
     }


    /**
     * Delegates with defStyleAttr 0.
     */
    public CropView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }
    public CropView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads border colour, grid and text flags; the TypedArray is recycled right after.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.CropView);
        this.borderColor = a.getColor(StyleableAttrs.CropView_borderColor,Color.WHITE); // 获取边框颜色
        this.showGrid = a.getBoolean(StyleableAttrs.CropView_showGrid,false);  // 是否显示网格
        this.showText = a.getBoolean(StyleableAttrs.CropView_showText,false); // 是否显示文字
        a.recycle(); // 释放内存

        padding = DensityUtil.dp2px(context, 24f);

        // 图像绘制画笔
        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 创建抗锯齿画笔
        // Translucent black at alpha 0x99 darkens everything outside the crop frame.
        this.maskPaint.setColor(ColorUtils.setAlphaComponent(Color.BLACK,0x99)); // 设置黑色带透明度
        this.clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR); // 创建清除模式

        // 裁剪框绘制画笔
        this.handleRadius = DensityUtil.dp2px(context, 6f);
        this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 创建抗锯齿画笔
        this.borderPaint.setStyle(Paint.Style.STROKE); // 设置描边样式
        this.borderPaint.setStrokeWidth(DensityUtil.dp2px(getContext(), 1.0f)); // 设置描边宽度
        this.borderPaint.setColor(this.borderColor); // 设置边框颜色

        this.gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 创建抗锯齿画笔
        this.gridPaint.setStyle(Paint.Style.STROKE); // 设置描边样式
        this.gridPaint.setStrokeWidth(DensityUtil.dp2px(getContext(), 1f)); // 设置笔触宽度
        this.gridPaint.setColor(ColorUtils.setAlphaComponent(this.borderColor, 200)); // 设置网格颜色

        if(this.showText){ // 显示文字
            this.textOverlay = new CropTextOverlay(context);
        }

        this.gestureDetector = new GestureDetector(context,new GestureListener());
        this.scaleDetector = new GestureEvent(context,new ScaleListener());
        // Tuning of the two-finger detector; its behaviour lives in GestureEvent.
        this.scaleDetector.setSpanSlop(5);
        this.scaleDetector.setMinSpan(5);
        this.scaleDetector.setQuickScaleEnabled(false);

        // 裁剪框动画
        this.animator = ValueAnimator.ofFloat();
        this.animator.setDuration(200);
        this.animator.addUpdateListener(this);
    }

    /**
     * 重置矩阵
     */
    private void resetBaseMatrix() {
        // Returns before layout or without a bitmap; onSizeChanged calls it again once sizes
        // exist.
        if(bitmap == null || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float scale;
        float dx, dy;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // Compares aspect ratios of the raw bitmap and the content area; rotation lives in
        // suppMatrix only. Example: content 1000x1500, bitmap 4000x3000: bitmap is wider, scale
        // 0.25, drawn 1000x750, left at padding and centred vertically.
        if(w / (float) h > contentWidth / (float) contentHeight) {
            // 图片宽高比较大
            scale = contentWidth / (float) w;
            dx = padding;
            dy = (viewHeight - h * scale) / 2f;

        } else {
            // 图片宽高比较小
            scale = contentHeight / (float) h;
            dx = (viewWidth - w * scale) / 2f;
            dy = padding;
        }

        baseMatrix.reset();
        baseMatrix.setScale(scale, scale);
        baseMatrix.postTranslate(dx, dy);

    }

    /**
     * 更新显示矩阵
     */
    private void updateDisplayMatrix() {
        // baseMatrix is applied first and suppMatrix after it, so user transforms act in view
        // coordinates.
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        if(bitmap != null){
            // mapRect gives the bounding box of the mapped bounds, which equals the image outline
            // for quarter-turn rotations and flips.
            imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            displayMatrix.mapRect(imageRect);
        }
        // Every display change also refreshes the crop pixel size and notifies the listener.
        updateCropSize();
    }

    /**
     * 调整位置
     * @param animate boolean
     */
    private void adjustCropRect(boolean animate) {
        float newLeft, newTop, newRight, newBottom, targetX, targetY;

        // After a pan or pinch (no handle) the crop frame stays and the image is adjusted to cover
        // it; after a handle drag the frame is enlarged to fill the content area and the image
        // follows.
        if(dragHandle == -1) {
            float scaleWidth = 1;
            float scaleHeight = 1;

            // 图片尺寸适应裁剪框大小
            if(imageRect.width() < cropRect.width()) {
                scaleWidth = cropRect.width() / imageRect.width();
            }

            if(imageRect.height() < cropRect.height()) {
                scaleHeight = cropRect.height() / imageRect.height();
            }

            float scale = Math.max(scaleWidth, scaleHeight);

            float targetWidth = imageRect.width() * scale;
            float targetHeight = imageRect.height() * scale;

            newLeft = imageRect.centerX() - targetWidth / 2;
            newRight = imageRect.centerX() + targetWidth / 2;
            newTop = imageRect.centerY() - targetHeight / 2;
            newBottom = imageRect.centerY() + targetHeight / 2;

            // Current crop edges; in this branch they are also the crop target, so only the image
            // moves.
            float left = cropRect.left;
            float right = cropRect.right;
            float top = cropRect.top;
            float bottom = cropRect.bottom;

            // 图片位置适应裁剪框位置
            if(newLeft > left) {
                // 图片左侧超过裁剪框
                newLeft = left;
                // The scaled image is at least as wide as the crop, so snapping the overhanging
                // side to the crop edge keeps the crop inside it; example: crop 100..900, image
                // 150..1150 moves to 100..1100.
                newRight = left + targetWidth;
            } else if(newRight < right) {
                // 图片右侧超过裁剪框
                newRight = right;
                newLeft = right - targetWidth;
            }

            if(newTop > top) {
                // 图片上侧超过裁剪框
                newTop = top;
                newBottom = top + targetHeight;
            } else if(newBottom < bottom) {
                // 图片下侧超过裁剪框
                newBottom = bottom;
                newTop = bottom - targetHeight;
            }

            // Crop target equals its current edges, so only the image edges get animated or
            // applied.
            if(animate) {
                // 执行动画
                animateRects(left, top, right, bottom, newLeft, newTop, newRight, newBottom);
            } else {
                applyRects(left, top, right, bottom, newLeft, newTop, newRight, newBottom);
            }

        } else {

            float scale;
            float scaleX;
            float scaleY;

            // True when the crop is no wider in aspect than the content area; the frame is then
            // fitted to content height and centred horizontally, otherwise fitted to content width
            // and centred vertically.
            boolean isLandscape = !(cropRect.width() / cropRect.height() > (float) contentWidth / (float) contentHeight);

            if(isLandscape) {
                // View的界面更宽，按照高度调整
                newTop = padding;
                newBottom = viewHeight - padding;
                // Example: view 1080x1920, padding 72, crop 300x900: top 72, bottom 1848, width
                // 1776 / 3 = 592, left (1080 - 592) / 2 = 244, scale 592 / 300.
                newLeft = (viewWidth - contentHeight * (cropRect.width() / cropRect.height())) / 2f;
                newRight = newLeft + contentHeight * (cropRect.width() / cropRect.height());

                // 缩放比例  newSize / oldSize
                scale = (newRight - newLeft) / cropRect.width();

            } else {
                // View的界面更高，按照宽度调整
                newLeft = padding;
                newRight = viewWidth - padding;
                newTop = (viewHeight - contentWidth / (cropRect.width() / cropRect.height())) / 2f;
                newBottom = newTop + contentWidth / (cropRect.width() / cropRect.height());

                // 缩放比例  newSize / oldSize
                scale = (newRight - newLeft) / cropRect.width();
            }

            Matrix targetMatrix = new Matrix();

            RectF targetRect = new RectF(imageRect);

            // The corner opposite the dragged handle stayed fixed during the drag; the image is
            // scaled about that corner and shifted by the same amount the corner moves, so the
            // same image area stays inside the enlarged frame.
            switch (dragHandle) {
                case 0:
                    // 左上角
                    scaleX = cropRect.right;
                    scaleY = cropRect.bottom;
                    targetX = newRight - scaleX;
                    targetY = newBottom - scaleY;
                    break;

                case 1:
                    // 右上角
                    scaleX = cropRect.left;
                    scaleY = cropRect.bottom;
                    targetX = newLeft - scaleX;
                    targetY = newBottom - scaleY;
                    break;

                case 2:
                    // 左下角
                    scaleX = cropRect.right;
                    scaleY = cropRect.top;
                    targetX = newRight - scaleX;
                    targetY = newTop - scaleY;
                    break;

                case 3:
                    // 右下角
                    scaleX = cropRect.left;
                    scaleY = cropRect.top;
                    targetX = newLeft - scaleX;
                    targetY = newTop - scaleY;
                    break;
                default:
                    scaleX = 0;
                    scaleY = 0;
                    targetX = 0;
                    targetY = 0;
                    break;
            }
            targetMatrix.setScale(scale, scale, scaleX, scaleY);
            targetMatrix.postTranslate(targetX, targetY);
            // The image's new bounds are imageRect pushed through the same scale-and-shift as the
            // frame.
            targetMatrix.mapRect(targetRect);

            // Here both the crop frame and the image move, from the fitted frame's current edges
            // to its new ones.
            if(animate) {
                animateRects(newLeft, newTop, newRight, newBottom,
                        targetRect.left, targetRect.top, targetRect.right, targetRect.bottom);
            } else {
                applyRects(newLeft, newTop, newRight, newBottom,
                        targetRect.left, targetRect.top, targetRect.right, targetRect.bottom);
            }
        }

    }

    /**
     * 执行位置动画
     */
    private void animateRects(float newCropLeft, float newCropTop, float newCropRight, float newCropBottom,
                              float newImageLeft, float newImageTop, float newImageRight, float newImageBottom) {

        // One named holder per edge that changes; unchanged edges get none, and onAnimationUpdate
        // leaves them alone when their name returns null.
        List<PropertyValuesHolder> holders = new ArrayList<>();

        if(cropRect.left != newCropLeft) {
            holders.add(PropertyValuesHolder.ofFloat("new_crop_rect_left", cropRect.left, newCropLeft));
        }
        if(cropRect.top != newCropTop) {
            holders.add(PropertyValuesHolder.ofFloat("new_crop_rect_top", cropRect.top, newCropTop));
        }
        if(cropRect.right != newCropRight) {
            holders.add(PropertyValuesHolder.ofFloat("new_crop_rect_right", cropRect.right, newCropRight));
        }
        if(cropRect.bottom != newCropBottom) {
            holders.add(PropertyValuesHolder.ofFloat("new_crop_rect_bottom", cropRect.bottom, newCropBottom));
        }

        if(imageRect.left != newImageLeft) {
            holders.add(PropertyValuesHolder.ofFloat("new_image_rect_left", imageRect.left, newImageLeft));
        }
        if(imageRect.top != newImageTop) {
            holders.add(PropertyValuesHolder.ofFloat("new_image_rect_top", imageRect.top, newImageTop));
        }
        if(imageRect.right != newImageRight) {
            holders.add(PropertyValuesHolder.ofFloat("new_image_rect_right", imageRect.right, newImageRight));
        }
        if(imageRect.bottom != newImageBottom) {
            holders.add(PropertyValuesHolder.ofFloat("new_image_rect_bottom", imageRect.bottom, newImageBottom));
        }

        // Nothing changes, so no animation starts and no redraw is requested.
        if(holders.size() == 0) {
            Logger.log("CropView", "startAnimation:  no animation");
        } else {
            // A running animation is cancelled first; its last frame already updated cropRect and
            // imageRect, so the new holders start from those intermediate edges.
            if(animator != null && animator.isRunning()) {
                animator.cancel();
            }
            // Holders replace the animator's previous values each time, so the same animator
            // serves every tween.
            animator.setValues(holders.toArray(new PropertyValuesHolder[0]));
            animator.start();
        }

    }

    /**
     * 应用新的尺寸
     */
    private void applyRects(float newCropLeft, float newCropTop, float newCropRight, float newCropBottom,
                            float newImageLeft, float newImageTop, float newImageRight, float newImageBottom){
        // 应用裁剪框尺寸变化
        if(cropRect.left != newCropLeft){
            cropRect.left = newCropLeft;
        }
        if(cropRect.top != newCropTop){
            cropRect.top = newCropTop;
        }
        if(cropRect.right != newCropRight){
            cropRect.right = newCropRight;
        }
        if(cropRect.bottom != newCropBottom){
            cropRect.bottom = newCropBottom;
        }

        // 应用达到新图片尺寸的缩放矩阵
        RectF targetRect = new RectF(newImageLeft, newImageTop, newImageRight, newImageBottom);
        // Maps the current imageRect onto the target; targets built by uniform scaling keep the
        // aspect so CENTER fits exactly, and posting it onto suppMatrix moves the image there in
        // view coordinates.
        Matrix changMatrix = new Matrix();
        changMatrix.setRectToRect(imageRect, targetRect, Matrix.ScaleToFit.CENTER);
        suppMatrix.postConcat(changMatrix);

        // 矩阵重新计算
        updateDisplayMatrix();
        // updateDisplayMatrix has refreshed imageRect and the pixel size; this redraws them.
        invalidate();
    }

    /**
     * 更新选择框尺寸数据显示
     */
    private void updateCropSize() {
        // Without a bitmap the previous sizes stay, yet the listener is still notified.
        if(bitmap != null) {
            // 裁剪区域 / 原图 * imageWidth
            cropWidth = (int) (cropRect.width() / imageRect.width() * (float) getImageWidth() + 0.5f);
            cropHeight = (int) (cropRect.height() / imageRect.height() * (float) getImageHeight() + 0.5f);
        }

        if(this.cropSizeListener != null) {
            this.cropSizeListener.onCropSizeChanged(cropWidth, cropHeight);
        }
    }

    /**
     * 旋转
     */
    public void rotateImage(){
        // Keeps rotation in 0..270; positive degrees on an Android matrix turn the image clockwise
        // on screen.
        rotation = (rotation+90) % 360;
        // Rotating about the crop centre keeps the same image point under the frame centre.
        suppMatrix.postRotate(90,cropRect.centerX(),cropRect.centerY());
        updateDisplayMatrix();
        // Outside a handle drag dragHandle is -1, so this re-fit enlarges or shifts the rotated
        // image to cover the crop without animation.
        adjustCropRect(false);
    }

    /**
     * 依据裁剪区域大小缩放图片原始大小
     * @param w int
     * @param h int
     */
    public void zoomToPixelSize(int w,int h){
        // With a free ratio, the frame is first refitted to the content area with aspect w/h; with
        // a locked ratio the current frame is kept.
        if(cropRatio == 0){
            // True when w/h is wider than the content area, so the frame spans the content width
            // and is centred vertically.
            boolean isLandscape = ((float) w / h) > (float) contentWidth / (float) contentHeight;
            float left, top, right, bottom;

            if(isLandscape){
                left = padding;
                right = viewWidth - padding;
                top = (viewHeight - contentWidth / ((float) w / h)) / 2f;
                bottom = top + contentWidth / ((float) w / h);

            }else{
                top = padding;
                bottom = viewHeight - padding;
                left = (viewWidth - contentHeight * ((float) w / h)) / 2f;
                right = left + contentHeight * ((float) w / h);
            }

            cropRect.set(left,top,right,bottom);
        }

        // Scale at which the frame spans w image pixels: crop 900 px, image 4000 px wide, w 1200
        // gives an on-screen image width of 3000 px, and 900 / 3000 * 4000 = 1200.
        float scale = (cropRect.width() * (float) getImageWidth() / w) / imageRect.width();
        float newLeft, newTop, newRight, newBottom;
        float newWidth = imageRect.width() * scale;
        float newHeight = imageRect.height() * scale;

        // Scaled about the image centre, then an overhanging edge is snapped to the frame as in
        // adjustCropRect.
        newLeft = imageRect.centerX() - newWidth / 2;
        newRight = imageRect.centerX() + newWidth / 2;
        newTop = imageRect.centerY() - newHeight / 2;
        newBottom = imageRect.centerY() + newHeight / 2;

        if(newLeft > cropRect.left){
            newLeft = cropRect.left;
            newRight = cropRect.left + newWidth;
        }else if(newRight < cropRect.right){
            newRight = cropRect.right;
            newLeft = cropRect.right - newWidth;
        }

        if(newTop > cropRect.top){
            newTop = cropRect.top;
            newBottom = cropRect.top + newHeight;
        }else if(newBottom < cropRect.bottom){
            newBottom = cropRect.bottom;
            newTop = cropRect.bottom - newHeight;
        }

        // The frame is kept as is and the image jumps to its new bounds without animation.
        applyRects(cropRect.left,cropRect.top,cropRect.right,cropRect.bottom,newLeft,newTop,newRight,newBottom);
    }



    /**
     * 设定裁剪框比例
     *
     * @param ratio   float
     * @param animate boolean
     */
    public void setCropRatio(float ratio, boolean animate) {
        // The ratio is stored even when 0, which only unlocks it and leaves the frame and image
        // untouched.
        cropRatio = ratio;
        if(cropRatio == 0){
            return;
        }

        float left, top, right, bottom;
        // A ratio wider than the content area fits the frame to content width, otherwise to
        // content height; both centre it in the view.
        boolean isLandscape = ratio > (float) contentWidth / (float) contentHeight;

        if(isLandscape) {
            // 高度适应
            left = padding;
            right = viewWidth - padding;
            top = (viewHeight - contentWidth / ratio) / 2f;
            bottom = top + contentWidth / ratio;

        } else {
            // 宽度适应
            top = padding;
            bottom = viewHeight - padding;
            left = (viewWidth - contentHeight * ratio) / 2f;
            right = left + contentHeight * ratio;
        }
        // Local view-pixel sizes of the new frame; they shadow the image-pixel fields of the same
        // name.
        float cropWidth = right - left;
        float cropHeight = bottom - top;

        float newWidth;
        float newHeight;
        float newLeft, newTop, newRight, newBottom;

        float scaleWidth = 1;
        float scaleHeight = 1;

        //图片尺寸适应裁剪框大小
        if(imageRect.width() < cropWidth) {
            // The image only grows here, by the factor that lets it cover the new frame on both
            // sides.
            scaleWidth = cropWidth / imageRect.width();
        }

        if(imageRect.height() < cropHeight) {
            scaleHeight = cropHeight / imageRect.height();
        }

        // 选取适应裁剪框的最大缩放比
        float scale = Math.max(scaleWidth, scaleHeight);

        newWidth = imageRect.width() * scale;
        newHeight = imageRect.height() * scale;

        // Scaled about the image centre, then an overhanging edge is snapped to the frame so the
        // frame lies inside the image.
        newLeft = imageRect.centerX() - newWidth / 2;
        newRight = imageRect.centerX() + newWidth / 2;
        newTop = imageRect.centerY() - newHeight / 2;
        newBottom = imageRect.centerY() + newHeight / 2;

        // 处理图片位置超出裁剪框的情况
        if(newLeft > left) {
            newLeft = left;
            newRight = left + newWidth;
        } else if(newRight < right) {
            newRight = right;
            newLeft = right - newWidth;
        }

        if(newTop > top) {
            newTop = top;
            newBottom = top + newHeight;
        } else if(newBottom < bottom) {
            newBottom = bottom;
            newTop = bottom - newHeight;
        }

        // Extra factor (below 1) applied when the frame would cover fewer than minCropSize image
        // pixels on its shorter side.
        float limitScale = 1;

        // 裁剪区域对应的像素小于最小截取尺寸时，缩小图片
        if(cropRatio > 1) {
            // For ratios above 1 the height is the shorter side, otherwise the width. Example:
            // cropHeight 500, newHeight 1000, image 60 px high covers 30 px, so limitScale = 60 /
            // 50 * 500 / 1000 = 0.6, and the image shrinks to 600 px, where 500 / 600 * 60 = 50.
            if((cropHeight / newHeight * (float) getImageHeight()) < minCropSize){
                limitScale = getImageHeight() / (float) minCropSize * cropHeight / newHeight;
            }
        } else {
            if((cropWidth / newWidth) * getImageWidth() < minCropSize) {
                limitScale = getImageWidth() / (float) minCropSize * cropWidth / newWidth;
            }
        }

        if(limitScale != 1) {

            // The smaller image is again scaled about its own centre and its edges re-snapped to
            // the frame.
            RectF rect = new RectF(newLeft, newTop, newRight, newBottom);
            float right2, top2, left2, bottom2, width2, height2;
            width2 = rect.width() * limitScale;
            height2 = rect.height() * limitScale;

            left2 = rect.centerX() - width2 / 2;
            right2 = rect.centerX() + width2 / 2;
            top2 = rect.centerY() - height2 / 2;
            bottom2 = rect.centerY() + height2 / 2;

            // 处理图片位置超出裁剪框的情况
            if(left2 > left) {
                left2 = left;
                right2 = left + width2;
            } else if(right2 < right) {
                right2 = right;
                left2 = right - width2;
            }

            if(top2 > top) {
                top2 = top;
                bottom2 = top + height2;
            } else if(bottom2 < bottom) {
                bottom2 = bottom;
                top2 = bottom - height2;
            }

            newLeft = left2;
            newRight = right2;
            newTop = top2;
            newBottom = bottom2;
        }

        // The frame moves from the fitted position computed above; callers passing false get it at
        // once.
        if(animate) {
            // 执行动画
            animateRects(left, top, right, bottom, newLeft, newTop, newRight, newBottom);
        } else {
            applyRects(left, top, right, bottom, newLeft, newTop, newRight, newBottom);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Content size and fitting depend on these, so the base matrix is only meaningful after
        // this runs.
        this.viewWidth = w;
        this.viewHeight = h;
        this.contentWidth = w -padding*2;
        this.contentHeight = h-padding*2;

        if(bitmap != null){
            Rect cropRect = new Rect();
            // No crop size yet means the whole displayed image is the crop; otherwise the current
            // crop is captured in image pixels before the matrices change.
            if(cropWidth == 0 || cropHeight == 0){
                cropRect.set(0,0, getImageWidth(), getImageHeight());
            }else{
                // The local Rect shadows the field, so the view-space frame is read as
                // this.cropRect.
                int left = (int) ((this.cropRect.left - imageRect.left) / imageRect.width() * getImageWidth());
                int top = (int) ((this.cropRect.top - imageRect.top) / imageRect.height() * getImageHeight());
                cropRect.set(left,top,left + cropWidth,top + cropHeight);
            }
            // Order matters: base matrix for the new size, display matrix and imageRect from it,
            // ratio fitting of the frame, then the saved pixel rect restores size and position.
            resetBaseMatrix();
            updateDisplayMatrix();
            setCropRatio(cropRatio,false);
            setCropPixelRect(cropRect);
        }

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With no bitmap nothing is drawn, child views included.
        if(bitmap == null){
            return;
        }
        // Layers from bottom to top: image, dark mask with the crop punched out, frame and
        // handles, optional grid and size text, then child views.
        drawBitmap(canvas);
        drawOverlay(canvas);
        drawCropFrame(canvas);
        if(showGrid){
            drawGrid(canvas);
        }
        if(showText){
            drawSizeText(canvas);
        }

        super.dispatchDraw(canvas);
    }

    /**
     * 触摸事件
     * @param ev MotionEvent
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Release re-fits the image and frame with animation and clears the gesture state before
        // the event reaches a detector.
        if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL ||
                ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            adjustCropRect(true);
            touchMode = 0;
            dragHandle = -1;
        }

        // Single-pointer events drive pan and handle drags unless this gesture has already
        // pinched.
        if(ev.getPointerCount() == 1 && touchMode != 2) {
            return gestureDetector.onTouchEvent(ev);

        } else if(ev.getPointerCount() == 2 && dragHandle == -1) {
            // Two pointers drive the pinch only while no handle is held.
            return scaleDetector.onTouchEvent(ev);

        } else {
            // More than two pointers, or a second finger during a handle drag, are not handled.
            return false;
        }
    }

    /**
     * 绘制图片
     * @param canvas Canvas
     */
    protected void drawBitmap(Canvas canvas) {
        // The bitmap is drawn through displayMatrix, so pan, zoom, rotation and flips all show at
        // once.
        canvas.drawBitmap(bitmap, displayMatrix, bitmapPaint);
    }

    /**
     * 裁剪框外部蒙层
     * @param canvas Canvas
     */
    protected void drawOverlay(@NonNull Canvas canvas){
        // An offscreen layer lets CLEAR erase only the mask, not the bitmap already drawn below
        // it.
        final int count = canvas.saveLayer(0,0,this.getWidth(),this.getHeight(),null,Canvas.ALL_SAVE_FLAG);
        canvas.drawRect(0,0,this.getWidth(),this.getHeight(),this.maskPaint);
        // The shared mask paint gets CLEAR only for the crop rectangle and is reset to normal
        // drawing right after, ready for the next frame.
        maskPaint.setXfermode(clearXfermode);
        canvas.drawRect(cropRect,maskPaint);
        maskPaint.setXfermode(null);
        canvas.restoreToCount(count);
    }

    /**
     * 绘制裁剪框
     * @param canvas Canvas
     */
    protected void drawCropFrame(Canvas canvas) {
        // The style is set back to STROKE because the handle circles below leave the shared paint
        // on FILL.
        this.borderPaint.setStyle(Paint.Style.STROKE); // 样式描边
        canvas.drawRect(cropRect,this.borderPaint);

        this.borderPaint.setStyle(Paint.Style.FILL); // 样式填充
        canvas.drawCircle(cropRect.left,cropRect.top,this.handleRadius,borderPaint); // 左上
        canvas.drawCircle(cropRect.right,cropRect.top,this.handleRadius,borderPaint); // 右上
        canvas.drawCircle(cropRect.right,cropRect.bottom,this.handleRadius,borderPaint); // 右下
        canvas.drawCircle(cropRect.left,cropRect.bottom,this.handleRadius,borderPaint); // 左下
    }

    /**
     * 绘制网格
     * @param canvas Canvas
     */
    protected void drawGrid(@NonNull Canvas canvas){
        // Two lines in each direction split the frame into thirds.
        for(int i=1; i < 3;i++){
            canvas.drawLine(cropRect.left,cropRect.top + cropRect.height() / 3f * i,cropRect.right,cropRect.top + cropRect.height() / 3f * i,gridPaint);
            canvas.drawLine(cropRect.left + cropRect.width() / 3f * i,cropRect.top,cropRect.left + cropRect.width() / 3f * i,cropRect.bottom,gridPaint);
        }
    }

    /**
     * 绘制尺寸文字
     * @param canvas Canvas
     */
    protected void drawSizeText(Canvas canvas){
        // Shows the crop size in image pixels, centred in the frame.
        textOverlay.draw(canvas,String.format("%d x %d",cropWidth,cropHeight),cropRect.centerX(),cropRect.centerY());
    }

    /***
     * 水平翻转
     */
    public void flipHorizontal(){
        // Mirrors across the vertical line through the crop centre, in view space.
        suppMatrix.postScale(-1,1,cropRect.centerX(),cropRect.centerY());
        // At 90 or 270 degrees the screen's horizontal axis is the bitmap's vertical axis, so the
        // other flag is toggled.
        if(rotation % 180 == 0){
            this.horizontalFlipped = !this.horizontalFlipped;
        }else{
            this.verticalFlipped = !this.verticalFlipped;
        }
        updateDisplayMatrix();
        invalidate();
    }

    /***
     * 垂直翻转
     */
    public void flipVertical(){
        // Mirrors across the horizontal line through the crop centre, in view space.
        suppMatrix.postScale(1,-1,cropRect.centerX(),cropRect.centerY());
        // Same axis swap as flipHorizontal for 90 and 270 degrees.
        if(rotation % 180 == 0){
            this.verticalFlipped = !this.verticalFlipped;
        }else{
            this.horizontalFlipped = !this.horizontalFlipped;
        }
        updateDisplayMatrix();
        invalidate();
    }

    /**
     * 截取图片
     * @param callback CropCallback
     */
    public void cropImage(@NonNull CropCallback callback){
        // Crop margins from each edge of the displayed image, converted to displayed-image pixels
        // and truncated.
        int left = (int) ((this.cropRect.left - imageRect.left) / this.imageRect.width() * getImageWidth());
        int top = (int) ((this.cropRect.top - imageRect.top) / this.imageRect.height() * getImageHeight());
        int right = (int) ((this.imageRect.right - this.cropRect.right) / this.imageRect.width() * getImageWidth());
        int bottom = (int) ((this.imageRect.bottom - cropRect.bottom) / imageRect.height() * getImageHeight());

        RectF preCrop = new RectF();
        // Turns displayed margins into a rectangle in unrotated bitmap coordinates. At 90 degrees
        // the displayed top margin is the distance from the bitmap's left edge, the right margin
        // the distance from its top, and the width and height swap.
        if (rotation % 360 == 0){
            preCrop.set(left, top, left + cropWidth, top + cropHeight);
        } else if (rotation % 360 == 90) {
            preCrop.set(top, right, top + cropHeight, right + cropWidth);
        } else if (rotation % 360 == 180){
            preCrop.set(right, bottom, right + cropWidth, bottom + cropHeight);
        } else {
            preCrop.set(bottom, left, bottom + cropHeight, left + cropWidth);
        }

        // Recorded flips are then mirrored about the bitmap centre; mapRect gives back an ordered
        // rectangle.
        Matrix preMatrix = new Matrix();
        if(this.horizontalFlipped) {
            preMatrix.postScale(-1, 1, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        }
        if(this.verticalFlipped) {
            preMatrix.postScale(1, -1, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        }
        preMatrix.mapRect(preCrop);

        // Flips and then rotation are applied to the extracted pixels so the output is oriented as
        // shown on screen.
        Matrix matrix = new Matrix();
        if(this.horizontalFlipped) {
            matrix.postScale(-1, 1);
        }
        if(this.verticalFlipped) {
            matrix.postScale(1, -1);
        }
        matrix.postRotate(this.rotation);

        // Bitmap.createBitmap throws when the region falls outside the source, so the callback
        // gets onCancel instead of a result.
        try {
            Bitmap bitmap = Bitmap.createBitmap(this.bitmap, (int) preCrop.left, (int) preCrop.top,
                    (int) preCrop.width(), (int) preCrop.height(), matrix, true);

            CropInfo info = new CropInfo();
            info.ratio = cropRatio;
            // Only suppMatrix is saved; setCropInfo rebuilds the rest from the current view size.
            float[] values = new float[9];
            suppMatrix.getValues(values);
            info.matrixValues = values;
            info.horizontalFlipped = this.horizontalFlipped;
            info.verticalFlipped = this.verticalFlipped;
            info.rotation = this.rotation;
            // Stored in displayed-image pixels from the unrotated margins, the form
            // setCropPixelRect reads back.
            info.pixelRect = new Rect(left, top, left + cropWidth, top + cropHeight);
            callback.onCropped(bitmap, info);
        }catch (Exception e){ // 异常
            Logger.log("CropView",e.getMessage());
            callback.onCancel();
        }
    }

    /**
     * 获取图片宽度
     */
    /**
     * The smallest crop result in image pixels, {width, height}: minCropSize on the shorter side,
     * the other side following the fixed ratio when one is set.
     */
    public int[] getMinCropSize(){
        if(cropRatio == 0){
            return new int[]{minCropSize, minCropSize};
        }
        // Example with minCropSize 50: ratio 1.5 gives {75, 50} and ratio 0.5 gives {50, 100}.
        if(cropRatio >= 1){
            return new int[]{Math.round(minCropSize * cropRatio), minCropSize};
        }
        return new int[]{minCropSize, Math.round(minCropSize / cropRatio)};
    }

    /**
     * At 90 or 270 degrees width and height swap, so sizes refer to the image as displayed.
     */
    public int getImageWidth(){
        return rotation % 180 == 0 ? bitmap.getWidth() : bitmap.getHeight();
    }

    /**
     * 获取图片高度
     */
    public int getImageHeight(){
        // Counterpart of getImageWidth with the sides swapped.
        return rotation % 180 == 0 ? bitmap.getHeight() : bitmap.getWidth();
    }

    /**
     * 设置图片
     */
    public void setBitmap(@NonNull Bitmap bitmap){
        // Clears rotation, flips and all user transforms so the new bitmap starts fitted to the
        // content area.
        this.bitmap = bitmap;
        horizontalFlipped = false;
        verticalFlipped = false;
        rotation = 0;
        suppMatrix.reset();
        // Before layout this does nothing; onSizeChanged later rebuilds the base matrix and
        // restores the crop in image pixels.
        resetBaseMatrix();
        updateDisplayMatrix();
        // The ratio is unlocked, then the frame is set to cover the whole image; the image target
        // equals its current bounds, so it does not move.
        cropRatio = 0;
        applyRects(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom,
                imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);
    }

    /** 尺寸文字点击监听，当前未保存 */
    public void setOnClickCropTextListener(@Nullable OnCropTextClickListener listener) {
    }

    /**
     * 设置裁剪框大小变化监听器
     */
    public void setOnCropSizeChangeListener(@NonNull OnCropSizeChangeListener listener) {
        // A single listener is kept; each call replaces the previous one.
        this.cropSizeListener = listener;
    }

    /**
     * 获取裁剪框宽度
     * @return int
     */
    public int getCropWidth() {
        return cropWidth;
    }

    /**
     * 获取裁剪框高度
     * @return int
     */
    public int getCropHeight() {
        return cropHeight;
    }

    /**
     * 动画是否正在运行
     * @return boolean
     */
    public boolean isAnimating() {
        // True only while a tween started by animateRects is still running.
        return this.animator != null && this.animator.isRunning();
    }

    /**
     * 获取裁剪区域的宽高比
     */
    public float getCropRatio() {
        return cropRatio;
    }

    /**
     * 设置裁剪信息
     * @param info CropInfo
     */
    public void setCropInfo(CropInfo info) {
        // Ratio fitting runs first so the frame has its shape; then orientation and the saved
        // transform are restored, the display refreshed, and the pixel rect sizes and positions
        // the image.
        setCropRatio(info.ratio, false);
        this.horizontalFlipped = info.horizontalFlipped;
        this.verticalFlipped = info.verticalFlipped;
        this.rotation = info.rotation;
        // Replaces the whole user transform with the saved nine values.
        suppMatrix.setValues(info.matrixValues);
        updateDisplayMatrix();
        setCropPixelRect(info.pixelRect);
    }

    /**
     * 设置按照像素大小截图
     * @param pixelRect Rect
     */
    public void setCropPixelRect(@NonNull Rect pixelRect) {
        // First the image is zoomed so the frame spans the requested width, then shifted so
        // pixelRect.left pixels lie left of the frame. Example: left 400 of a 4000 px image shown
        // 2000 px wide puts the image's left edge 200 px left of the frame.
        zoomToPixelSize(pixelRect.width(), pixelRect.height());
        float deltaX = (cropRect.left - (pixelRect.left / (float) getImageWidth() * imageRect.width()))
                - imageRect.left;
        float deltaY = (cropRect.top - pixelRect.top / (float) getImageHeight() * imageRect.height())
                - imageRect.top;
        float newImageLeft = imageRect.left + deltaX;
        float newImageTop = imageRect.top + deltaY;
        float newImageRight = imageRect.right + deltaX;
        float newImageBottom = imageRect.bottom + deltaY;
        // The frame stays where zoomToPixelSize left it; only the image moves.
        applyRects(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom, newImageLeft,
                newImageTop, newImageRight, newImageBottom);
    }

    /**
     * 设定是否固定当前裁剪框的宽高比
     * @param fixed boolean
     */
    public void setFixedRatio(boolean fixed) {
        // Locks the current frame aspect, or unlocks it with 0; the geometry itself is left
        // unchanged.
        this.cropRatio = fixed ? cropRect.width() / cropRect.height() : 0;
    }

    /**
     * 动画运行时回调此方法 完成每帧的渲染
     * @param animation ValueAnimator
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value;
        // getAnimatedValue returns null for a name with no holder, so edges not being animated
        // keep their current values.
        if((value = (Float) animation.getAnimatedValue("new_crop_rect_left")) != null) {
            cropRect.left = value;
        }
        if((value = (Float) animation.getAnimatedValue("new_crop_rect_top")) != null) {
            cropRect.top = value;
        }
        if((value = (Float) animation.getAnimatedValue("new_crop_rect_right")) != null) {
            cropRect.right = value;
        }
        if((value = (Float) animation.getAnimatedValue("new_crop_rect_bottom")) != null) {
            cropRect.bottom = value;
        }

        // Each frame builds the image target from the current imageRect plus the animated edges.
        // The step from current to target is posted onto suppMatrix, and updateDisplayMatrix then
        // makes imageRect the new current rect for the next frame.
        RectF targetImage = new RectF(imageRect);

        if((value = (Float) animation.getAnimatedValue("new_image_rect_left")) != null) {
            targetImage.left = value;
        }
        if((value = (Float) animation.getAnimatedValue("new_image_rect_top")) != null) {
            targetImage.top = value;
        }
        if((value = (Float) animation.getAnimatedValue("new_image_rect_right")) != null) {
            targetImage.right = value;
        }
        if((value = (Float) animation.getAnimatedValue("new_image_rect_bottom")) != null) {
            targetImage.bottom = value;
        }

        // 更新图片显示矩阵
        Matrix changeMatrix = new Matrix();
        changeMatrix.setRectToRect(imageRect, targetImage, Matrix.ScaleToFit.CENTER);
        suppMatrix.postConcat(changeMatrix);
        updateDisplayMatrix();
        invalidate();

    }
}
