/*
 * Shows a list of StitchPhoto images joined end to end inside one scrollable view. When
 * orientation is 1 the photos are stacked top to bottom and scaled to the view width; otherwise
 * they run left to right and are scaled to the view height. update works out each photo's full
 * scaled size from the view size and its bitmap. setShowRect then lays the photos out by
 * subtracting their four clip amounts and chaining each rect to its neighbour. Touch goes through
 * a GestureDetector: a tap selects or deselects a photo, dragging one of the selected photo's two
 * handles changes its clip, and other drags or flings scroll the content, with snapScrollToBounds
 * springing the scroll back into range. Filter and photo changes are handed to loader tasks on a
 * shared executor, and onSizeChanged re-runs the layout after a resize, such as the one
 * setOrientation requests.
 */
package com.prisario.photoeditor.view.stitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.resources2.ColorIds;
import app.resources2.ResourceIdTable;
import app.util.CollectionUtil;

import com.prisario.photoeditor.activity.StitchActivity;
import com.prisario.photoeditor.entity.StitchPhoto;

import filter.AdjustFilter;
import filter.Filter;

import listener.OperateListener;

import app.util2.DensityUtil;

import java.util.List;

import threadpool.ProxyThreadPools;

public class StitchView extends View {
    /**
     * Length in milliseconds of the spring-back animations started by snapScrollToBounds; flings
     * use their own 1000 ms duration.
     */
    private static final int SCROLL_DURATION = 300;
    /**
     * Cast from the constructor's context, so the view must be created with a StitchActivity
     * context. It is marked dirty before every asynchronous apply and passed to the photo filter
     * setters.
     */
    StitchActivity activity;
    /**
     * Kept by reference from setPhotos and changed in place by addPhoto, replacePhoto and
     * removePhoto. Several methods return early when it is null or empty.
     */
    List<StitchPhoto> photos;

    private Paint bitmapPaint;
    private Paint borderPaint;
    private Paint selectedPaint;

    /**
     * 1 stacks the photos vertically, each as wide as the view. Any other value places them
     * horizontally, each as tall as the view.
     */
    private int orientation = 1;
    private int viewWidth;
    private int viewHeight;

    /**
     * Gates the clamping in scrollTo. It is true for finger scrolls and flings and false for
     * programmatic positioning and spring-back animations, so those may end outside the min/max
     * scroll range.
     */
    private boolean userScrolling;

    /**
     * Recorded only when a filter is applied to every photo at once (no selection); a per-photo
     * filter leaves it unchanged.
     */
    private int filterSetPosition;

    /**
     * 20 dp in pixels; borderWidth is this times borderRatio percent.
     */
    private int borderBaseWidth;
    private int handleThickness;
    private int handleLength;
    /**
     * Extra scroll room allowed before the first and after the last photo, and the gap kept on
     * both sides when deciding whether the content overflows.
     */
    private int edgeMargin;
    /**
     * Outline of the selected photo, in content coordinates, refreshed by updateHandles.
     */
    private Rect selectedRect = new Rect();

    private int borderWidth;
    /**
     * 0 turns borders off: onDraw skips drawBorders when either the color or borderRatio is 0.
     */
    private int borderColor = 0;
    private int borderRatio = 20;
    private Matrix drawMatrix = new Matrix();
    private Filter filter;
    private AdjustFilter adjustFilter;
    private Filter glitchFilter;
    private StitchPhoto currentPhoto;
    private Drawable topHandle;
    private Drawable bottomHandle;
    private Drawable leftHandle;
    private Drawable rightHandle;
    /**
     * Set on every ACTION_DOWN by findTouchedHandle. While it is non-null, scroll gestures resize
     * the selected photo instead of scrolling, and flings are ignored.
     */
    private Drawable activeHandle;
    private GestureDetector gestureDetector;
    private OperateListener<StitchPhoto> operateListener;

    private Scroller scroller;

    /**
     * Set by setOrientation and consumed by the next onSizeChanged, which then resets all clips
     * and jumps to the start position instead of animating.
     */
    private boolean orientationChanged;

    public StitchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (StitchActivity) context;
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderBaseWidth = DensityUtil.dpToPx(context, 20.0F);
        // Integer arithmetic truncates. For example, if dpToPx gives 60 px, the default ratio of
        // 20 yields 1200 / 100 = 12 px.
        borderWidth = borderBaseWidth * borderRatio / 100;
        borderPaint.setStrokeWidth(borderWidth);
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setColor(ContextCompat.getColor(context, ColorIds.colorSelected));
        selectedPaint.setStrokeWidth(DensityUtil.dpToPx(context, 2.0F));

        topHandle = ContextCompat.getDrawable(context, ResourceIdTable.stitchHandleTop);
        bottomHandle = ContextCompat.getDrawable(context, ResourceIdTable.stitchHandleBottom);
        leftHandle = ContextCompat.getDrawable(context, ResourceIdTable.stitchHandleLeft);
        rightHandle = ContextCompat.getDrawable(context, ResourceIdTable.stitchHandleRight);
        handleLength = DensityUtil.dpToPx(context, 40.0F);
        handleThickness = DensityUtil.dpToPx(context, 20.0F);
        gestureDetector = new GestureDetector(context, new GestureHandler());
        scroller = new Scroller(context, new DecelerateInterpolator());
        edgeMargin = DensityUtil.dpToPx(context, 40.0F);
    }

    public AdjustFilter getAdjustFilter() {
        return adjustFilter;
    }

    /**
     * Total content length along the stacking axis, which feeds the scroll limits. In orientation
     * 1 it sums the show-rect heights: rects of 650 and 900 give 1550. Otherwise every photo is
     * viewHeight tall, so that is returned.
     */
    public int getAllPhotoHeight() {
        if (CollectionUtil.isEmpty(photos)) {
            return 0;
        } else if (orientation == 1) {
            int sum = 0;
            for (int i = 0; i < photos.size(); i++) {
                sum += photos.get(i).getShowRect().height();
            }
            return sum;
        } else {
            return viewHeight;
        }
    }

    /**
     * Mirror of getAllPhotoHeight: in orientation 1 every photo spans viewWidth, otherwise the
     * show-rect widths are summed.
     */
    public int getAllPhotoWidth() {
        if (CollectionUtil.isEmpty(photos)) {
            return 0;
        } else if (orientation == 1) {
            return viewWidth;
        } else {
            int sum = 0;
            for (int i = 0; i < photos.size(); i++) {
                sum += photos.get(i).getShowRect().width();
            }
            return sum;
        }
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderRatio() {
        return borderRatio;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public StitchPhoto getCurrentPhoto() {
        return currentPhoto;
    }

    public Filter getFilter() {
        return filter;
    }

    public int getFilterSetPosition() {
        return filterSetPosition;
    }

    public Filter getGlitchFilter() {
        return glitchFilter;
    }

    public int getOrientation() {
        return orientation;
    }

    public List<StitchPhoto> getPhotos() {
        return photos;
    }

    /**
     * Appends without a null check, so setPhotos must have supplied a list first. Loading, sizing
     * and layout of the new photo happen through the executor.
     */
    public void addPhoto(StitchPhoto photo) {
        photos.add(photo);
        applyPhotoAsync(photo, true, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (CollectionUtil.isEmpty(photos)) {
            return;
        }
        // Drawing uses content coordinates. The view's scroll offset shifts the canvas, so show
        // rects never need scroll adjustment here.
        for (int i = 0; i < photos.size(); i++) {
            StitchPhoto photo = photos.get(i);
            // draw bitmap
            if (photo.getBitmap() != null) {
                // save/restore scopes the clip to this one photo, so the part cut away by its
                // clips stays hidden and cannot paint over a neighbour.
                canvas.save();

                // clip
                canvas.clipRect(photo.getShowRect());

                // matrix
                float scale;
                float dx = 0;
                float dy = 0;
                // The bitmap is scaled to fill the view across the stacking axis, then shifted so
                // its clipped-off leading part sits just before the show rect. Example: a
                // 2000-px-wide bitmap in a 1000-px view gives scale 0.5; with showRect.top 800 and
                // clipTop 100, dy is 700, so scaled row 100 lands at y 800. Clip values are
                // therefore in scaled view pixels.
                if (orientation == 1) {
                    scale = (float) viewWidth / photo.getBitmap().getWidth();
                    dy = photo.getShowRect().top - photo.getClipTop();
                } else {
                    scale = (float) viewHeight / photo.getBitmap().getHeight();
                    dx = photo.getShowRect().left - photo.getClipLeft();
                }

                drawMatrix.setScale(scale, scale);
                drawMatrix.postTranslate(dx, dy);
                canvas.drawBitmap(photo.getBitmap(), drawMatrix, bitmapPaint);
                canvas.restore();
            }
        }
        // draw border
        if (borderColor != 0 && borderRatio != 0) {
            drawBorders(canvas);
        }
        // draw handles and border around
        if (currentPhoto != null) {
            canvas.drawRect(selectedRect, selectedPaint);
            if (orientation == 1) {
                topHandle.draw(canvas);
                bottomHandle.draw(canvas);
            } else {
                leftHandle.draw(canvas);
                rightHandle.draw(canvas);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The order matters: max sizes must be recomputed from the new view size before
        // setShowRect chains the rects; handles follow the rects, and the scroll range depends on
        // the new total length.
        viewWidth = w;
        viewHeight = h;
        // After an orientation switch, the old clips were measured along the other axis.
        // update(..., true) zeroes them, and the scroll jumps straight to the start position
        // without clamping.
        if (orientationChanged) {
            orientationChanged = false;
            updateAllPhotos(true);
            setShowRect(false);
            updateHandles();

            stopScroll();
            scrollToPosition(getStartScrollX(), getStartScrollY(), false);
        } else {
            // Keeps the existing clips and animates the scroll back into the range for the new
            // size.
            updateAllPhotos(false);
            setShowRect(false);
            updateHandles();

            snapScrollToBounds();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a handle drag ends, the scroll is brought
        // back into range, because dragging can change the total length.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event
                .getAction() == MotionEvent.ACTION_OUTSIDE) {
            if (activeHandle != null) {
                snapScrollToBounds();
            }
        }
        // Every event, including the up handled above, is still forwarded so that flings and taps
        // are recognised.
        return gestureDetector.onTouchEvent(event);
    }

    private class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            stopScroll();
            findTouchedHandle(e.getX(), e.getY());
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (activeHandle == null) {
                if (!isOverflowing()) {
                    return false;
                }
                if (orientation == 1) {
                    startScrollAnimation(getScrollX(), getScrollY(), 0, (int) -velocityY / 5, 1000, true);
                } else {
                    startScrollAnimation(getScrollX(), getScrollY(), (int) -velocityX / 5, 0, 1000, true);
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (activeHandle == null) {
                if (!isOverflowing()) {
                    return false;
                }
                if (orientation == 1) {
                    scrollBy(0, (int) distanceY);
                } else {
                    scrollBy((int) distanceX, 0);
                }
            } else {
                dragHandle(distanceX, distanceY);
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            selectPhotoAt(e.getX(), e.getY());
            invalidate();
            return true;
        }
    }

    /**
     * Only recomputes max sizes (and clips on orientation change); callers must then call
     * setShowRect to turn them into rects.
     */
    final void updateAllPhotos(boolean orientationChanged) {
        if (CollectionUtil.isEmpty(photos)) {
            return;
        }
        for (int i = 0; i < photos.size(); i++) {
            StitchPhoto photo = photos.get(i);
            update(photo, orientationChanged);
        }
    }

    /**
     * The listener may receive null, meaning nothing is selected.
     */
    private void notifyCurrentPhotoChanged() {
        if (operateListener != null) {
            operateListener.onPhotoSelected(currentPhoto);
        }
    }

    /**
     * The outline is inset by 1 dp, half its 2 dp stroke, so the stroke stays inside the photo.
     * Handles are centred on the two edges across the stacking axis. Example: centerX 500 and
     * handleLength 120 give x 440..560, spanning from showRect.top to top + handleThickness.
     */
    final void updateHandles() {
        if (currentPhoto == null) {
            return;
        }
        Rect showRect = currentPhoto.getShowRect();
        selectedRect.set(showRect);
        selectedRect.inset(DensityUtil.dpToPx(getContext(), 1.0F), DensityUtil.dpToPx(getContext(), 1.0F));
        if (orientation == 1) {
            topHandle.setBounds((int) (showRect.centerX() - (float) handleLength / 2), showRect.top, (int) (showRect
                    .centerX() + (float) handleLength / 2), showRect.top + handleThickness);
            bottomHandle.setBounds((int) (showRect.centerX() - (float) handleLength / 2), showRect.bottom -
                    handleThickness, (int) (showRect.centerX() + (float) handleLength / 2), showRect.bottom);
        } else {
            leftHandle.setBounds(showRect.left, (int) (showRect.centerY() - (float) handleLength / 2), showRect.left +
                    handleThickness, (int) (showRect.centerY() + (float) handleLength / 2));
            rightHandle.setBounds(showRect.right - handleThickness, (int) (showRect.centerY() - (float) handleLength / 2
            ), showRect.right, (int) (showRect.centerY() + (float) handleLength / 2));
        }
    }

    /**
     * Only starts the Scroller; computeScroll then applies each frame through scrollTo, where the
     * flag decides whether clamping applies.
     */
    private void startScrollAnimation(int startX, int startY, int dx, int dy, int duration, boolean userScrolling) {
        this.userScrolling = userScrolling;
        scroller.startScroll(startX, startY, dx, dy, duration);
        postInvalidate();
    }

    /**
     * abortAnimation finishes the Scroller without a final scrollTo, so the view stays at the last
     * frame's position.
     */
    private void stopScroll() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        userScrolling = true;
        super.scrollBy(x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (isOverflowing() && userScrolling) {
            if (orientation == 1) {
                int maxScroll = getMaxScroll();
                int minScroll = getMinScroll();
                if (y < minScroll) {
                    stopScroll();
                    y = minScroll;
                } else if (y > maxScroll) {
                    stopScroll();
                    y = maxScroll;
                }
            } else {
                int minScroll;
                int maxScroll = getMaxScroll();
                minScroll = getMinScroll();
                if (x < minScroll) {
                    stopScroll();
                    x = minScroll;
                } else if (x > maxScroll) {
                    stopScroll();
                    x = maxScroll;
                }
            }
        }
        super.scrollTo(x, y);
    }

    /**
     * With userScrolling false, the position is applied as given without clamping.
     */
    public void scrollToPosition(int startScrollX, int startScrollY, boolean userScrolling) {
        this.userScrolling = userScrolling;
        scrollTo(startScrollX, startScrollY);
    }

    /**
     * Lets the last photo end edgeMargin before the far edge. Example: total 3000, view 1000,
     * margin 120 gives 2120.
     */
    private int getMaxScroll() {
        int maxScroll;
        if (orientation == 1) {
            maxScroll = getAllPhotoHeight() - getHeight() + edgeMargin;
        } else {
            maxScroll = getAllPhotoWidth() - getWidth() + edgeMargin;
        }
        return maxScroll;
    }

    /**
     * Negative, so the first photo can sit edgeMargin in from the leading edge.
     */
    private int getMinScroll() {
        return -edgeMargin;
    }

    /**
     * Overflowing content starts with the first photo edgeMargin from the left. Shorter content is
     * centred: total 600 in a 1000-px-wide view gives (600 - 1000) / 2 = -200, leaving 200 px on
     * each side.
     */
    final int getStartScrollX() {
        int startScrollX;
        if (orientation == 0) {
            if (isOverflowing()) {
                startScrollX = -edgeMargin;
            } else {
                startScrollX = (getAllPhotoWidth() - getWidth()) / 2;
            }
        } else {
            startScrollX = 0;
        }
        return startScrollX;
    }

    /**
     * Vertical counterpart of getStartScrollX; 0 when photos run horizontally.
     */
    final int getStartScrollY() {
        int startScrollY;
        if (orientation == 1) {
            if (isOverflowing()) {
                startScrollY = -edgeMargin;
            } else {
                startScrollY = (getAllPhotoHeight() - getHeight()) / 2;
            }
        } else {
            startScrollY = 0;
        }
        return startScrollY;
    }

    /**
     * 将滚动位置回弹到有效范围内；选中首张或末张照片时回弹到对应边界，内容未超出时回到居中位置
     */
    final void snapScrollToBounds() {
        // Both this method and the calls below rely on getHeight/getWidth, so they need a laid-out
        // view.
        if (CollectionUtil.isEmpty(photos)) {
            return;
        }
        // 当第一张照片显示区域位置不在最上方（已滚偏移）时，此处先调整一下位置
        StitchPhoto stitchPhoto = photos.get(0);
        // A top or left handle drag lays out with setShowRect(true), which can leave the first
        // rect off the origin. Relaying from zero shifts every rect by the same amount, and the
        // scroll is shifted to match so nothing visibly jumps. Example: first top -150 and scrollY
        // 200 give yOffset 350; the rects move down 150 and the scroll follows.
        if (stitchPhoto.getShowRect().left != 0 || stitchPhoto.getShowRect().top != 0) {
            int xOffset = getScrollX() - stitchPhoto.getShowRect().left;
            int yOffset = getScrollY() - stitchPhoto.getShowRect().top;
            setShowRect(false);
            updateHandles();
            invalidate();
            scrollToPosition(xOffset, yOffset, false);
        }

        // Checks run in order: out of range first, then a selected first or last photo is pulled
        // fully into view at its end, then short content is re-centred. When the selection is not
        // in the list, indexOf returns -1 and neither selection case matches. All animations pass
        // userScrolling false so they are not clamped mid-way.
        if (orientation == 1) {
            if (isOverflowing()) {
                if (getScrollY() < getMinScroll()) {
                    startScrollAnimation(getScrollX(), getScrollY(), 0, getMinScroll() - getScrollY(),
                            SCROLL_DURATION, false);
                } else if (getScrollY() > getMaxScroll()) {
                    startScrollAnimation(getScrollX(), getScrollY(), 0, getMaxScroll() - getScrollY(),
                            SCROLL_DURATION, false);
                } else if (getScrollY() > getMinScroll() && photos.indexOf(currentPhoto) == 0) {
                    startScrollAnimation(getScrollX(), getScrollY(), 0, getMinScroll() - getScrollY(),
                            SCROLL_DURATION, false);
                } else if (getScrollY() < getMaxScroll() && photos.indexOf(currentPhoto) == photos.size() - 1) {
                    startScrollAnimation(getScrollX(), getScrollY(), 0, getMaxScroll() - getScrollY(),
                            SCROLL_DURATION, false);
                }
            } else {
                startScrollAnimation(getScrollX(), getScrollY(), 0, getStartScrollY() - getScrollY(), SCROLL_DURATION,
                        false);
            }
        } else {
            // Same rules along the x axis for horizontally placed photos.
            if (isOverflowing()) {
                if (getScrollX() < getMinScroll()) {
                    startScrollAnimation(getScrollX(), getScrollY(), getMinScroll() - getScrollX(), 0, SCROLL_DURATION,
                            false);
                } else if (getScrollX() > getMaxScroll()) {
                    startScrollAnimation(getScrollX(), getScrollY(), getMaxScroll() - getScrollX(), 0, SCROLL_DURATION,
                            false);
                } else if (getScrollX() > getMinScroll() && photos.indexOf(currentPhoto) == 0) {
                    startScrollAnimation(getScrollX(), getScrollY(), getMinScroll() - getScrollX(), 0, SCROLL_DURATION,
                            false);
                } else if (getScrollX() < getMaxScroll() && photos.indexOf(currentPhoto) == photos.size() - 1) {
                    startScrollAnimation(getScrollX(), getScrollY(), getMaxScroll() - getScrollX(), 0, SCROLL_DURATION,
                            false);
                }
            } else {
                startScrollAnimation(getScrollX(), getScrollY(), getStartScrollX() - getScrollX(), 0, SCROLL_DURATION,
                        false);
            }
        }
    }

    /**
     * Lengths are max size minus both clips along the stacking axis. Example: maxHeight 800,
     * clipTop 100, clipBottom 50 give 650, so photo 0 spans 0..650 and photo 1 starts at 650. With
     * fromHead true, the chain runs backward from the last photo's current bottom (or right). That
     * keeps every later edge fixed while earlier photos shift, so the rects must already have been
     * laid out once.
     */
    final void setShowRect(boolean fromHead) {
        if (CollectionUtil.isEmpty(photos)) {
            return;
        }
        if (fromHead) {
            // Each photo's end is anchored to the next photo's start, and its start is derived
            // from its length.
            for (int i = photos.size() - 1; i >= 0; i--) {
                StitchPhoto stitchPhoto = photos.get(i);

                int left;
                int top;
                int right;
                int bottom;
                if (orientation == 1) {
                    left = 0;
                    right = viewWidth;

                    if (i < photos.size() - 1) {
                        bottom = photos.get(i + 1).getShowRect().top;
                    } else {
                        bottom = stitchPhoto.getShowRect().bottom;
                    }
                    top = bottom - stitchPhoto.getMaxHeight() + stitchPhoto.getClipTop() + stitchPhoto.getClipBottom();
                } else {
                    top = 0;
                    bottom = viewHeight;

                    if (i < photos.size() - 1) {
                        right = photos.get(i + 1).getShowRect().left;
                    } else {
                        right = stitchPhoto.getShowRect().right;
                    }
                    left = right - stitchPhoto.getMaxWidth() + stitchPhoto.getClipLeft() + stitchPhoto.getClipRight();
                }

                stitchPhoto.getShowRect().set(left, top, right, bottom);
            }
        } else {
            // Forward pass from 0: each photo starts where the previous one ends.
            for (int i = 0; i < photos.size(); i++) {
                StitchPhoto stitchPhoto = photos.get(i);

                int left;
                int top;
                int right;
                int bottom;
                if (orientation == 1) {
                    left = 0;
                    right = viewWidth;

                    if (i > 0) {
                        top = photos.get(i - 1).getShowRect().bottom;
                    } else {
                        top = 0;
                    }

                    bottom = top + stitchPhoto.getMaxHeight() - stitchPhoto.getClipTop() - stitchPhoto.getClipBottom();
                } else {
                    top = 0;
                    bottom = viewHeight;

                    if (i > 0) {
                        left = photos.get(i - 1).getShowRect().right;
                    } else {
                        left = 0;
                    }
                    right = left + stitchPhoto.getMaxWidth() - stitchPhoto.getClipLeft() - stitchPhoto.getClipRight();
                }

                stitchPhoto.getShowRect().set(left, top, right, bottom);
            }
        }
    }

    /**
     * True when the content is longer than the view minus a margin at each end. Example: height
     * 1000 and margin 120 mean overflow once the total exceeds 760.
     */
    private boolean isOverflowing() {
        if (orientation == 1) {
            return getAllPhotoHeight() > getHeight() - edgeMargin * 2;
        } else {
            return getAllPhotoWidth() > getWidth() - edgeMargin * 2;
        }
    }

    /**
     * Called only while activeHandle is set, which requires a selection at touch-down. Clips are
     * clamped to at least 0 and so that at least 2 * handleThickness stays visible, keeping both
     * handles apart. Example: maxHeight 800, clipBottom 100, thickness 60 gives clipTop at most
     * 580.
     */
    private void dragHandle(float distanceX, float distanceY) {
        int clipTop = currentPhoto.getClipTop();
        int clipLeft = currentPhoto.getClipLeft();
        int clipRight = currentPhoto.getClipRight();
        int clipBottom = currentPhoto.getClipBottom();

        if (orientation == 1) {
            // Moving the finger down makes distanceY negative, which raises clipTop and trims the
            // top. setShowRect(true) keeps this photo's bottom edge, and everything after it, in
            // place.
            if (activeHandle == topHandle) {
                int newClipTop = (int) (clipTop - distanceY);
                if (newClipTop < 0) {
                    newClipTop = 0;
                } else if (newClipTop > currentPhoto.getMaxHeight() - clipBottom - handleThickness * 2) {
                    newClipTop = currentPhoto.getMaxHeight() - clipBottom - handleThickness * 2;
                }
                currentPhoto.setClipTop(newClipTop);
                setShowRect(true);
            } else if (activeHandle == bottomHandle) {
                int newClipBottom = (int) (clipBottom + distanceY);
                if (newClipBottom < 0) {
                    newClipBottom = 0;
                } else if (newClipBottom > currentPhoto.getMaxHeight() - clipTop - handleThickness * 2) {
                    newClipBottom = currentPhoto.getMaxHeight() - clipTop - handleThickness * 2;
                }
                currentPhoto.setClipBottom(newClipBottom);
                setShowRect(false);
            }
        } else {
            // Horizontal counterparts: the left edge is laid out from the end so the right edge
            // stays put, and the right edge is laid out from the start.
            if (activeHandle == leftHandle) {
                int newClipLeft = (int) (clipLeft - distanceX);
                if (newClipLeft < 0) {
                    newClipLeft = 0;
                } else if (newClipLeft > currentPhoto.getMaxWidth() - clipRight - handleThickness * 2) {
                    newClipLeft = currentPhoto.getMaxWidth() - clipRight - handleThickness * 2;
                }
                currentPhoto.setClipLeft(newClipLeft);
                setShowRect(true);
            } else if (activeHandle == rightHandle) {
                int newClipRight = (int) (clipRight + distanceX);
                if (newClipRight < 0) {
                    newClipRight = 0;
                } else if (newClipRight > currentPhoto.getMaxWidth() - clipLeft - handleThickness * 2) {
                    newClipRight = currentPhoto.getMaxWidth() - clipLeft - handleThickness * 2;
                }
                currentPhoto.setClipRight(newClipRight);
                setShowRect(false);
            }
        }

        updateHandles();
        invalidate();
    }

    /**
     * Strokes are centred on their line. Outer edges are therefore drawn half a width inside the
     * rect, so a 12-px border covers top..top+12. Seams between photos are drawn exactly on the
     * shared edge by both neighbours, giving a full-width line that straddles the join.
     */
    private void drawBorders(Canvas canvas) {
        for (int i = 0; i < photos.size(); i++) {
            Rect showRect = photos.get(i).getShowRect();
            if (orientation == 1) {
                if (photos.size() == 1) {
                    // top
                    canvas.drawLine(showRect.left, showRect.top + borderWidth / 2f, showRect.right, showRect.top +
                            borderWidth / 2f, borderPaint);
                    // bottom
                    canvas.drawLine(showRect.left, showRect.bottom - borderWidth / 2f, showRect.right, showRect
                            .bottom - borderWidth / 2f, borderPaint);
                } else {
                    if (i == 0) {
                        // top
                        canvas.drawLine(showRect.left, showRect.top + borderWidth / 2f, showRect.right, showRect.top +
                                borderWidth / 2f, borderPaint);
                        // bottom
                        canvas.drawLine(showRect.left, showRect.bottom, showRect.right, showRect.bottom, borderPaint);
                    } else if (i == photos.size() - 1) {
                        // top
                        canvas.drawLine(showRect.left, showRect.top, showRect.right, showRect.top, borderPaint);
                        // bottom
                        canvas.drawLine(showRect.left, showRect.bottom - borderWidth / 2f, showRect.right, showRect
                                .bottom - borderWidth / 2f, borderPaint);
                    } else {
                        // top
                        canvas.drawLine(showRect.left, showRect.top, showRect.right, showRect.top, borderPaint);
                        // bottom
                        canvas.drawLine(showRect.left, showRect.bottom, showRect.right, showRect.bottom, borderPaint);
                    }
                }

                // left
                canvas.drawLine(showRect.left + borderWidth / 2f, showRect.top, showRect.left + borderWidth / 2f,
                        showRect.bottom, borderPaint);

                // right
                canvas.drawLine(showRect.right - borderWidth / 2f, showRect.top, showRect.right - borderWidth / 2f,
                        showRect.bottom, borderPaint);
            } else {
                if (photos.size() == 1) {
                    // left
                    canvas.drawLine(showRect.left + borderWidth / 2f, showRect.top, showRect.left + borderWidth / 2f,
                            showRect.bottom, borderPaint);

                    // right
                    canvas.drawLine(showRect.right - borderWidth / 2f, showRect.top, showRect.right - borderWidth / 2f
                            , showRect.bottom, borderPaint);
                } else {
                    if (i == 0) {
                        // left
                        canvas.drawLine(showRect.left + borderWidth / 2f, showRect.top, showRect.left + borderWidth /
                                        2f,
                                showRect.bottom, borderPaint);
                        // right
                        canvas.drawLine(showRect.right, showRect.top, showRect.right, showRect.bottom, borderPaint);
                    } else if (i == photos.size() - 1) {
                        // left
                        canvas.drawLine(showRect.left, showRect.top, showRect.left, showRect.bottom, borderPaint);
                        // right
                        canvas.drawLine(showRect.right - borderWidth / 2f, showRect.top, showRect.right - borderWidth /
                                        2f,
                                showRect.bottom, borderPaint);
                    } else {
                        // left
                        canvas.drawLine(showRect.left, showRect.top, showRect.left, showRect.bottom, borderPaint);
                        // right
                        canvas.drawLine(showRect.right, showRect.top, showRect.right, showRect.bottom, borderPaint);
                    }
                }

                // top
                canvas.drawLine(showRect.left, showRect.top + borderWidth / 2f, showRect.right, showRect.top +
                        borderWidth / 2f, borderPaint);

                // bottom
                canvas.drawLine(showRect.left, showRect.bottom - borderWidth / 2f, showRect.right, showRect.bottom -
                        borderWidth / 2f, borderPaint);
            }
        }
    }

    /**
     * Touch points are view-relative, while handle bounds are in content coordinates, so the
     * scroll offset is added first. With no selection, no handle can be grabbed.
     */
    private void findTouchedHandle(float x, float y) {
        if (currentPhoto == null) {
            activeHandle = null;
            return;
        }

        int xInContent = (int) (x + getScrollX());
        int yInContent = (int) (y + getScrollY());
        if (orientation == 1) {
            if (topHandle.getBounds().contains(xInContent, yInContent)) {
                activeHandle = topHandle;
                return;
            } else if (bottomHandle.getBounds().contains(xInContent, yInContent)) {
                activeHandle = bottomHandle;
                return;
            }
        } else {
            if (leftHandle.getBounds().contains(xInContent, yInContent)) {
                activeHandle = leftHandle;
                return;
            } else if (rightHandle.getBounds().contains(xInContent, yInContent)) {
                activeHandle = rightHandle;
                return;
            }
        }

        activeHandle = null;
    }

    /**
     * The first show rect containing the point wins. Rect.contains excludes the right and bottom
     * edges, so a point on a seam belongs to the later photo. Tapping the selected photo again
     * deselects it, and tapping outside all photos clears the selection.
     */
    private void selectPhotoAt(float x, float y) {
        if (CollectionUtil.isEmpty(photos)) {
            currentPhoto = null;
            notifyCurrentPhotoChanged();
            return;
        }
        int xInContent = (int) (x + getScrollX());
        int yInContent = (int) (y + getScrollY());
        StitchPhoto stitchPhoto;
        for (int i = 0; i < photos.size(); i++) {
            stitchPhoto = photos.get(i);
            if (stitchPhoto.getShowRect().contains(xInContent, yInContent)) {
                if (stitchPhoto.equals(currentPhoto)) {
                    currentPhoto = null;
                    notifyCurrentPhotoChanged();
                } else {
                    currentPhoto = stitchPhoto;
                    notifyCurrentPhotoChanged();
                    updateHandles();
                }
                return;
            }
        }
        currentPhoto = null;
        notifyCurrentPhotoChanged();
    }

    /**
     * Max sizes are the bitmap scaled to fill the view across the stacking axis. Example: view
     * width 1000 and a 2000 x 3000 bitmap give maxHeight 1500. A photo whose bitmap is not loaded
     * yet keeps its old sizes.
     */
    final void update(StitchPhoto stitchPhoto, boolean orientationChanged) {
        if (stitchPhoto == null) {
            return;
        }
        if (stitchPhoto.getBitmap() == null) {
            return;
        }

        if (orientation == 1) {
            stitchPhoto.setMaxWidth(viewWidth);
            stitchPhoto.setMaxHeight((int) ((float) viewWidth / stitchPhoto.getBitmap().getWidth() * stitchPhoto
                    .getBitmap().getHeight()));
        } else {
            stitchPhoto.setMaxWidth((int) ((float) viewHeight / stitchPhoto.getBitmap().getHeight() * stitchPhoto
                    .getBitmap().getWidth()));
            stitchPhoto.setMaxHeight(viewHeight);
        }

        if (orientationChanged) {
            stitchPhoto.setClipLeft(0);
            stitchPhoto.setClipTop(0);
            stitchPhoto.setClipRight(0);
            stitchPhoto.setClipBottom(0);
        }
    }

    /**
     * The activity is marked dirty before the task is queued, and the two flags are forwarded to
     * the loader.
     */
    public void applyPhotoAsync(StitchPhoto photo, boolean updateSize, boolean updateShowRect) {
        activity.setDirty(true);
        ProxyThreadPools.getProxyExecutor().execute(new SinglePhotoLoader(this, photo, updateSize, updateShowRect));
    }

    public void applyAllAsync(boolean updateSize, boolean updateShowRect) {
        activity.setDirty(true);
        ProxyThreadPools.getProxyExecutor().execute(new PhotoBitmapLoader(this, updateSize, updateShowRect));
    }

    /**
     * Does nothing without a selection. The new photo takes the selected one's index, so the order
     * is kept, and becomes the selection before it is loaded.
     */
    public void replacePhoto(StitchPhoto photo) {
        if (currentPhoto == null) {
            return;
        }

        int index = photos.indexOf(currentPhoto);
        photos.remove(index);
        photos.add(index, photo);

        currentPhoto = photo;
        applyPhotoAsync(photo, true, true);
    }

    public void clearSelection() {
        if (currentPhoto != null) {
            currentPhoto = null;
            notifyCurrentPhotoChanged();
            invalidate();
        }
    }

    /**
     * With no selection, the filter goes to every photo and is remembered as the view-wide filter
     * and position. With a selection, only that photo changes and the view-wide fields keep their
     * old values. Both paths pass false for the size and show-rect flags.
     */
    public void setFilter(Filter filter, int filterPosition) {
        activity.setDirty(true);
        StitchPhoto currentPhoto = getCurrentPhoto();
        if (currentPhoto == null) {
            this.filter = filter;
            this.filterSetPosition = filterPosition;

            for (StitchPhoto photo : photos) {
                photo.setFilter(activity, filter, filterPosition);
            }
            applyAllAsync(false, false);
        } else {
            currentPhoto.setFilter(activity, filter, filterPosition);
            applyPhotoAsync(currentPhoto, false, false);
        }
    }

    /**
     * Relays from the origin, moves the handles, redraws and springs the scroll, in the same order
     * as removePhoto.
     */
    public void refresh() {
        setShowRect(false);
        updateHandles();
        invalidate();
        snapScrollToBounds();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Same selection rule as setFilter: all photos and the view-wide value without a selection,
     * otherwise only the selected photo.
     */
    public void setAdjustFilter(AdjustFilter adjustFilter) {
        activity.setDirty(true);
        StitchPhoto currentPhoto = getCurrentPhoto();
        if (currentPhoto == null) {
            this.adjustFilter = adjustFilter;
            for (StitchPhoto photo : photos) {
                photo.setAdjustFilter(activity, adjustFilter);
            }
            applyAllAsync(false, false);
        } else {
            currentPhoto.setAdjustFilter(activity, adjustFilter);
            applyPhotoAsync(currentPhoto, false, false);
        }
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    /**
     * Example: with a 60-px base, ratio 33 gives 1980 / 100 = 19 px after integer truncation;
     * ratio 0 hides the borders in onDraw.
     */
    public void setBorderRatio(int borderRatio) {
        this.borderRatio = borderRatio;
        borderWidth = borderBaseWidth * borderRatio / 100;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    /**
     * Same selection rule as setFilter for the glitch filter.
     */
    public void setGlitchFilter(Filter filter) {
        activity.setDirty(true);
        StitchPhoto currentPhoto = getCurrentPhoto();
        if (currentPhoto == null) {
            this.glitchFilter = filter;
            for (StitchPhoto photo : photos) {
                photo.setGlitchFilter(activity, filter);
            }
            applyAllAsync(false, false);
        } else {
            currentPhoto.setGlitchFilter(activity, filter);
            applyPhotoAsync(currentPhoto, false, false);
        }
    }

    public void setOperateListener(OperateListener<StitchPhoto> operateListener) {
        this.operateListener = operateListener;
    }

    /**
     * Assumes the parent is a FrameLayout and these are FrameLayout.LayoutParams; any other type
     * throws ClassCastException. Vertical stacking uses 80 % of the parent width at full height,
     * the other layout full width at 60 % height. The resulting resize reaches onSizeChanged,
     * which consumes orientationChanged.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        orientationChanged = true;

        FrameLayout frameLayout = (FrameLayout) getParent();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        if (orientation == 1) {
            layoutParams.width = (int) (frameLayout.getWidth() * 0.8f);
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) (frameLayout.getHeight() * 0.6f);
        }
        setLayoutParams(layoutParams);
    }

    /**
     * The list is kept, not copied, so later calls such as addPhoto change the caller's list too.
     */
    public void setPhotos(List<StitchPhoto> photos) {
        this.photos = photos;
        applyAllAsync(true, true);
    }

    /**
     * The selection is cleared and reported before removal so the listener never sees a photo that
     * is gone. The remaining photos are then relaid from the origin.
     */
    public void removePhoto(StitchPhoto photo) {
        if (currentPhoto != null && currentPhoto.equals(photo)) {
            currentPhoto = null;
            notifyCurrentPhotoChanged();
        }

        photos.remove(photo);
        setShowRect(false);
        updateHandles();
        invalidate();
        snapScrollToBounds();
    }

}
