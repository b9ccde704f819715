/*
 * Draws a horizontal strip of video thumbnails with draggable controls and turns pixel positions
 * on it into times in milliseconds, in one of three modes chosen by mode: two trim handles (0),
 * two end blocks around a darkened middle (1), or a single split marker (2). onSizeChanged fixes
 * the pixel scale (contentLength, bitmapWidth, twoSecondDistance), and setTimeRange or
 * setTotalTime fixes the time scale. A gesture runs in order: ACTION_DOWN calls checkTouchTarget
 * to set one touched flag, ACTION_MOVE calls handleDrag to clamp dragDelta into a temporary offset
 * or into scrollProgress and notify SeekListener, and ACTION_UP folds the drag into
 * leftOffset/rightOffset and clears the flags. onDraw rebuilds the handle rectangles from those
 * offsets, derives startTime, endTime, minRange, maxRange and the label texts, and stores the
 * rectangles that the next touch hit-tests against. updateProgress moves the playback indicator
 * from player time unless the user is dragging it.
 */
package com.prisario.videoeditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.videoeditor.model.AdConfig;
import com.prisario.videoeditor.utils.DecimalUtils;
import app.util2.DensityUtil;
import com.prisario.videoeditor.utils.LogUtils;
import com.prisario.videoeditor.utils.TimeFormatUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import photo.to.video.music.slideshow.R;

public class VideoTrimView extends View {

    /**
     * addThumbnail checks the list size against this before appending.
     */
    private final int maxThumbnailCount = 10; //视频的缩略图最大数量
    /**
     * Created lazily by addThumbnail or replaced by setDatas; onDraw draws nothing while it is
     * null or empty.
     */
    private List<Bitmap> thumbnails;
    /**
     * Every callback below is guarded by a null check, so leaving it unset only silences
     * notifications.
     */
    public SeekListener seekListener;

    /**
     * Selects the branch in checkTouchTarget, handleDrag, getSelectedTime and onDraw; any other
     * value draws only the thumbnails and the start/end labels.
     */
    private int mode = 0; //0:普通模式 1:裁剪模式 2:分割模式
    /**
     * Set while the indicator is being dragged; while true, updateProgress leaves scrollProgress
     * alone so player updates do not fight the finger.
     */
    private boolean byUser = false;//判断是否手动拖动
    /**
     * Gates drawing of the playback indicator, and in mode 0 also whether the selection length
     * text is recomputed.
     */
    private boolean playing = false;

    /**
     * Set by setTimeRange, then overwritten on every mode 0 or mode 1 draw from the handle
     * positions.
     */
    private long startTime;
    private long endTime;
    /**
     * Mode 2 only: the split point, scaled by endTime - startTime rather than totalTime.
     */
    private long splitTime;
    /**
     * Scale for every pixel-to-time conversion: a position p px into the strip maps to p /
     * contentLength * totalTime.
     */
    private long totalTime;//视频总时长，单位：毫秒ms
    private long rangeDuration;

    /**
     * Times in ms of the left and right handle inner edges, recomputed by onDraw through
     * setMinRange and setMaxRange.
     */
    private long minRange;
    private long maxRange;
    /**
     * Pixel width that minPeriod spans on the strip; used as the smallest gap the drag clamps
     * allow.
     */
    private float twoSecondDistance;

    private String totalTimeText;
    private String startTimeText;
    private String endTimeText;

    /**
     * Committed handle distances in px from the strip's left and right ends; in mode 1 they are
     * the widths of cutLeftRect and cutRightRect.
     */
    private int leftOffset;
    private int rightOffset;
    private int padding;  //缩略图左右预留的区域
    private int viewWidth;
    private int viewHeight;
    private int textMargin;
    private int bottomMargin;
    /**
     * Minimum span in ms; twoSecondDistance is refreshed from it only when updateTwoSecondDistance
     * runs (setTimeRange, setTotalTime, onSizeChanged).
     */
    private int minPeriod = 2000;
    private int circleRadius;
    private Context context;
    /**
     * 16dp; in mode 0 it is the drawn width of each handle drawable, in mode 1 half the hit band
     * around each inner edge.
     */
    private int touchSlop;
    /**
     * Latest move coordinates, with x mirrored in RTL layouts like downX.
     */
    private float touchX;
    private float touchY;

    private Paint textPaint;
    private Paint fillPaint;
    private Paint borderPaint;
    private Paint indicatorPaint;

    private Drawable indicatorDrawable;
    private Drawable cutLeftDrawable;
    private Drawable cutRightDrawable;
    /**
     * Strip length in px: view width minus padding on both sides; it is 0 until onSizeChanged
     * runs.
     */
    private int contentLength;
    /**
     * Offset in px of the playback indicator's centre from the strip's left end, in
     * 0..contentLength when clamped.
     */
    private float scrollProgress;
    /**
     * Width of one thumbnail slot; 0 makes onDraw skip all drawing.
     */
    private int bitmapWidth;
    /**
     * Reused as the destination rectangle for each thumbnail in onDraw.
     */
    RectF bitmapRect = new RectF();
    float[] matrixValues = new float[16];
    /**
     * Set in onMeasure from the layout direction; drives the canvas mirroring in onDraw and the x
     * mirroring in onTouchEvent.
     */
    private boolean rtl = false;

    /**
     * Returns the handles to their committed offsets (leftOffset/rightOffset are kept) and puts
     * the indicator back at the strip start, stopped.
     */
    public void reset() {
        leftDragOffset = 0.f;
        rightDragOffset = 0.f;

        scrollProgress = 0.f;
        playing = false;
        invalidate();
    }

    /**
     * Value computed during the last onDraw; 0 before the first draw.
     */
    public long getMaxRange() {
        return maxRange;
    }

    public long getMinRange() {
        return minRange;
    }

    public boolean getPlay() {
        return this.playing;
    }

    //设置视频的时间范围
    public void setTimeRange(long startTime, long endTime) {
        // totalTime becomes the range length, so the full strip represents endTime - startTime;
        // e.g. 5000 to 65000 gives 60000 ms, and with contentLength 600 each pixel is 100 ms.
        this.startTime = startTime;
        this.endTime = endTime;
        this.rangeDuration = endTime - startTime;
        totalTime = rangeDuration;
        // Must follow the totalTime assignment, since the gap is minPeriod divided by totalTime.
        updateTwoSecondDistance();
        //以分:秒为显示单位

        // 小于60分钟
        if (this.startTime < 3600000) {
            // 3600000 ms is one hour; below it the label omits the hours field.
            this.startTimeText = TimeFormatUtils.format(this.startTime, "mm:ss.S");
        } else {
            this.startTimeText = TimeFormatUtils.formatWithHours(this.startTime, "HH:mm:ss.S");
        }

        // 小于60分钟
        if (this.endTime < 3600000) {
            this.endTimeText = TimeFormatUtils.format(this.endTime, "mm:ss.S");
        } else {
            this.endTimeText = TimeFormatUtils.formatWithHours(this.endTime, "HH:mm:ss.S");
        }
        // 小于60分钟
        if (this.rangeDuration < 3600000) {
            this.totalTimeText = TimeFormatUtils.format(this.rangeDuration, "mm:ss.S");
        } else {
            this.totalTimeText = TimeFormatUtils.formatWithHours(this.rangeDuration, "HH:mm:ss.S");
        }

        // One slot per whole second of endTime, capped at 10; e.g. endTime 4500 gives 4 slots, and
        // contentLength 600 gives 150 px each. Under 1000 ms, or before layout when contentLength
        // is 0, bitmapWidth stays 0 and nothing is drawn until onSizeChanged recomputes it.
        this.bitmapWidth = 0;
        if (this.endTime != 0) {
            int count = this.endTime / 1000 > 10 ? 10 : (int) (this.endTime / 1000);
            if (count != 0) {
                this.bitmapWidth = contentLength / count;
            }
        }
        // The strip spans startTime to endTime (totalTime long), so both handles start at its
        // ends.
        this.rightOffset = 0;
        // Zeroing both offsets also makes the next mode 1 draw give the end blocks their default
        // widths.
        this.leftOffset = 0;
        invalidate();
    }

    /**
     * Appends and redraws; a null bitmap is ignored and causes no redraw.
     */
    public void addThumbnail(Bitmap bitmap) {
        if (thumbnails == null) {
            thumbnails = new ArrayList<>();
        }
        if (thumbnails.size() > maxThumbnailCount) {
            return;
        }
        if (bitmap != null) {
            thumbnails.add(bitmap);
            invalidate();
        }
    }

    //根据当前触摸的目标计算对应的时间，单位：毫秒ms
    private long getSelectedTime() {
        // Maps the touched target's x to ms as (x - padding) / contentLength * totalTime; the
        // flags are tested in order, so a later matching flag overwrites an earlier result, and
        // with no flag set the result is 0.
        long selectedTime = 0;
        if (mode == 0) {
            if (leftHandleTouched) {

                // Positions under 2% of the strip snap to 0 ms; e.g. an edge 6 px into a 600 px
                // strip gives 0.01 and leaves selectedTime at 0.
                double divideFloatsFiveDecimals = DecimalUtils.divideFloatsFiveDecimals(cutLeftDrawable.getBounds().right - padding, contentLength);
                if (divideFloatsFiveDecimals >= 0.02) {
                    selectedTime = (long) (divideFloatsFiveDecimals * totalTime);
                }
                // Side effect: moves the playback indicator to the left handle's edge so playback
                // resumes from the new start.
                scrollProgress = DecimalUtils.divideFloatsFiveDecimals(DecimalUtils.divideFloatsFiveDecimals(cutLeftDrawable.getBounds().right - padding, contentLength) * totalTime, totalTime) * contentLength;
            }
            if (rightHandleTouched) {
                double divideFloatsFiveDecimals = DecimalUtils.divideFloatsFiveDecimals(cutRightDrawable.getBounds().left - padding, contentLength);
                // Positions past 98% of the strip snap to the full totalTime.
                if (divideFloatsFiveDecimals <= 0.98) {
                    selectedTime = (long) (divideFloatsFiveDecimals * totalTime);
                } else {
                    selectedTime = totalTime;
                }
            }
            if (progressTouched) {
                // scrollProgress is already the offset of the indicator's centre from the strip
                // start.
                selectedTime = (long) (DecimalUtils.divideFloatsFiveDecimals(scrollProgress, contentLength) * totalTime);
            }

        } else if (mode == 1) {
            if (leftHandleTouched) {
                // Mode 1 uses the inner edges of the end blocks: the right edge of the left block,
                // the left edge of the right block.
                selectedTime = (long) (DecimalUtils.divideFloatsFiveDecimals(cutLeftRect.right - padding, contentLength) * totalTime);
            }
            if (rightHandleTouched) {
                selectedTime = (long) (DecimalUtils.divideFloatsFiveDecimals(cutRightRect.left - padding, contentLength) * totalTime);
            }
            if (progressTouched) {
                selectedTime = (long) (DecimalUtils.divideFloatsFiveDecimals(scrollProgress, contentLength) * totalTime);
            }
        } else if (mode == 2) {
            LogUtils.debug("VideoTrimViw===", "spliteTouchRect.left==" + splitTouchRect.left + ", padding==" + padding + ", length==" + contentLength + ", totalTime==" + totalTime);
            if (progressTouched) {
                // In mode 2 progressTouched means the split marker, so its time comes from the
                // centre of splitTouchRect.
                selectedTime = (long) (DecimalUtils.divideFloatsFiveDecimals((long) ((splitTouchRect.left + splitTouchRect.right) / 2f - padding), contentLength) * totalTime);
            }
            if (splitTouched) {
                // In mode 2 splitTouched means the playback indicator, so its time comes from
                // scrollProgress.
                selectedTime = (long) (DecimalUtils.divideFloatsFiveDecimals((long) scrollProgress, contentLength) * totalTime);
            }
        }
        return selectedTime;
    }

    /**
     * Ratio minPeriod / totalTime is rounded up to two decimals before scaling; e.g. 2000 / 60000
     * = 0.0333 becomes 0.04, times 600 px gives 24 px. With totalTime 0 the previous value is
     * kept.
     */
    private void updateTwoSecondDistance() {
        BigDecimal minPeriodDecimal = new BigDecimal(minPeriod);
        BigDecimal totalTimeDecimal = new BigDecimal(totalTime);
        if (!totalTimeDecimal.equals(BigDecimal.ZERO)) {
            twoSecondDistance = minPeriodDecimal.divide(totalTimeDecimal, 2, RoundingMode.UP).floatValue() * contentLength;
        }
        LogUtil.debug("VideoTrimView", "twoSecondDistance=" + twoSecondDistance);
    }

    /**
     * Sets exactly the touched flags for the current mode from the rectangles stored by the last
     * onDraw.
     */
    private void checkTouchTarget(float touchDownX, float touchDownY) {
        if (seekListener != null) {
            // Runs before the flags below are set, so getSelectedTime sees the flags left by the
            // previous gesture, which release clears.
            seekListener.onHandleDown(getSelectedTime());
        }

        if (mode == 0) {
            Rect leftHandRect = cutLeftDrawable.getBounds();
            Rect rightHandRect = cutRightDrawable.getBounds();
            // Each handle's hit box is widened by half its width on both sides.
            int halfTargetWidth = (int) (leftHandRect.width() / 2f);

            // The playback indicator is tested first with 20 px of horizontal slack, so it wins
            // where it overlaps a handle.
            if (touchDownX >= mIndicateRect.left - 20 && touchDownX <= mIndicateRect.right + 20 &&
                    touchDownY >= mIndicateRect.top && touchDownY <= mIndicateRect.bottom) {
                progressTouched = true;
                return;
            } else {
                progressTouched = false;
            }
            // The right handle is tested only when the left one was missed.
            if (touchDownX >= leftHandRect.left - halfTargetWidth && touchDownX <= leftHandRect.right + halfTargetWidth &&
                    touchDownY >= leftHandRect.top && touchDownY <= leftHandRect.bottom) {
                leftHandleTouched = true;
                return;
            } else {
                leftHandleTouched = false;
            }
            if (touchDownX >= rightHandRect.left - halfTargetWidth && touchDownX <= rightHandRect.right + halfTargetWidth &&
                    touchDownY >= rightHandRect.top && touchDownY <= rightHandRect.bottom) {
                rightHandleTouched = true;
            } else {
                rightHandleTouched = false;
            }

        } else if (mode == 1) {
            // Mode 1 tests the indicator first, then a band of 2 * touchSlop on either side of
            // each block's inner edge, left block first.
            if (touchDownX >= mIndicateRect.left - 20 && touchDownX <= mIndicateRect.right + 20 &&
                    touchDownY >= mIndicateRect.top && touchDownY <= mIndicateRect.bottom) {
                progressTouched = true;
                return;
            } else {
                progressTouched = false;
            }
            if (touchDownX >= (cutLeftRect.right - touchSlop * 2) && touchDownX <= (cutLeftRect.right + touchSlop * 2) &&
                    (touchDownY >= cutLeftRect.top && touchDownY < cutLeftRect.bottom)) {
                leftHandleTouched = true;
                rightHandleTouched = false;
                progressTouched = false;
            } else {
                leftHandleTouched = false;
                if (touchDownX >= (cutRightRect.left - touchSlop * 2) && touchDownX <= (cutRightRect.left + touchSlop * 2) &&
                        (touchDownY >= cutRightRect.top && touchDownY <= cutRightRect.bottom)) {
                    rightHandleTouched = true;
                    splitTouched = false;
                } else {
                    rightHandleTouched = false;
                }
            }
        } else if (mode == 2) {
            // Mode 2: a touch on the indicator sets splitTouched; otherwise the split marker's
            // widened rectangle sets progressTouched.
            if (touchDownX >= mIndicateRect.left - 20 && touchDownX <= mIndicateRect.right + 20 &&
                    touchDownY >= mIndicateRect.top && touchDownY <= mIndicateRect.bottom) {
                splitTouched = true;
                progressTouched = false;
            } else {
                splitTouched = false;
                if (touchDownX >= splitTouchRect.left && touchDownX <= splitTouchRect.right &&
                        touchDownY >= splitTouchRect.top && touchDownY <= splitTouchRect.bottom) {
                    progressTouched = true;
                } else {
                    progressTouched = false;
                }
            }
        }
    }

    /**
     * Horizontal offset of the current move from downX after clamping; on release it is folded
     * into leftOffset or rightOffset.
     */
    private float dragDelta = 0f;
    /**
     * x of the touch-down; indicator drags reset it to the latest touchX on each move so dragDelta
     * becomes a per-event step.
     */
    private float downX;
    private float prevTouchY;
    /**
     * Touch flags set by checkTouchTarget and cleared on ACTION_UP/CANCEL; mode 2 uses
     * progressTouched for the split marker.
     */
    private boolean leftHandleTouched;
    private boolean rightHandleTouched;
    private boolean progressTouched = false;
    private boolean splitTouched = false;

    /**
     * Applies the current move to whichever target is flagged, clamping it, and reports the new
     * time; it returns true in every branch.
     */
    private boolean handleDrag(float downX) {
        if (mode == 0) {
            // For handles this is the total movement since touch-down, because the committed
            // offsets do not change until release.
            dragDelta = touchX - downX;
            //限制滑动范围
            if (leftHandleTouched) {
                if (dragDelta > 0) {
                    // Keeps the gap between handles at least twoSecondDistance; e.g. strip 600,
                    // both offsets 0, gap 24 caps a rightward drag at 576 px.
                    if (contentLength - rightOffset - dragDelta - leftOffset < twoSecondDistance) {
                        dragDelta = (int) (contentLength - rightOffset - twoSecondDistance - leftOffset);
                    }
                } else if (dragDelta < 0) {
                    // A leftward drag may only undo the committed leftOffset, so the handle stops
                    // at the strip start.
                    if (-dragDelta > leftOffset) {
                        dragDelta = -leftOffset;
                    }
                }
                // onDraw adds this temporary offset to leftOffset to place the handle during the
                // drag.
                leftDragOffset = dragDelta;
                if (seekListener != null) {
                    // getSelectedTime reads the handle bounds from the last onDraw, not the offset
                    // computed just above.
                    seekListener.onLeftHandleMoved(getSelectedTime());
                }
            }
            if (rightHandleTouched) {
                if (dragDelta < 0) {
                    // Mirror of the left-handle gap rule: a leftward drag stops twoSecondDistance
                    // from the left handle.
                    if (contentLength - rightOffset + dragDelta  - leftOffset <= twoSecondDistance) {
                        dragDelta = - (int) (contentLength - rightOffset - twoSecondDistance - leftOffset);
                    }
                } else if (dragDelta > 0) {
                    // A rightward drag may only undo the committed rightOffset, so the handle
                    // stops at the strip end.
                    if (dragDelta > rightOffset) {
                        dragDelta = rightOffset;
                    }
                }
                rightDragOffset = dragDelta;
                if (seekListener != null) {
                    seekListener.onRightHandleMoved(getSelectedTime());
                }
            } else if (progressTouched) {
                // Incremental drag: downX is reset to touchX so the next move adds only its own
                // step to scrollProgress, which is then clamped between the committed handle
                // positions.
                byUser = true;
                this.downX = touchX;
                this.prevTouchY = touchY;

                scrollProgress += dragDelta;
                Log.i("test", "isProgressTouch->scrollProgress:" + scrollProgress);
                if (scrollProgress > (contentLength - rightOffset)) {
                    scrollProgress = contentLength - rightOffset;
                } else if (scrollProgress < leftOffset) {
                    scrollProgress = leftOffset;
                }
                if (seekListener != null) {
                    seekListener.onProgressScrollStart();
                    seekListener.onProgressScrolled(getSelectedTime());
                }
            }
        } else if (mode == 1) {
            // Mode 1 drags are measured from leftHandleStartX/rightHandleStartX, the inner edges
            // captured on touch-down.
            dragDelta = (touchX - downX);
            if (leftHandleTouched) {
                if (dragDelta > 0) {
                    // The left block's edge cannot pass the right block's inner edge.
                    if (cutRightRect.left <= leftHandleStartX + dragDelta) {
                        dragDelta = cutRightRect.left - leftHandleStartX;
                        LogUtils.debug("pushxxxx", "pushx=" + dragDelta);
                    }
                } else if (dragDelta < 0) {
                    // The left block cannot shrink past its own start at padding.
                    if (leftHandleStartX + dragDelta < cutLeftRect.left) {
                        dragDelta = cutLeftRect.left - leftHandleStartX;
                    }
                    // The two end blocks together must stay at least twoSecondDistance wide; e.g.
                    // padding 30, right block 10 px, gap 24: the left edge cannot go below 30 + 24
                    // - 10 = 44.
                    if (leftHandleStartX + cutRightRect.width() + dragDelta - cutLeftRect.left < twoSecondDistance) {
                        dragDelta = cutLeftRect.left + twoSecondDistance - cutRightRect.width() - leftHandleStartX;
                    }
                }
                leftDragOffset = dragDelta;
                LogUtil.info("VideoTrimView", "process end X:" + (leftHandleStartX + dragDelta));
                if (seekListener != null) {
                    seekListener.onLeftHandleMoved(getSelectedTime());
                }
            }
            if (rightHandleTouched) {
                if (dragDelta < 0) {
                    // The right block's edge cannot pass the left block's inner edge.
                    if (cutLeftRect.right >= rightHandleStartX + dragDelta) {
                        dragDelta = cutLeftRect.right - rightHandleStartX;
                    }
                } else if (dragDelta > 0) {
                    // The right block cannot shrink past the strip end.
                    if (cutRightRect.right - rightHandleStartX - dragDelta < 0f) {
                        dragDelta = cutRightRect.right - rightHandleStartX;
                    }

                    // Same combined-width rule as for the left block, seen from the right.
                    if (cutRightRect.right - rightHandleStartX - dragDelta + cutLeftRect.width() < twoSecondDistance) {
                        dragDelta = cutLeftRect.width() - twoSecondDistance + cutRightRect.right - rightHandleStartX;
                    }
                }
                LogUtil.info("VideoTrimView", "process end X:" + (rightHandleStartX + dragDelta));
                rightDragOffset = dragDelta;
                if (seekListener != null) {
                    seekListener.onRightHandleMoved(getSelectedTime());
                }
            }

            if (progressTouched) {
                byUser = true;
                this.downX = touchX;
                this.prevTouchY = touchY;

                LogUtils.debug("contains", "cutLeftRect==" + cutLeftRect.toString() + ", cutRightRect===" + cutRightRect.toString() + ", mIndicateRect==" + mIndicateRect.toString());
                // Mode 1 puts the indicator under the finger rather than moving it by steps;
                // outside the strip it snaps to an end.
                if (touchX < padding) {
                    scrollProgress = 0;
                } else if (touchX > viewWidth - padding) {
                    scrollProgress = contentLength;
                } else {
                    // Touches inside the darkened middle snap to its nearer edge; e.g. edges at
                    // 200 and 400 give midpoint 300, so a touch at 250 goes to 200 - padding and
                    // one at 350 to 400 - padding.
                    float offset = (cutLeftRect.right + cutRightRect.left) / 2f;
                    if (cutLeftRect.right < touchX && touchX <= offset) {
                        scrollProgress = cutLeftRect.right - padding;
                    } else if (offset < touchX && touchX < cutRightRect.left) {
                        scrollProgress = cutRightRect.left - padding;
                    } else {
                        scrollProgress = touchX - padding;
                    }
                }
                if (seekListener != null) {
                    seekListener.onProgressScrollStart();
                    seekListener.onProgressScrolled(getSelectedTime());
                }
            }
        } else if (mode == 2) {
            dragDelta = touchX - downX;
            if (progressTouched) {
                LogUtil.info("VideoTrimView", "curX = " + touchX + ", lastDownX = " + downX + ", pushX = " + dragDelta);
                //限制滑动范围
                if (dragDelta < 0f) {
                    //判断是否到最左端
                    if (splitStartX + dragDelta < padding + twoSecondDistance) {
                        dragDelta = padding + twoSecondDistance - splitStartX;
                    }
                } else if (dragDelta > 0f) {
                    LogUtils.debug("sc", "splitRect.right==" + splitRect.right + ", end==" + (viewWidth - padding));
                    if ((splitStartX + dragDelta) > (viewWidth - padding - twoSecondDistance)) {
                        dragDelta = viewWidth - padding - twoSecondDistance - splitStartX;
                    }
                }
                LogUtil.info("VideoTrimView", "process end  pushX=" + dragDelta);
                leftDragOffset = dragDelta;
                // splitX is an absolute x that onDraw reads to place the marker.
                splitX = splitStartX + leftDragOffset;
                if (seekListener != null) {
                    // Split moves are reported through onLeftHandleMoved.
                    seekListener.onLeftHandleMoved(getSelectedTime());
                }
            }
            if (splitTouched) {
                byUser = true;
                this.downX = touchX;
                this.prevTouchY = touchY;
                // The indicator moves by per-event steps and snaps to 0 or contentLength once the
                // finger passes the strip's left or right end.
                scrollProgress += dragDelta;
                if (dragDelta > 0) {
                    if (touchX >= viewWidth - padding) {
                        scrollProgress = contentLength;
                    }
                } else if (dragDelta < 0) {
                    if (touchX <= padding) {
                        scrollProgress = 0;
                    }
                }
                if (seekListener != null) {
                    seekListener.onProgressScrollStart();
                    seekListener.onProgressScrolled(getSelectedTime());
                }
            }
        }
        return true;
    }

    /**
     * Converts a px offset from the strip start into ms on the totalTime scale.
     */
    private long distanceToProgress(long distance) {
        LogUtils.debug("distance2Progress", "distance===" + distance + ", length==" + contentLength);
        return (long) (DecimalUtils.divideFloatsFiveDecimals(distance, contentLength) * totalTime);
    }

    public VideoTrimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTrimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All paints, sizes, drawables and rectangles are created here, before any measure, draw
        // or touch.
        initView(context, attrs, defStyleAttr);
    }

    private int cutInset; //边框上下内缩1dp
    private int cutStrokeWidth;

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(DensityUtil.dp2px(context, 3f));
        textPaint.setColor(context.getResources().getColor(R.color.vm_text_color));
        textPaint.setTextSize(DensityUtil.sp2px(context, 10f));


        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(getResources().getColor(R.color.rect_color));

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(getResources().getColor(R.color.tabIndicate_color));
        borderPaint.setStrokeWidth(DensityUtil.dp2px(getContext(), 2f));
        borderPaint.setStyle(Paint.Style.STROKE);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(getResources().getColor(R.color.tabIndicate_color));


        // Reserved margin on each side of the strip, 30dp, so contentLength is the width minus
        // 60dp.
        padding = DensityUtil.dp2px(context, 30f);
        touchSlop = DensityUtil.dp2px(getContext(), 16f);
        textMargin = DensityUtil.dp2px(getContext(), 13f);
        circleRadius = DensityUtil.dp2px(getContext(), 10f);

        indicatorDrawable = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.indicate, null);
        // The indicator drawable is tinted only when AdConfig.adsEnabled is set.
        if (AdConfig.adsEnabled) {
            indicatorDrawable.setTint(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null));
        }

        cutLeftDrawable = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.cut_left, null);

        cutRightDrawable = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.cut_right, null);

        // Allocated once and mutated by every onDraw; touch handling reads them, so they exist
        // from construction.
        cutLeftRect = new Rect();
        cutRightRect = new Rect();
        splitRect = new Rect();
        splitTouchRect = new Rect();
        mIndicateRect = new Rect();
        cutInset = DensityUtil.dp2px(this.context, 1f);
        cutStrokeWidth = DensityUtil.dp2px(this.context, 2f);
    }

    /**
     * Uncommitted drag deltas added to leftOffset/rightOffset while a handle is held; zeroed on
     * release after the fold.
     */
    private float leftDragOffset;
    private float rightDragOffset;

    /**
     * Keeps the caller's list object itself, so a later addThumbnail appends to that list.
     */
    public void setDatas(List<Bitmap> thumbnails) {
        this.thumbnails = thumbnails;
        invalidate();
    }

    /**
     * Maps player time to indicator px: e.g. 15000 of 60000 ms on a 600 px strip gives 150. It
     * returns early while totalTime is 0 and skips the move while the user drags, but still
     * redraws.
     */
    public void updateProgress(int progress) {
        LogUtil.info("VideoTrimView", "updateProgress" + progress);
        if (totalTime == 0) {
            return;
        }
        if (!progressTouched && !splitTouched && !byUser) {
            byUser = false;
            scrollProgress = DecimalUtils.divideFloatsFiveDecimals(progress, totalTime) * contentLength;
            if (scrollProgress < 0) {
                scrollProgress = 0;
            }
            if (scrollProgress > contentLength) {
                scrollProgress = contentLength;
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until the view has a size, at least one thumbnail and a nonzero slot
        // width.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        if (thumbnails == null || thumbnails.isEmpty()) {
            return;
        }
        if (bitmapWidth == 0) {
            return;
        }
        // Mirrors the canvas about its centre in RTL so all geometry is computed in left-to-right
        // coordinates; it is restored before text is drawn so labels are not reversed.
        if (rtl) {
            canvas.save();
            canvas.scale(-1, 1, viewWidth / 2f, viewHeight / 2f);
        }


        // fillPaint carries its colour between draws; mode 0 resets it to white after its shading.
        if (mode == 1 || mode == 2) {
            fillPaint.setColor(getResources().getColor(R.color.white));
        }
        for (int i = 0; i < thumbnails.size(); i++) {
            Bitmap thumbnail = thumbnails.get(i);
            if (thumbnail != null && !thumbnail.isRecycled()) {
                // The slot test uses bitmapWidth while the drawn width divides contentLength by
                // the list size; e.g. 4 thumbnails with bitmapWidth 150 on 600 px each draw 150 px
                // wide.
                if (bitmapWidth * (i + 1) > contentLength) {
                    continue;
                }
                int width = contentLength / thumbnails.size();
                // Thumbnails sit below the label row, whose height is textSize plus textMargin.
                bitmapRect.set(padding + width * i, textPaint.getTextSize() + textMargin, padding + width * (i + 1), viewHeight - bottomMargin);
                canvas.drawBitmap(thumbnail, null, bitmapRect, fillPaint);
            }
        }
        if (mode == 0) {
            // Mode 0 handles are touchSlop wide; the left one's right edge is at padding +
            // leftOffset + leftDragOffset, the right one's left edge at viewWidth - padding -
            // rightOffset + rightDragOffset.
            cutLeftDrawable.setBounds((int) (padding - touchSlop + leftDragOffset + leftOffset), (int) (textPaint.getTextSize() + textMargin), (int) (padding + leftDragOffset + leftOffset), viewHeight - bottomMargin);
            cutRightDrawable.setBounds((int) (viewWidth - padding + rightDragOffset - rightOffset), (int) (textPaint.getTextSize() + textMargin), (int) (viewWidth - padding + touchSlop + rightDragOffset - rightOffset), viewHeight - bottomMargin);
            setMinRange(cutLeftDrawable.getBounds().right);
            setMaxRange(cutRightDrawable.getBounds().left);
            fillPaint.setColor(getResources().getColor(R.color.bg_black_alpha_100));
            // Shades the parts of the strip outside the handles.
            canvas.drawRect((float) padding, textPaint.getTextSize() + textMargin, cutLeftDrawable.getBounds().right, viewHeight, fillPaint);
            canvas.drawRect(cutRightDrawable.getBounds().left, textPaint.getTextSize() + textMargin, viewWidth - padding, viewHeight, fillPaint);
            cutLeftDrawable.draw(canvas);
            cutRightDrawable.draw(canvas);
            // Border around the selected span, inset vertically by cutInset.
            canvas.drawRect(cutLeftDrawable.getBounds().right, textPaint.getTextSize() + textMargin + cutInset,
                    cutRightDrawable.getBounds().left, viewHeight - bottomMargin - cutInset, borderPaint);
            fillPaint.setColor(getResources().getColor(R.color.white));
            //处理开始、结束时间
            if (cutLeftDrawable.getBounds().right <= padding) {
                startTime = 0;
            } else {
                startTime = (long) (DecimalUtils.divideFloatsFiveDecimals(cutLeftDrawable.getBounds().right - padding, contentLength) * totalTime);
            }

            if (cutRightDrawable.getBounds().left >= viewWidth - padding) {
                endTime = totalTime;
            } else {
                endTime = (long) (DecimalUtils.divideFloatsFiveDecimals(cutRightDrawable.getBounds().left - padding, contentLength) * totalTime);
            }

            // While stopped, the centre label shows the selection length (0 if the handles have
            // crossed); while playing and no handle is held, the indicator is drawn instead.
            if (!playing) {
                if (endTime <= startTime) {
                    totalTimeText = TimeFormatUtils.format(0, "mm:ss.S");
                } else {
                    if ((endTime - startTime) < 3600000) {
                        // 小于60分钟
                        totalTimeText = TimeFormatUtils.format(endTime - startTime, "mm:ss.S");
                    } else {
                        totalTimeText = TimeFormatUtils.formatWithHours(endTime - startTime, "HH:mm:ss.S");
                    }
                }
            } else if (!leftHandleTouched && !rightHandleTouched) {
                Rect leftRect = cutLeftDrawable.getBounds();

                int indiciteHeight = indicatorDrawable.getIntrinsicHeight();

                int indiciteIconWidth = indicatorDrawable.getIntrinsicWidth();
                LogUtils.debug("indiciteIcon", "scrollProgress===" + scrollProgress);
                int halfIconWidth = indiciteIconWidth / 2;
                // The indicator is centred at padding + scrollProgress and rises 8 px above the
                // strip; mIndicateRect copies its bounds for hit testing.
                indicatorDrawable.setBounds((int) (padding - halfIconWidth + scrollProgress), (int) (textPaint.getTextSize() + textMargin - 8), (int) (padding + halfIconWidth + scrollProgress), viewHeight);
                mIndicateRect.set((int) (padding - halfIconWidth + scrollProgress), (int) (textPaint.getTextSize() + textMargin - 8), (int) (padding + halfIconWidth + scrollProgress), viewHeight);
                indicatorDrawable.draw(canvas);
            }
            if (startTime < 3600000) {
                startTimeText = TimeFormatUtils.format(startTime, "mm:ss.S");
            } else {
                startTimeText = TimeFormatUtils.formatWithHours(startTime, "HH:mm:ss.S");
            }
            if (endTime < 3600000) {
                endTimeText = TimeFormatUtils.format(endTime, "mm:ss.S");
            } else {
                endTimeText = TimeFormatUtils.formatWithHours(endTime, "HH:mm:ss.S");
            }
            // Restored before drawing text so labels read normally in RTL.
            if (rtl) {
                canvas.restore();
            }
            // The R.string.total format string, filled with totalTimeText, is centred horizontally
            // on the baseline textMargin.
            canvas.drawText(String.format(getContext().getString(R.string.total), this.totalTimeText), viewWidth / 2 - textPaint.measureText(String.format(getContext().getString(R.string.total), this.totalTimeText)) / 2, textMargin, textPaint);
        } else if (mode == 1) {
            LogUtils.debug("bitmapWidth", "bitmapWidth===" + bitmapWidth);
            float temp;
            // Default end-block widths when both offsets are 0: two slots, or half the minimum gap
            // if that is larger; e.g. bitmapWidth 60 and gap 24 give 120 px each.
            if (leftOffset == 0 && rightOffset == 0) {
                temp = bitmapWidth * 2f;
                if (temp < twoSecondDistance / 2f) {
                    leftOffset = rightOffset = (int) (twoSecondDistance / 2f);
                } else {
                    leftOffset = rightOffset = bitmapWidth * 2;
                }
            }
            if (totalTime <= 5000) {
                // The left block runs from the strip start to padding + leftOffset +
                // leftDragOffset; the right block mirrors it from the strip end.
                cutLeftRect.set(padding, (int) (textPaint.getTextSize() + textMargin), (int) (padding + leftOffset + leftDragOffset), viewHeight - cutInset);
                cutRightRect.set((int) (viewWidth - padding - rightOffset + rightDragOffset), (int) (textPaint.getTextSize() + textMargin), viewWidth - padding, viewHeight - cutInset);
                canvas.drawRect(cutLeftRect, borderPaint);
                canvas.drawRect(cutRightRect, borderPaint);
            } else {
                cutLeftRect.set(padding, (int) (textPaint.getTextSize() + textMargin), (int) (padding + leftOffset + leftDragOffset), viewHeight - cutInset);
                cutRightRect.set((int) (viewWidth - padding - rightOffset + rightDragOffset), (int) (textPaint.getTextSize() + textMargin), viewWidth - padding, viewHeight - cutInset);
                canvas.drawRect(cutLeftRect, borderPaint);
                canvas.drawRect(cutRightRect, borderPaint);
            }
            // The span between the blocks is darkened, and its length is excluded from
            // rangeDuration below.
            fillPaint.setColor(getResources().getColor(R.color.bg_black_alpha_100));
            int distance = DensityUtil.dp2px(getContext(), 1f);
            canvas.drawRect(cutLeftRect.right + distance, cutLeftRect.top,
                    cutRightRect.left - distance, cutRightRect.bottom + cutInset, fillPaint);

            fillPaint.setColor(getResources().getColor(R.color.white));
            // Grip circles are drawn at both inner edges.
            canvas.drawCircle(cutLeftRect.right, viewHeight - bottomMargin - (cutLeftRect.bottom + cutInset - cutLeftRect.top) / 2, circleRadius, indicatorPaint);
            canvas.drawCircle(cutRightRect.left, viewHeight - bottomMargin - (cutRightRect.bottom + cutInset - cutRightRect.top) / 2, circleRadius, indicatorPaint);

            setMinRange(cutLeftRect.right);
            setMaxRange(cutRightRect.left);
            //裁剪开始时间
            if (cutLeftRect.right <= padding) {
                startTime = 0;
            } else {
                startTime = (long) (DecimalUtils.divideFloatsFiveDecimals(cutLeftRect.right - padding, contentLength) * totalTime);
            }

            //裁剪结束时间
            if (cutRightRect.left >= viewWidth - padding) {
                endTime = totalTime;
            } else {
                endTime = (long) (DecimalUtils.divideFloatsFiveDecimals(cutRightRect.left - padding, contentLength) * totalTime);
            }

            // When the blocks come within 5 px, the time of the side being dragged copies the
            // other so both labels agree.
            if (leftHandleTouched && cutRightRect.left <= cutLeftRect.right + 5) {
                startTime = endTime;
            }

            if (rightHandleTouched && cutRightRect.left <= cutLeftRect.right + 5) {
                endTime = startTime;
            }

            if (startTime < 3600000) {
                startTimeText = TimeFormatUtils.format(startTime, "mm:ss.S");
            } else {
                startTimeText = TimeFormatUtils.formatWithHours(startTime, "HH:mm:ss.S");
            }
            if (endTime < 3600000) {
                endTimeText = TimeFormatUtils.format(endTime, "mm:ss.S");
            } else {
                endTimeText = TimeFormatUtils.formatWithHours(endTime, "HH:mm:ss.S");
            }
            // Kept duration is both end blocks together; e.g. totalTime 60000, start 10000, end
            // 40000 leaves 30000.
            rangeDuration = totalTime - endTime + startTime;

            if (rangeDuration < 3600000) {
                // 小于60分钟
                totalTimeText = TimeFormatUtils.format(rangeDuration, "mm:ss.S");
            } else {
                totalTimeText = TimeFormatUtils.formatWithHours(rangeDuration, "HH:mm:ss.S");
            }
            if (playing) {
                int indiciteIconHeight = indicatorDrawable.getIntrinsicHeight();
                int indiciteIconWidth = indicatorDrawable.getIntrinsicWidth();
                int halfIconWidth = indiciteIconWidth / 2;
                indicatorDrawable.setBounds((int) (padding - halfIconWidth + scrollProgress), cutLeftRect.top, (int) (padding + halfIconWidth + scrollProgress), cutLeftRect.bottom);
                mIndicateRect.set((int) (padding - halfIconWidth + scrollProgress), (int) (textPaint.getTextSize() + textMargin - 8), (int) (padding + halfIconWidth + scrollProgress), viewHeight);
                indicatorDrawable.draw(canvas);
            }
            if (rtl) canvas.restore();
            canvas.drawText(String.format(getContext().getString(R.string.total), this.totalTimeText), viewWidth / 2 - textPaint.measureText(String.format(getContext().getString(R.string.total), this.totalTimeText)) / 2, textMargin, textPaint);
        } else if (mode == 2) {
            int iconHeight = indicatorDrawable.getIntrinsicHeight();
            int iconWidth = indicatorDrawable.getIntrinsicWidth();
            // The marker is drawn clamped to the strip; at an end the label shows endTime or
            // startTime, otherwise the split time scaled by endTime - startTime, e.g. 300 of 600
            // px over 60000 ms gives 30000.
            float pos = splitX;
            if (pos >= viewWidth - padding) {
                pos = viewWidth - padding;
                totalTimeText = endTime < 3600000 ? TimeFormatUtils.format(endTime, "mm:ss.S") : TimeFormatUtils.formatWithHours(endTime, "HH:mm:ss.S");
            } else if (pos <= padding) {
                pos = padding;
                totalTimeText = startTime < 3600000 ? TimeFormatUtils.format(startTime, "mm:ss.S") : TimeFormatUtils.formatWithHours(startTime, "HH:mm:ss.S");
            } else {
                splitTime = (long) (DecimalUtils.divideFloatsFiveDecimals(splitX - padding, contentLength) * (endTime - startTime));
                totalTimeText = splitTime < 3600000 ?
                        TimeFormatUtils.format(splitTime, "mm:ss.S") : TimeFormatUtils.formatWithHours(splitTime, "HH:mm:ss.S");
            }
            canvas.drawLine(pos, textPaint.getTextSize() + textMargin - 8, pos, viewHeight, borderPaint);
            canvas.drawCircle(pos, viewHeight - (viewHeight - textPaint.getTextSize() - textMargin + 8) / 2f, circleRadius, indicatorPaint);
            int halfIconWidth = iconWidth / 2;
            splitRect.set((int) (pos - halfIconWidth), (int) (textPaint.getTextSize() + textMargin - 8), (int) (pos + halfIconWidth), viewHeight);
            // The touch area is the icon width plus 8dp on each side.
            splitTouchRect.set((int) (pos - halfIconWidth - DensityUtil.dp2px(getContext(), 8f)), (int) (textPaint.getTextSize() + textMargin - 8), (int) (pos + halfIconWidth + DensityUtil.dp2px(getContext(), 8f)), viewHeight);

            // In mode 2 minRange holds the split marker's time.
            setMinRange((long) pos);
            if (playing) {
                indicatorDrawable.setBounds((int) (padding - halfIconWidth + scrollProgress), splitTouchRect.top, (int) (padding + halfIconWidth + scrollProgress), splitTouchRect.bottom);
                mIndicateRect.set((int) (padding - halfIconWidth + scrollProgress), (int) (textPaint.getTextSize() + textMargin - 8), (int) (padding + halfIconWidth + scrollProgress), viewHeight);
                indicatorDrawable.draw(canvas);
            }
            if (rtl) canvas.restore();
            canvas.drawText(totalTimeText, viewWidth / 2 - textPaint.measureText(totalTimeText) / 2, textMargin, textPaint);
        }
        // In RTL the start and end labels swap sides, so the start time appears on the right.
        if (rtl) {
            canvas.drawText(endTimeText, padding, textMargin, textPaint);
            canvas.drawText(startTimeText, viewWidth - padding - textPaint.measureText(startTimeText), textMargin, textPaint);
        } else {
            canvas.drawText(startTimeText, padding, textMargin, textPaint);
            canvas.drawText(endTimeText, viewWidth - padding - textPaint.measureText(endTimeText), textMargin, textPaint);
        }
    }

    /**
     * Geometry written by onDraw and read by touch handling, so hit tests use the last drawn
     * frame.
     */
    private Rect cutLeftRect;
    private Rect cutRightRect;
    private Rect splitRect;
    private Rect splitTouchRect;
    private Rect mIndicateRect;
    /**
     * Mode 1 inner edges captured on touch-down (and release); drag clamps are measured from them.
     */
    int leftHandleStartX;
    int rightHandleStartX;
    /**
     * Absolute x of the mode 2 split marker and its value at touch-down.
     */
    private float splitX;
    private float splitStartX;

    /**
     * Records the measured size and the layout direction that decides mirroring.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        // The split marker is recentred on every size change.
        splitX = w / 2;
        // Pixel scale for all time conversions; setCutLeftX, setCutRightX and updateProgress need
        // it nonzero.
        this.contentLength = w - padding * 2;

        this.bitmapWidth = 0;
        if (this.endTime != 0) {
            int count = this.endTime / 1000 > 10 ? 10 : (int) (this.endTime / 1000);
            if (count != 0) {
                this.bitmapWidth = contentLength / count;
            }
        }

        // Recomputed here because the gap depends on contentLength.
        updateTwoSecondDistance();
        LogUtil.info("VideoTrimView", "length=" + this.contentLength);
        LogUtil.info("VideoTrimView", "padding=" + this.padding);
        // Notified after contentLength and the gap are ready; before this the offset setters
        // multiply by a contentLength of 0.
        if (sizeListener != null) sizeListener.onSizeReady();
    }

    private SizeReadyListener sizeListener;

    public void setOnSizeReadyListener(SizeReadyListener listener) {
        sizeListener = listener;
    }

    public interface SizeReadyListener {
        void onSizeReady();
    }

    /**
     * Consumes every event so the whole gesture arrives here, and redraws after each one.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //X坐标是相对于左上角哪个原点
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // In RTL the x is mirrored to match the flipped canvas, so all hit tests use
                // left-to-right coordinates.
                downX = rtl ? viewWidth - event.getX() : event.getX();
                prevTouchY = event.getY();
                checkTouchTarget(downX, prevTouchY);
                // Drag origins are captured after the hit test: block inner edges in mode 1, the
                // marker position in mode 2.
                if (mode == 1) {
                    leftHandleStartX = cutLeftRect.right;
                    rightHandleStartX = cutRightRect.left;
                } else if (mode == 2) {
                    splitStartX = splitX;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = rtl ? viewWidth - event.getX() : event.getX();
                touchY = event.getY();
                if (!handleDrag(downX)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //回弹
                if (leftHandleTouched) {
                    leftDragOffset = 0.f;
                    leftOffset = (int) (leftOffset + dragDelta);
                    leftOffset = Math.max(leftOffset, 0);
                    if (seekListener != null) {
                        // The second argument is rightHandleTouched, which is false in this
                        // branch.
                        seekListener.onHandleReleased(getSelectedTime(), rightHandleTouched);
                    }
                } else if (rightHandleTouched) {
                    rightDragOffset = 0f;
                    // A rightward drag is positive, so it shrinks rightOffset; the result is then
                    // capped so the handle keeps clear of the left side.
                    rightOffset = (int) (rightOffset - dragDelta);
                    if (rightOffset > 0)
                        rightOffset = Math.min(rightOffset, viewWidth - touchSlop - (int) twoSecondDistance - padding);
                    if (seekListener != null) {
                        seekListener.onHandleReleased(getSelectedTime(), rightHandleTouched);
                    }
                }
                dragDelta = 0;
                // Indicator or split release reports the final time and lets updateProgress move
                // the indicator again.
                if (splitTouched || progressTouched) {
                    if (seekListener != null) {
                        seekListener.onHandleReleased(getSelectedTime(), false);
                    }
                    byUser = false;
                }

                // Every flag is cleared so the next touch-down starts from none.
                splitTouched = false;
                leftHandleTouched = false;
                rightHandleTouched = false;
                progressTouched = false;
                // Mode 0 resets the drag origins to the committed offsets; the other modes capture
                // the current block edges.
                if (mode == 0) {
                    downX = leftHandleStartX = leftOffset;
                    rightHandleStartX = rightOffset;
                    prevTouchY = touchY;
                } else {
                    downX = touchX;
                    prevTouchY = touchY;
                    leftHandleStartX = cutLeftRect.right;
                    rightHandleStartX = cutRightRect.left;
                }
                break;
        }
        postInvalidate();
        return true;
    }

    /**
     * Call order per gesture: onHandleDown on touch-down, a moved or scrolled callback per move
     * (onProgressScrollStart before each onProgressScrolled), and onHandleReleased on release.
     */
    public interface SeekListener {
        void onLeftHandleMoved(long selectedTime);

        void onProgressScrolled(long selectedTime);

        void onProgressScrollStart();

        void onRightHandleMoved(long selectedTime);

        void onHandleDown(long selectedTime);

        void onHandleReleased(long selectedTime, boolean isRightHand);
    }

    public void setOnSeekToProgressListener(SeekListener listener) {
        seekListener = listener;
    }

    /**
     * Redraws so the indicator appears or disappears at once.
     */
    public void setPlay(boolean play) {
        this.playing = play;
        invalidate();
    }

    /**
     * Recomputes the minimum gap but leaves the labels and slot width as they are.
     */
    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
        updateTwoSecondDistance();
    }

    /**
     * Converts a start time in ms to the left offset in px; e.g. 15000 of 60000 on a 600 px strip
     * gives 150. Needs totalTime and contentLength set first.
     */
    public void setCutLeftX(int x_cor) {
        leftOffset = (int) (DecimalUtils.divideFloatsFiveDecimals(x_cor, totalTime) * contentLength);
        invalidate();
    }

    /**
     * Offset from the right end: (totalTime - x) / totalTime * contentLength; e.g. 45000 of 60000
     * on 600 px gives 150.
     */
    public void setCutRightX(int x_cor) {
        rightOffset = (int) (DecimalUtils.divideFloatsFiveDecimals(totalTime - x_cor, totalTime) * contentLength);
        invalidate();
    }
    /**
     * Same computation as setCutLeftX.
     */
    public void setCurLeftX(int x_cor) {
        leftOffset = (int) (DecimalUtils.divideFloatsFiveDecimals(x_cor, totalTime) * contentLength);
        invalidate();
    }

    /**
     * Same computation as setCutRightX.
     */
    public void setCurRightX(int x_cor) {
        rightOffset = (int) (DecimalUtils.divideFloatsFiveDecimals(totalTime - x_cor, totalTime) * contentLength);
        invalidate();
    }

    public void setByUser(boolean byUser) {
        this.byUser = byUser;
    }

    /**
     * Takes an absolute x in px and stores its time in ms from the strip start.
     */
    public void setMaxRange(long max) {
        this.maxRange = distanceToProgress(max - padding);
    }

    /**
     * twoSecondDistance keeps its old value until setTimeRange, setTotalTime or a size change
     * recomputes it.
     */
    public void setMinPeriod(int millisecond) {
        this.minPeriod = millisecond;
    }

    public void setMinRange(long min) {
        this.minRange = distanceToProgress(min - padding);
    }

    /**
     * Switches mode without resetting offsets, flags or times.
     */
    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }
}
