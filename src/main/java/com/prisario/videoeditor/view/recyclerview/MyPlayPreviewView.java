/*
 * Draws a horizontally scrolling strip of thumbnails, each 45dp wide, under a fixed playhead line
 * at mid-width, and overlays coloured ranges (MyRectF) that mark spans of time on it. Positions
 * along the strip are pixels from its start: a range keeps the negated pixel offset of its start
 * in leftX and its length in width, and any offset converts to time as offset / mPreviewLength *
 * totalTime. onTouchEvent handles handle drags and seeking first, then passes events to the
 * GestureDetector, whose onScroll and onFling move mTotalScrollX and the OverScroller. onDraw
 * folds both into mCurrentScrollX, clamps it between mMaxScrollX and 0, and lays out every range
 * in screen coordinates, and the hit tests then read those coordinates. Nothing is drawn until the
 * view is measured, mBitmapArr holds bitmaps and mPreviewLength is non-zero, so setTotalTime and
 * addThumbnail or setBitmapDatas must run first.
 */
package com.prisario.videoeditor.view.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import com.prisario.mediasdk.common.utils.LogUtil;
import com.prisario.videoeditor.model.AdConfig;
import com.prisario.videoeditor.utils.DecimalUtils;
import app.util2.DensityUtil;
import com.prisario.videoeditor.utils.DisplayUtils;
import com.prisario.videoeditor.utils.LogUtils;
import com.prisario.videoeditor.utils.TimeFormatUtils;

import java.util.ArrayList;
import java.util.List;

import photo.to.video.music.slideshow.R;
import res.Styleable;

/**
 * Acts as its own gesture listener, so scroll, fling and tap callbacks update the same scroll
 * state that onDraw reads.
 */
public class MyPlayPreviewView extends View implements GestureDetector.OnGestureListener {
    private static final String TAG = "MyPlayPreviewView";
    /**
     * Public and also assigned by setOnSeekToProgressListener; every call on it is guarded by a
     * null check.
     */
    public SeekToProgressListener seekListener;
    private final GestureDetector gestureDetector;
    /**
     * Extra horizontal slack, 20dp on each side, added around the handle rectangles when
     * hit-testing a touch.
     */
    private final int touchTolerance;
    private int viewWidth;
    private int viewHeight;
    private final Rect clipRect;
    private final Context context;
    private Drawable leftHandle;
    private Drawable rightHandle;
    private Rect leftHandleRect;
    private Rect rightHandleRect;
    private Rect timelineRect;
    /**
     * Scroll offset built from drag gestures; onDraw adds mScroller.getCurrX() to it to get
     * mCurrentScrollX, and more negative values mean the strip has moved further left.
     */
    private float mTotalScrollX = 0;
    private List<Bitmap> mBitmapArr;
    private Paint mLinePaint;
    private Paint mRectPaint;
    private ArrayList<MyRectF> mRectArr = new ArrayList<>();
    private int mRectCount = 0;
    /**
     * In mode 0, handle drags run the collision checks and findTouchedRect also makes the found
     * range mSelectedRect.
     */
    private int mMode = 1;  // 0-添加模式，1-编辑模式
    // 首次绘制时确认当前点是否落在矩形框中
    private boolean mFirstDraw = true;
    private Paint mTextPaint;
    /**
     * Pixel distance along the strip that matches the latest playback progress.
     */
    private float mProgressEndDis;
    private OverScroller mScroller;
    private float mLastRawX;
    private float mLastRawY;
    private int mHalfViewWidth;
    private float mDragDeltaX;
    private float mRightDragDeltaX;
    private int selectRectColor;
    private int rectColor;
    private boolean draggingLeft;
    private boolean draggingRight;
    private int mTopPadding;
    private MyRectF mSelectedRect;
    private long startTime;
    private long totalTime;
    private long endTime;
    private int handleWidth; // 控制手柄宽度
    private Rect mBitmapTotalRect;
    private boolean mAddMusic;
    private AddRecInfoListener mAddRecInfoListener;
    private AddMusicFinishListener mAddMusicFinishListener;
    private ScrollToRecListener mScrollToRecListener;
    /**
     * Pixel offset of the playhead along the strip, kept between mMaxScrollX and 0 by onDraw; its
     * negation over mPreviewLength, times totalTime, is the time under the playhead.
     */
    private float mCurrentScrollX;
    /**
     * Always -mPreviewLength, set in setBitmapDatas; it is the most negative scroll offset,
     * reached when the playhead sits at the end of the strip.
     */
    private float mMaxScrollX;
    private int mStrokeWidth;
    /**
     * Screen x of the playhead, half the view width; onDraw also uses it as a running x cursor
     * while laying out thumbnails and then resets it.
     */
    private int mScrollOriginX;
    private float mProgressScrollX;
    /**
     * When true, computeScroll does not search again for the range under the playhead, so a
     * selection made through setSelectedRect survives until the next onScroll.
     */
    private boolean mSkipAutoScroll;
    private boolean mSeek;
    /**
     * Width of the whole strip in pixels: thumbnail count times 45dp.
     */
    private int mPreviewLength;
    /**
     * True while playback progress drives the scroll position; updateProgress sets it, and a seek
     * start or finishAddMusic clears it.
     */
    private boolean mProgressUpdating = false;
    private long mProgress = 0;
    private boolean mRectAtEdgeLeft = false;
    private boolean mRectAtEdgeRight = false;
    /**
     * Flags written by the collision checks; each one stays false once set until a later check
     * runs over another range and finds no overlap.
     */
    boolean mCanAddOnce = true;
    boolean mCanAddRightSideOnce = true;
    boolean mCanAddLeftSideOnce = true;
    boolean mCanPushRight = true;
    private int mSelectedRectIndex = -1;// 选中矩形框的索引
    private boolean mInRect = false;
    /**
     * Index where findTouchedRect starts its search; every miss resets it to 0.
     */
    private int mStartSearchIndex = 0;
    /**
     * Set by setSelectedRect so that the next findTouchedRect first checks the index it was given
     * before it searches.
     */
    boolean needLoadFinish = false;
    // 用来保存矩形框索引
    private List<Integer> mShowInteger = new ArrayList<>();
    /**
     * Indexes of ranges that do not span the playhead; always refilled together with mShowInteger.
     */
    private List<Integer> mHideInteger = new ArrayList<>();

    public MyPlayPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * mStrokeWidth must be set before initView, which uses it for the playhead paint.
     */
    public MyPlayPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.clipRect = new Rect();
        this.gestureDetector = new GestureDetector(this.getContext(), this);
        this.touchTolerance = DensityUtil.dpToPx(this.getContext(), 20.0F);
        this.context = context;
        mStrokeWidth = DensityUtil.dpToPx(context, 2.0F);
        initView(attrs, defStyle);
    }

    /**
     * The handle rectangles are set only in onDraw while a range is selected; until then they are
     * empty (0,0,0,0), and ty > 0 together with ty <= 0 can never hold, so no touch hits.
     */
    private boolean isInRightHandle(float tx, float ty) {
        return tx >= this.rightHandleRect.left - this.touchTolerance && tx <= this.rightHandleRect.right + this.touchTolerance && ty > (float) this.rightHandleRect.top && ty <= (float) this.rightHandleRect.bottom;
    }

    /**
     * Converts the selected range's start to time; for example leftX -270 with a 900px strip and
     * totalTime 30000 gives 0.3 * 30000 = 9000. mSelectedRect must not be null.
     */
    private long getLeftTime() {
        long leftTime = (long) (DecimalUtils.divideFloatsFiveDecimals(
                Math.abs(mSelectedRect.getLeftX()), mPreviewLength)
                * totalTime);
        LogUtils.log("caculateLeftProgress", "totalTime==" + totalTime);
        return leftTime;
    }

    /**
     * leftX - width is the negated pixel offset of the range's end; for example leftX -270 and
     * width 90 give 360 / 900 * 30000 = 12000.
     */
    private long getRightTime() {
        return (long) (DecimalUtils.divideFloatsFiveDecimals(Math.abs(mSelectedRect.getLeftX()
                - mSelectedRect.width), mPreviewLength) * totalTime);
    }

    /**
     * Same conversion as getLeftTime, but for the range at the given index, which must be valid.
     */
    private long getRectLeftTime(int whichRect) {
        long leftTime = (long) (DecimalUtils.divideFloatsFiveDecimals(
                Math.abs(mRectArr.get(whichRect).getLeftX()), mPreviewLength)
                * totalTime);
        LogUtils.log("caculateLeftProgress", "totalTime==" + totalTime);
        return leftTime;
    }

    // 根据当前滚动位置计算时间
    private long getScrollTime() {
        // For example a scroll offset of -270 on a 900px strip with totalTime 30000 gives 9000.
        return (long) (DecimalUtils.divideFloatsFiveDecimals(-mCurrentScrollX, mPreviewLength)
                * totalTime);
    }

    /**
     * End time of the range at the given index, using the same leftX - width rule as getRightTime.
     */
    private long getRectRightTime(int whichRect) {
        MyRectF myRectF = mRectArr.get(whichRect);
        long rightTime = (long) (DecimalUtils.divideFloatsFiveDecimals(
                Math.abs(myRectF.getLeftX() - myRectF.width), mPreviewLength)
                * totalTime);
        return rightTime;
    }

    /**
     * Acts only in mode 0 while music is being added and more than one range exists. It clears
     * mCanAddOnce when the selected range's end time lands between another range's start minus 20
     * and that range's end minus 20, with times in totalTime units. Ranges flagged atEdge are
     * skipped, and it writes cached start and end times into each range it checks. mSelectedRect
     * must not be null.
     */
    private void checkCanAutoAdd() {
        if (mMode == 0) {
            mCanAddOnce = true;
            MyRectF originRect;
            if (mAddMusic) {
                if (mRectArr.size() == 1) {
                    return;
                } else {
                    for (int i = 0; i < mRectArr.size(); i++) {
                        originRect = mRectArr.get(i);
                        if (!originRect.isAtEdge()) {
                            originRect.startTime = getRectLeftTime(i);
                            originRect.endTime = getRectRightTime(i);
                            mSelectedRect.endTime = getRightTime();
                            if (mSelectedRect.endTime >= originRect.startTime - 20
                                    && mSelectedRect.endTime <= originRect.endTime - 20) {
                                mCanAddOnce = false;
                                return;
                            }
                            mCanAddOnce = true;
                            LogUtils.log("caculatetilme", "rect.startTime===" + originRect.startTime + ", rect.endTime==" + originRect.endTime);
                        }
                    }
                }
            }
        }
    }

    /**
     * For a rightward move, blocks the drag when the selected range starts before another range
     * and its end has come within 20 time units of that range's start; the flag otherwise keeps
     * the result from the last range checked.
     */
    private void checkRightPush(float distance) {
        // 判断左边矩形框推动右边矩行框的情况
        if (distance > 0) {
            for (int i = 0; i < mRectArr.size(); i++) {
                if (i != mSelectedRectIndex) {
                    MyRectF originRect = mRectArr.get(i);
                    originRect.startTime = getRectLeftTime(i);
                    originRect.endTime = getRectRightTime(i);
                    mSelectedRect.startTime = getLeftTime();
                    mSelectedRect.endTime = getRightTime();
                    if (mSelectedRect.startTime < originRect.startTime
                            && mSelectedRect.endTime >= originRect.startTime - 20) {
                        mCanPushRight = false;
                        return;
                    }
                    mCanPushRight = true;
                }
            }
        }
    }

    /**
     * Checks the edge that moves: for a rightward delta the selected range's end time is tested
     * against each other range, and for a leftward delta its start time, both with a 20-unit
     * margin. When the selected range is the only range, the loops skip it and the flags keep
     * their previous values.
     */
    private void checkRectCollision(float distance) {
        // 当新添加的框的左右边角框碰到另外的框时，不让它继续延伸
        if (distance > 0) { // 走这里，则证明新添加的框往右边拉伸了
            for (int i = 0; i < mRectArr.size(); i++) {
                if (i != mSelectedRectIndex) {
                    MyRectF originRect = mRectArr.get(i);
                    originRect.startTime = getRectLeftTime(i);
                    originRect.endTime = getRectRightTime(i);
                    mSelectedRect.endTime = getRightTime();
                    if (mSelectedRect.endTime >= originRect.startTime - 20
                            && mSelectedRect.endTime <= originRect.endTime - 20) {
                        mCanAddRightSideOnce = false;
                        return;
                    }
                    mCanAddRightSideOnce = true;
                }
            }
            // 当往左边拉伸的时候
        } else if (distance < 0) {
            for (int i = 0; i < mRectArr.size(); i++) {
                if (i != mSelectedRectIndex) {
                    MyRectF originRect = mRectArr.get(i);
                    originRect.startTime = getRectLeftTime(i);
                    originRect.endTime = getRectRightTime(i);
                    mSelectedRect.startTime = getLeftTime();
                    if (mSelectedRect.startTime >= originRect.startTime - 20
                            && mSelectedRect.startTime <= originRect.endTime + 20) {
                        mCanAddLeftSideOnce = false;
                        return;
                    }
                    mCanAddLeftSideOnce = true;
                }
            }
        }
    }

    /**
     * Sorts range indexes by whether the playhead x falls between the range's screen left and
     * right from the last layout. An empty list returns before clearing, so the old lists stay,
     * and null entries end up in neither list.
     */
    private void updateContainedIndexes() {
        if (mRectArr.isEmpty()) {
            return;
        }
        mShowInteger.clear();
        mHideInteger.clear();
        MyRectF rectF = null;
        for (int i = 0; i < mRectArr.size(); i++) {
            rectF = mRectArr.get(i);
            if (rectF == null) {
                continue;
            }
            LogUtils.log("checkContaintRcet", "checkContaintRcet===" + mRectArr.size() + ", startX==" + mScrollOriginX +
                    ", rect.left==" + rectF.left + ", rect.right===" + rectF.right);
            if (mScrollOriginX >= rectF.left && mScrollOriginX <= rectF.right) {
                mShowInteger.add(i);
                LogUtils.log("checkContaintRcet", "checkContaintRcet---mShowInteger==" + mShowInteger.size());
            } else {
                mHideInteger.add(i);
                LogUtils.log("checkContaintRcet", "checkContaintRcet---mHideInteger==" + mHideInteger.size());
            }
        }
    }

    /**
     * Confirms that the current selection still spans the playhead, which is the condition for a
     * handle drag; while music is being added it always answers false. A miss clears the
     * selection, but an index beyond the list returns false and leaves it unchanged.
     */
    private boolean checkTouchOnSelected() {
        if (mRectArr.isEmpty()) {
            mSelectedRectIndex = -1;
            return false;
        }
        if (mAddMusic) {
            return false;
        }
        if (mSelectedRectIndex != -1 && mSelectedRectIndex < mRectArr.size()) {
            MyRectF rectF = mRectArr.get(mSelectedRectIndex);
            LogUtils.log(TAG, "rect.left=" + rectF.left + ", startX==" + mScrollOriginX +
                    ",rect.right===" + rectF.right);
            if (mScrollOriginX >= rectF.left && mScrollOriginX <= rectF.right) {
                if (mMode == 0) {
                    mSelectedRect = mRectArr.get(mSelectedRectIndex);
                }
                return true;
            }
            mSelectedRectIndex = -1;
            mStartSearchIndex = 0;
        }
        return false;
    }

    /**
     * Decides whether a touch falls on the visible part of the thumbnail strip, and stores the
     * answer in mSeek. The cases are: the strip covers the whole width, only its start is on
     * screen, only its end is on screen, or the whole strip is narrower than the view. Each case
     * bounds tx by the strip edges it derives from mTotalScrollX, and the vertical band leaves out
     * mTopPadding at the top and bottom. When no case applies, mSeek keeps its previous value.
     */
    private boolean isTouchPreview(float tx, float ty) {
        if (mTotalScrollX <= -mScrollOriginX && -mTotalScrollX < -mMaxScrollX - mScrollOriginX) {
            if (tx > 0 && tx < viewWidth && ty > mTopPadding && ty < viewHeight - mTopPadding) {
                mSeek = true;
            } else {
                mSeek = false;
            }
        } else if (mTotalScrollX > -mScrollOriginX && -mTotalScrollX < -mMaxScrollX - mScrollOriginX) {
            if (tx > -mTotalScrollX && tx < viewWidth && ty > mTopPadding && ty < viewHeight - mTopPadding) {
                mSeek = true;
            } else {
                mSeek = false;
            }
        } else {
            if (mTotalScrollX <= -mScrollOriginX && -mTotalScrollX > -mMaxScrollX - mScrollOriginX) {
                if (tx > 0 && tx < mTotalScrollX - mMaxScrollX + mScrollOriginX && ty > mTopPadding && ty < viewHeight - mTopPadding) {
                    mSeek = true;
                } else {
                    mSeek = false;
                }
            } else if (-mMaxScrollX < viewWidth) {
                if (tx > mScrollOriginX + mTotalScrollX && tx < mScrollOriginX - mTotalScrollX && ty > mTopPadding && ty < viewHeight - mTopPadding) {
                    mSeek = true;
                } else {
                    mSeek = false;
                }
            }
        }
        return mSeek;
    }

    // 确定当前点所落在的矩形框的索引，从mStartSearchIndex开始遍历
    private boolean findTouchedRect() {
        if (mRectArr.isEmpty()) {
            mSelectedRectIndex = -1;
            return false;
        }
        if (mAddMusic) {
            return false;
        }
        if (needLoadFinish) {
            if (mSelectedRectIndex >= 0 && mSelectedRectIndex < mRectArr.size()) {
                MyRectF rectF = mRectArr.get(mSelectedRectIndex);
                if (mScrollOriginX >= rectF.left && mScrollOriginX <= rectF.right) {
                    if (mMode == 0) {
                        mSelectedRect = mRectArr.get(mSelectedRectIndex);
                    }
                    return true;
                }
            }
        }
        needLoadFinish = false;

        for (int i = mStartSearchIndex; i < mRectArr.size(); i++) {
            MyRectF rectF = mRectArr.get(i);
            LogUtils.log(TAG, "rect.left=" + rectF.left + ", startX==" + mScrollOriginX +
                    ",rect.right===" + rectF.right);
            if (mScrollOriginX >= rectF.left && mScrollOriginX <= rectF.right) {
                mSelectedRectIndex = i;
                if (mMode == 0) {
                    mSelectedRect = mRectArr.get(i);
                }
                mStartSearchIndex = i;
                return true;
            }
            mSelectedRectIndex = -1;
            mStartSearchIndex = 0;
        }
        return false;
    }

    /**
     * The minimum x is mMaxScrollX, which is negative, and the maximum is 0, so a fling stays
     * within the strip. onDraw reads getCurrX() on each frame that postInvalidateOnAnimation
     * schedules.
     */
    private void flingScroll(int velocityX) {
        mScroller.forceFinished(true);
        mScroller.fling(mScroller.getCurrX(), 0, velocityX, 0,
                (int) mMaxScrollX, 0, 0, 0);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        // Attribute index 0 is the range colour and index 1 the selected-range colour, each
        // falling back to a colour resource.
        TypedArray a = this.context.obtainStyledAttributes(attrs, Styleable.PLAY_PREVIEW_VIEW);
        this.rectColor = a.getColor(0, this.getResources().getColor(R.color.rect_color));
        this.selectRectColor = a.getColor(1, this.getResources().getColor(R.color.select_rect_color));
        int highlightColor;
        // Both the playhead line and the time labels use this colour, which depends on the global
        // ad setting.
        if (AdConfig.adsEnabled) {
            highlightColor = ResourcesCompat.getColor(getResources(), R.color.colorAccent, null);
        } else {
            highlightColor = Color.WHITE;
        }
        this.mLinePaint = new Paint();
        this.mLinePaint.setAntiAlias(true);
        this.mLinePaint.setStrokeWidth(mStrokeWidth);
        this.mLinePaint.setColor(highlightColor);
        this.mTextPaint = new Paint();
        this.mTextPaint.setAntiAlias(true);
        this.mTextPaint.setStrokeWidth(3.0F);
        this.mTextPaint.setColor(highlightColor);
        mTextPaint.setTextSize(DensityUtil.spToPx(this.getContext(), 10.0F));
        this.mRectPaint = new Paint();
        this.mRectPaint.setAntiAlias(true);
        this.mRectPaint.setStrokeWidth(3.0F);
        this.mRectPaint.setColor(this.rectColor);
        this.mTopPadding = DensityUtil.dpToPx(this.getContext(), 24.0F);
        this.handleWidth = DensityUtil.dpToPx(this.getContext(), 16.0F);
        // 初始化时间线矩形
        this.timelineRect = new Rect();
        // 初始化拖动手柄资源
        leftHandle = this.getResources().getDrawable(R.mipmap.left);
        rightHandle = this.getResources().getDrawable(R.mipmap.cut_right);
        // 初始化手柄矩形
        this.leftHandleRect = new Rect();
        this.rightHandleRect = new Rect();
        this.startTime = 0;
        this.endTime = 0;
        // The interpolator shapes the fling animation that flingScroll starts.
        mScroller = new OverScroller(getContext(), new FastOutLinearInInterpolator());
        mBitmapTotalRect = new Rect();
    }

    private boolean isInLeftHandle(float tx, float ty) {
        return tx >= this.leftHandleRect.left - this.touchTolerance && tx <= this.leftHandleRect.right + this.touchTolerance && ty > leftHandleRect.top && ty <= leftHandleRect.bottom;
    }

    /**
     * Builds a range from start and end times and switches to mode 0. Its width is clamped to the
     * space left on the strip, -leftX - mMaxScrollX: with a 900px strip and a start at 720px, at
     * most 180px. No AddRecInfoListener is notified, and a null startTime throws when it is
     * unboxed.
     */
    public void restartAddMusicRect(Long startTime, long endTime) {
        this.mAddMusic = false;
        MyRectF addedRect = new MyRectF();
        float length = DecimalUtils.divideFloatsFiveDecimals(endTime - startTime.longValue(), this.totalTime) * this.mPreviewLength;
        float leftX = DecimalUtils.divideFloatsFiveDecimals(startTime.longValue(), this.totalTime) * this.mPreviewLength;
        LogUtils.log("reStartAddMusicRec", "leftX==" + leftX + ", mMaxLeftScrollDis==" +
                this.mMaxScrollX + ", length==" + length + ", previewLength==" + this.mPreviewLength);
        addedRect.setLeftX(-leftX);
        addedRect.setWidth(length > -leftX - mMaxScrollX ? -leftX - mMaxScrollX : length);
        addedRect.setScreenLeft(DisplayUtils.getScreenWidth(context) / 2);
        addedRect.setAtEdge(false);
        setMode(0);
        this.mRectArr.add(addedRect);
        mRectCount++;
        invalidate();
    }

    /**
     * hasTouched true keeps computeScroll from replacing this selection with a fresh search.
     */
    public void setSelectedRect(int whichRect, boolean hasTouched) {
        needLoadFinish = true;
        mSelectedRectIndex = whichRect;
        mSkipAutoScroll = hasTouched;
        invalidate();
    }

    /**
     * Acts only while music is being added. The listener is told first, then all atEdge flags are
     * cleared so onDraw again uses each range's stored width. A touched finish moves
     * mScrollOriginX by 1px, which lasts until onDraw resets it.
     */
    public void finishAddMusic(boolean needReAdd, boolean hasTouched) {
        if (mAddMusic) {
            if (mAddMusicFinishListener != null) {
                mAddMusicFinishListener.onAddMusicFinish(needReAdd);
            }
            mAddMusic = false;
            mProgressUpdating = false;
            for (int i = 0; i < mRectArr.size(); i++) {
                MyRectF originRect = mRectArr.get(i);
                if (originRect.isAtEdge()) {
                    originRect.setAtEdge(false);
                }
            }
            if (hasTouched) {
                mScrollOriginX++;
            }
            invalidate();
        }
    }

    /**
     * Null input and out-of-range indexes are ignored; setBitmapDatas then recomputes the strip
     * length, which is unchanged because the count stays the same.
     */
    public void setBitmapAt(int index, Bitmap bitmap) {
        if (mBitmapArr == null || null == bitmap) {
            return;
        }

        if (index >= mBitmapArr.size()) {
            return;
        }

        mBitmapArr.set(index, bitmap);
        setBitmapDatas(mBitmapArr);
    }

    /**
     * Progress uses the same unit as totalTime; for example 9000 of 30000 on a 900px strip gives
     * mProgressScrollX -270. The update is skipped while a handle is dragged, while seeking, or
     * when totalTime is 0, though mProgressUpdating is set in every case. While music is being
     * added, an overlap found by checkCanAutoAdd ends it with needReAdd true.
     */
    public void updateProgress(int progress) {
        mProgress = progress;
        mProgressUpdating = true;
        LogUtils.log("papapap", "progress===" + progress + ", totaltime==" + totalTime);
        if (totalTime != 0 && !draggingLeft && !draggingRight && !mSeek) {
            checkCanAutoAdd();
            LogUtils.log("updateProgress", "progress===" + progress + ", canAutoAdd==" + mCanAddOnce);
            if (mAddMusic && !mCanAddOnce) {
                finishAddMusic(true, false);
                return;
            }
            mProgressEndDis = DecimalUtils.divideFloatsFiveDecimals(progress, this.totalTime) * this.mPreviewLength;
            mProgressScrollX = -mProgressEndDis;
            LogUtils.log("ssssss", "progressDistance==" + mProgressEndDis + ", mTotalScrollX==" + mTotalScrollX);
            postInvalidate();
        }
    }

    /**
     * The start moves by the pixel size of the time change: changing the start from 9000 to 6000
     * with 900px and 30000 gives 90px, so leftX goes from -270 to -180. The width is then set from
     * the new duration.
     */
    public void updateRectTime(int rectPosition, long starTime, long endTime) {
        if (rectPosition != -1 && rectPosition < mRectArr.size()) {
            long oldStartTime = getRectStartTime(rectPosition);
            MyRectF selectedRect = mRectArr.get(rectPosition);
            mAddMusic = false;
            float leftLength = Math.abs(DecimalUtils.divideFloatsFiveDecimals(starTime - oldStartTime, totalTime) * mPreviewLength);
            if (oldStartTime > starTime) {
                selectedRect.setLeftX(selectedRect.getLeftX() + leftLength);
            } else if (oldStartTime < starTime) {
                selectedRect.setLeftX(selectedRect.getLeftX() - leftLength);
            }
            float rightLength = DecimalUtils.divideFloatsFiveDecimals(endTime - starTime, totalTime) * mPreviewLength;
            selectedRect.setWidth(rightLength);
            LogUtils.log("as;lkdasda", "leftLength====" + leftLength + ", rightLength==" + rightLength + ", starTime==" + starTime +
                    ", oldStartTime==" + oldStartTime + ", endTime==" + endTime + ", totalTime==" + totalTime + ", previewLength==" +
                    mPreviewLength + ", getScreen_leftX===" + selectedRect.getLeftX());
            invalidate();
        }
    }

    // 按开始和结束时间添加矩形框，超出总时长的部分会被截断
    public void addRect(long startTime, long endTime) {
        // A start beyond the total is rejected. For example, with total 30000 and 900px, a start
        // of 24000 and end of 36000 become a range from 24000 to 30000, and length =
        // spaceAfterStart = 180px.
        this.mAddMusic = false;
        long total = this.totalTime;
        if (startTime > total) {
            return;
        }
        if (endTime > total && startTime < total) {
            endTime = total;
        }
        float length = DecimalUtils.divideFloatsFiveDecimals(endTime - startTime, total) * this.mPreviewLength;
        float spaceAfterStart = -DecimalUtils.divideFloatsFiveDecimals(startTime, total) * this.mPreviewLength - mMaxScrollX;
        if (length > spaceAfterStart) {
            length = spaceAfterStart;
        }
        MyRectF myRectF = new MyRectF();
        myRectF.setWidth(length);
        float leftX = DecimalUtils.divideFloatsFiveDecimals(startTime, this.totalTime) * this.mPreviewLength;
        LogUtils.log(TAG, "leftX===" + leftX + ", length==" + length + ", totalTime=" + this.totalTime
                + ", previewLength==" + this.mPreviewLength + ", endTime=" + endTime + ", startTime=" + startTime);
        myRectF.setLeftX(-leftX);
        myRectF.setScreenLeft(DisplayUtils.getScreenWidth(context) / 2);
        LogUtil.i(TAG, "myRectF:" + myRectF.toString());
        mRectArr.add(myRectF);
        if (null != mAddRecInfoListener) {
            // The new range's index is taken as mRectCount, so mRectCount must equal the list size
            // before the add.
            mAddRecInfoListener.onRectAdded(mRectCount, getRectLeftTime(mRectCount), getRectRightTime(mRectCount));
        }
        mRectCount++;
        postInvalidate();
    }

    public boolean getAddMusic() {
        return mAddMusic;
    }

    /**
     * Removing shifts later indexes down by one, so the selection is cleared and the search starts
     * again from index 0.
     */
    public void removeRect(int rectNum) {
        Log.d("rectNum", "rectNum=" + rectNum + ", size===" + mRectArr.size());
        if (rectNum >= 0 && rectNum < mRectArr.size()) {
            mRectArr.remove(rectNum);
            findTouchedRect();
            mSelectedRectIndex = -1;
            mRectCount--;
            mStartSearchIndex = 0;
            invalidate();
        }

    }

    public int getBitmapSize() {
        if (null == mBitmapArr) {
            return 0;
        }

        return mBitmapArr.size();
    }

    public void setOnAddMusicFinishListener(
            AddMusicFinishListener addMusicFinishListener) {
        this.mAddMusicFinishListener = addMusicFinishListener;
    }

    public void setOnSeekToProgressListener(SeekToProgressListener listener) {
        seekListener = listener;
    }

    // 用于获取当前选中的矩形框位置
    public int getCurrentRectPosition() {
        return mSelectedRectIndex;
    }

    public void setInRect(boolean isInRect) {
        mInRect = isInRect;
        invalidate();
    }

    /**
     * Returns the live list, which updateContainedIndexes clears and refills.
     */
    public List<Integer> getShowInteger() {
        return mShowInteger;
    }

    public List<Integer> getHideInteger() {
        return mHideInteger;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int currentMode) {
        mMode = currentMode;
    }

    public void setScrollToRecListener(
            ScrollToRecListener onScrollToRectListener) {
        this.mScrollToRecListener = onScrollToRectListener;
    }

    /**
     * Replaces the list itself; mRectCount is set to its size.
     */
    public void setRectData(ArrayList<MyRectF> data) {
        // The caller's list becomes the view's own list, so later adds and removes in this view
        // change it.
        this.mRectArr = data;
        this.mRectCount = data == null ? 0 : data.size();
    }

    /**
     * Returns the whole range list, not only the selected range.
     */
    public ArrayList<MyRectF> getSelectRect() {
        return mRectArr;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These measured sizes, not getWidth(), are what drawing and hit-testing use.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHalfViewWidth = viewWidth / 2;
        // The playhead stays at the horizontal centre; all range and thumbnail positions are
        // computed relative to this x.
        mScrollOriginX = w / 2;
        LogUtils.log("dka", "w=====" + w + ", h =" + h);
        this.timelineRect.set(0, mTopPadding, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing needs a measured size, at least one thumbnail and a non-zero strip length.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        } else if (mBitmapArr == null || mBitmapArr.isEmpty()) {
            return;
        }
        if (mPreviewLength == 0) {
            return;
        }
        // 设置底部水平滚动边界
        clipRect.set(0, 0, viewWidth, viewHeight);
        canvas.clipRect(clipRect);
        // While playback drives the view, its offset wins, clamped so it cannot pass the strip
        // end. mTotalScrollX is derived back from it so that a later drag carries on from the
        // playback position.
        if (mProgressUpdating && !mSeek) {
            if (mProgressScrollX <= mMaxScrollX) {
                mProgressScrollX = mMaxScrollX;
            }
            mCurrentScrollX = mProgressScrollX;
            mTotalScrollX = mCurrentScrollX - mScroller.getCurrX();
        } else {
            // Otherwise the sum of the drag and fling offsets is clamped to [mMaxScrollX, 0] by
            // adjusting mTotalScrollX, so that extra scrolling does not build up past either end.
            if (mTotalScrollX + mScroller.getCurrX() <= mMaxScrollX) {
                mTotalScrollX = mMaxScrollX - mScroller.getCurrX();
            } else if (mTotalScrollX + mScroller.getCurrX() >= 0) {
                mTotalScrollX = -mScroller.getCurrX();
            }
            mCurrentScrollX = mTotalScrollX + mScroller.getCurrX();
        }
        // While music is being added, the playhead cannot go earlier than the start of the range
        // being added.
        if (mAddMusic && mSelectedRect != null && mCurrentScrollX > mSelectedRect.getLeftX()) {
            mCurrentScrollX = mSelectedRect.getLeftX();
        }
        // Thumbnails are laid out from the playhead x plus the scroll offset, with mScrollOriginX
        // moving as the cursor; a null or recycled bitmap stops the loop, and later ones are not
        // drawn.
        for (int i = 0; i < mBitmapArr.size(); i++) {
            mBitmapTotalRect.set(0, 0, 0, 0);
            Bitmap bitmap = mBitmapArr.get(i);
            if (bitmap == null || bitmap.isRecycled()) {
                break;
            }
            int bitmapWidth = DensityUtil.dpToPx(context, 45.0F);
            // For example, in a 1080px view with scroll -270, the first thumbnail starts at 540 -
            // 270 = 270.
            mBitmapTotalRect.set((int) (mScrollOriginX + mCurrentScrollX), mTopPadding, (int) (mScrollOriginX + mCurrentScrollX + bitmapWidth), viewHeight - mTopPadding);
            canvas.drawBitmap(bitmap, null, mBitmapTotalRect, mLinePaint);
            mScrollOriginX += bitmapWidth;
        }

        // 每次绘制完图片都回到居中位置
        mScrollOriginX = viewWidth / 2;
        // ----------画进度显示的起点、终点 label ---开始---
        startTime = (long) (DecimalUtils.divideFloatsFiveDecimals(-mCurrentScrollX, -mMaxScrollX) * totalTime);
        String timestampStart = TimeFormatUtils.formatTime(startTime, "mm:ss.S");
        // Centred on a point 24dp from the left, with its baseline one text size above the strip.
        canvas.drawText(timestampStart, DensityUtil.dpToPx(getContext(), 24.0F) - mTextPaint.measureText(timestampStart) / 2, mTopPadding - mTextPaint.getTextSize(), mTextPaint);

        String timestampEnd = TimeFormatUtils.formatTime(endTime, "mm:ss.S");
        canvas.drawText(timestampEnd, viewWidth - DensityUtil.dpToPx(getContext(), 24.0F) - mTextPaint.measureText(timestampStart) / 2, mTopPadding - mTextPaint.getTextSize(), mTextPaint);
        // ------画进度显示的起点、终点 label ------结束----
        if (mRectArr.isEmpty()) {
            canvas.drawLine(mScrollOriginX, mTopPadding / 2, mScrollOriginX, viewHeight - mTopPadding / 2, mLinePaint);
            return;
        }
        // Each range's screen left is screenLeft + mCurrentScrollX - leftX; with screenLeft 540,
        // scroll -270 and leftX -180 it is 450, that is 90px before the playhead, because the
        // range starts 90px earlier on the strip.
        for (int i = 0; i < mRectArr.size(); i++) {
            if (mInRect && mSelectedRectIndex == i && !mRectAtEdgeLeft) {
                mRectPaint.setColor(selectRectColor);
            } else {
                mRectPaint.setColor(rectColor);
            }
            MyRectF currentRect = mRectArr.get(i);

            // While a left-handle drag auto-scrolls, the selected range is drawn at its previous
            // bounds before they are recomputed.
            if (mSelectedRectIndex == i) {
                if (mRectAtEdgeLeft) {
                    canvas.drawRect(currentRect, mRectPaint);
                } else {
                    // 重新计算矩形框在当前画布中的位置
                    currentRect.set(currentRect.getScreenLeft() + mCurrentScrollX - currentRect.getLeftX(), mTopPadding, currentRect.getScreenLeft() +
                            mCurrentScrollX - currentRect.getLeftX() + currentRect.getWidth(), viewHeight - mTopPadding);
                }

                // During a right-handle auto-scroll only the left edge follows the scroll and the
                // right edge stays where it was, so the range stretches.
                if (mRectAtEdgeRight) {
                    // 重新计算矩形框在当前画布中的位置
                    currentRect.set(currentRect.getScreenLeft() + mCurrentScrollX - currentRect.getLeftX(),
                            currentRect.top, currentRect.right, currentRect.bottom);
                } else {
                    // 重新计算矩形框在当前画布中的位置
                    currentRect.set(currentRect.getScreenLeft() + mCurrentScrollX - currentRect.getLeftX(), mTopPadding, currentRect.getScreenLeft() +
                            mCurrentScrollX - currentRect.getLeftX() + currentRect.getWidth(), viewHeight - mTopPadding);
                }

            } else {
                // A range flagged atEdge ends at its screenLeft, so it grows up to the playhead as
                // the view scrolls.
                if (currentRect.isAtEdge()) {
                    // 重新计算矩形框在当前画布中的位置
                    currentRect.set(currentRect.getScreenLeft() + mCurrentScrollX - currentRect.getLeftX(), mTopPadding, currentRect.getScreenLeft(), viewHeight - mTopPadding);

                } else {
                    // 重新计算矩形框在当前画布中的位置
                    currentRect.set(currentRect.getScreenLeft() + mCurrentScrollX - currentRect.getLeftX(), mTopPadding, currentRect.getScreenLeft() +
                            mCurrentScrollX - currentRect.getLeftX() + currentRect.getWidth(), viewHeight - mTopPadding);
                }

            }

            // The stored width follows the drawn bounds, so a pinned edge changes the width that
            // the time conversions later read.
            currentRect.setWidth(currentRect.right - currentRect.left);

            canvas.drawRect(currentRect, mRectPaint);
        }

        // 当点击到某一矩形框时，出现控制手柄
        if (mInRect) {
            if (mSelectedRectIndex != -1) {
                // An index beyond the list returns early, so the playhead is not drawn on that
                // frame.
                if (mSelectedRectIndex >= mRectArr.size()) {
                    return;
                }
                MyRectF currentRect = mRectArr.get(mSelectedRectIndex);
                if (currentRect != null) {
                    this.leftHandle.setBounds((int) (currentRect.left - handleWidth),
                            (int) currentRect.top,
                            (int) (currentRect.left), (int) currentRect.bottom);

                    this.rightHandle.setBounds((int) (currentRect.right),
                            (int) currentRect.top,
                            (int) (currentRect.right + handleWidth), (int) currentRect.bottom);

                    this.leftHandleRect.set((int) (currentRect.left - handleWidth),
                            (int) currentRect.top,
                            (int) (currentRect.left), (int) currentRect.bottom);

                    this.rightHandleRect.set((int) (currentRect.right),
                            (int) currentRect.top,
                            (int) (currentRect.right + handleWidth), (int) currentRect.bottom);

                    this.leftHandle.draw(canvas);
                    this.rightHandle.draw(canvas);
                }
            }
        } else if (mFirstDraw) {
            // 判断当前点是否在矩形框中
            mInRect = findTouchedRect();
            invalidate();
            mFirstDraw = false;
        }
        // Drawn last so it sits on top of ranges and handles, and extends half the top padding
        // above and below the strip.
        canvas.drawLine(mScrollOriginX, mTopPadding / 2, mScrollOriginX, viewHeight - mTopPadding / 2, mLinePaint);

    }

    // 矩形框监听器
    public void setAddRecInfoListener(AddRecInfoListener addRecInfoListener) {
        this.mAddRecInfoListener = addRecInfoListener;
    }

    public long getStarTime() {
        return startTime;
    }

    /**
     * Resets the time labels: the start label shows 0 and the end label shows the full duration.
     */
    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
        this.startTime = 0;
        this.endTime = totalTime;
        invalidate();
    }

    /**
     * Only the size of bitmapArr is used; onDraw draws mBitmapArr, which addThumbnail fills.
     */
    public void setBitmapDatas(List<Bitmap> bitmapArr) {
        if (bitmapArr == null) {
            return;
        }
        int availableBitmapSize = bitmapArr.size();
        mPreviewLength = availableBitmapSize * DensityUtil.dpToPx(context, 45.0F);
        LogUtils.log("previewLength", "previewLength===" + mPreviewLength);
        // For example 20 thumbnails at 135px each, which is 45dp at density 3, give 2700px and
        // mMaxScrollX -2700.
        mMaxScrollX = -mPreviewLength;
        invalidate();
    }

    /**
     * Every event is consumed. A handle drag returns before reaching the GestureDetector, so
     * dragging a handle never scrolls the strip through onScroll.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int touchType = event.getAction();
        switch (touchType) {
            case MotionEvent.ACTION_DOWN:
                // X is taken in screen coordinates and Y in view coordinates; the hit tests
                // compare both against view-space rectangles.
                mLastRawX = event.getRawX();
                mLastRawY = event.getY();
                LogUtils.log("checkIsTouchPreview", "isTouch===" + isTouchPreview(mLastRawX, mLastRawY));
                // Playback stops driving the scroll only when a seek listener is present.
                if (isTouchPreview(mLastRawX, mLastRawY)) {
                    if (seekListener != null) {
                        seekListener.onSeekStart();
                        mProgressUpdating = false;
                    }
                }
                // A handle is accepted only when the selected range still spans the playhead; the
                // left handle is tested first, so where the two tolerance zones overlap the left
                // one wins.
                if (isInLeftHandle(mLastRawX, mLastRawY) && checkTouchOnSelected()) {
                    draggingLeft = true;
                    return true;
                } else if (isInRightHandle(mLastRawX, mLastRawY) && checkTouchOnSelected()) {
                    draggingRight = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float currentRawX = event.getRawX();
                if (mSelectedRectIndex != -1) {
                    if (mSelectedRectIndex >= mRectArr.size()) {
                        return false;
                    }

                    MyRectF rect = mRectArr.get(mSelectedRectIndex);
                    if (draggingLeft) {
                        // mLastRawX moves only when a move is applied, so a move that was refused
                        // adds its distance to the next delta.
                        mDragDeltaX = currentRawX - mLastRawX;

                        // Moving leftX while the width stays fixed shifts the whole range; for
                        // this reason ACTION_UP reports both start and end times for a left-handle
                        // drag.
                        if (mDragDeltaX > 0) { // 往右边拖动
                            if (mMode == 0) {
                                checkRectCollision(mDragDeltaX);
                                if (!mCanAddRightSideOnce) {
                                    return true;
                                }
                            }
                            mRectAtEdgeLeft = false;
                            if (rect.right < viewWidth * 4 / 5) {

                                // A range whose end already reaches the strip end is not moved
                                // further right.
                                if (rect.getLeftX() - rect.getWidth() <= mMaxScrollX) {
                                    ViewCompat.postInvalidateOnAnimation(this);
                                    return true;
                                }

                                if (mTotalScrollX > mMaxScrollX + rect.right
                                        - mScrollOriginX) {
                                    rect.setLeftX(rect.getLeftX()
                                            - mDragDeltaX);
                                }

                            } else {

                                // With the right edge in the last fifth of the view, a range that
                                // runs past the strip end is pulled back so it ends exactly at
                                // mMaxScrollX; otherwise view and range move on by 20px per event
                                // as an automatic scroll.
                                if (rect.getLeftX() - rect.width < mMaxScrollX) {
                                    rect.setLeftX(rect.width + mMaxScrollX);
                                } else if (rect.getLeftX() - rect.width >= mMaxScrollX) {
                                    mRectAtEdgeLeft = true;
                                    LogUtils.log("test-22", "mTotalScrollX==" + mTotalScrollX + ", mMaxLeftScrollDis==" +
                                            mMaxScrollX + ", distance==" + (rect.right - mScrollOriginX));
                                    // 并让开始时间戳跟随拉动
                                    mTotalScrollX -= 20f;
                                    rect.setLeftX(rect.getLeftX() - 20f);
                                }

                            }
                        } else if (mDragDeltaX < 0) { // 往左边拖动
                            if (mMode == 0) {
                                checkRectCollision(mDragDeltaX);
                                if (!mCanAddLeftSideOnce) {
                                    return true;
                                }
                            }
                            mRectAtEdgeLeft = false;
                            // Outside the first fifth of the view the range follows the finger;
                            // inside it, the view scrolls in steps of 20px until leftX reaches 0,
                            // the start of the strip, where it is held.
                            if (rect.left > viewWidth / 5) {

                                LogUtils.log("mTotalScrollX", "mTotalScrollX===" + mTotalScrollX);
                                if (mCurrentScrollX < rect.left - mScrollOriginX) {
                                    rect.setLeftX(rect.getLeftX() - mDragDeltaX);
                                }

                            } else {
                                mRectAtEdgeLeft = true;
                                if (rect.getLeftX() < 0) {
                                    LogUtils.log("test-33", "getLeftX===" + rect.getLeftX());
                                    rect.setLeftX(rect.getLeftX() + 20f);
                                    mTotalScrollX += 20f;
                                } else if (rect.getLeftX() >= 0) {
                                    LogUtils.log("test-33", "jsjs  getLeftX===" + rect.getLeftX() +
                                            ", mcurrentx==" + mCurrentScrollX + ", screenX==" + rect.getScreenLeft()
                                            + ", left==" + rect.left);
                                    rect.setLeftX(0);
                                }
                            }
                        }

                        mLastRawX = currentRawX;
                        ViewCompat.postInvalidateOnAnimation(this);
                        return true;
                    } else if (draggingRight) {

                        // The right handle changes only the width, so the start stays fixed.
                        mRightDragDeltaX = currentRawX - mLastRawX;
                        if (mRightDragDeltaX > 0) { // 当拖动往右滑时
                            if (mMode == 0) {
                                checkRightPush(mRightDragDeltaX);
                                if (!mCanPushRight) {
                                    return true;
                                }
                            }
                            mRectAtEdgeRight = false;
                            if (rect.right < viewWidth * 4 / 5) {

                                // A range that already ends at the strip end does not grow.
                                if (rect.getLeftX() - rect.getWidth() <= mMaxScrollX) {
                                    return true;
                                }
                                rect.setWidth(rect.getWidth() + mRightDragDeltaX);
                            } else {
                                if (rect.getLeftX() - rect.width < mMaxScrollX) {
                                    // The width is clamped so the range ends at the strip end:
                                    // leftX -270 with mMaxScrollX -900 gives width 630.
                                    rect.setWidth(rect.getLeftX() - mMaxScrollX);
                                } else if (rect.getLeftX() - rect.width >= mMaxScrollX) {
                                    mRectAtEdgeRight = true;
                                    mTotalScrollX -= 20f;
                                    rect.setWidth(rect.getWidth() + 20f);
                                }
                            }
                        } else if (mRightDragDeltaX < 0) { // 往左边拖动时

                            mRectAtEdgeRight = false;
                            // When the range's left edge is off screen, each event shrinks it by
                            // 20px and scrolls the view to match.
                            if (rect.left < 0) {
                                mRectAtEdgeRight = true;
                                mTotalScrollX += 20f;
                                rect.setWidth(rect.getWidth() - 20f);
                            } else if (rect.left >= 0) {
                                mRectAtEdgeRight = false;
                                // 当后边界拉到离前边界500ms即停止拉伸
                                float limitWidth = DecimalUtils.divideFloatsFiveDecimals(500.0F,
                                        totalTime) * mPreviewLength;
                                if (rect.width <= limitWidth) {
                                    return true;
                                } else {
                                    rect.setWidth(rect.getWidth() + mRightDragDeltaX);
                                }
                            }


                        }
                        mLastRawX = currentRawX;
                        ViewCompat.postInvalidateOnAnimation(this);
                        return true;
                    }
                }

                // 当拖拽到进度条时
                if (mSeek && seekListener != null) {
                    LogUtils.log("onSeekProgress", "onSeekProgressv");
                    seekListener.onSeekProgress(getScrollTime());
                }
                break;
            case MotionEvent.ACTION_UP:
                // A seek ends by reporting the final time under the playhead and clearing mSeek.
                if (mSeek) {
                    if (null != seekListener) {
                        seekListener.onSeekEnd(getScrollTime());
                    }
                    mSeek = false;
                }

                if (mSelectedRectIndex != -1) {
                    if (mSelectedRectIndex >= mRectArr.size()) {
                        return false;
                    }

                    MyRectF currentRect = mRectArr.get(mSelectedRectIndex);

                    if (draggingLeft) {
                        // 将当前矩形框的开始和结束时间传递出去
                        if (seekListener != null) {
                            seekListener.onRectLeftChanged(mSelectedRectIndex,
                                    getRectLeftTime(mSelectedRectIndex),
                                    getRectRightTime(mSelectedRectIndex));
                        }
                        // 处理拖动左边时的滚动边界
                        mTotalScrollX -= (currentRect.left - viewWidth / 2);
                    }
                    // 处理拖动右边时的滚动边界
                    if (draggingRight) {
                        // 将当前矩形框的结束时间传递出去
                        if (seekListener != null) {
                            seekListener.onRectRightChanged(mSelectedRectIndex,
                                    getRectRightTime(mSelectedRectIndex));
                        }
                        mTotalScrollX -= (currentRect.right - viewWidth / 2);
                    }
                }


                // The selection is found again after the scroll changes above, and all drag and
                // edge flags are cleared for the next gesture.
                mInRect = findTouchedRect();
                draggingLeft = false;
                draggingRight = false;
                mRectAtEdgeLeft = false;
                mRectAtEdgeRight = false;
                ViewCompat.postInvalidateOnAnimation(this);
                break;
        }

        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The return value has no effect, because onTouchEvent ignores what the detector returns.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap stops any fling that is running.
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
        ViewCompat.postInvalidateOnAnimation(this);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        LogUtils.log(TAG, "onScroll");
        // distanceX is the previous x minus the current x, so subtracting it makes the content
        // follow the finger.
        mTotalScrollX += -distanceX;
        LogUtils.log(TAG, "mTotalScrollX==" + mTotalScrollX + ", distance ==" + distanceX +
                ", mScroller.getCurrX()===" + mScroller.getCurrX());
        // Each scroll event searches for the range again, notifies the listener and clears
        // mSkipAutoScroll, so computeScroll goes back to tracking the playhead.
        boolean touchIn = findTouchedRect();
        mInRect = touchIn;

        mSkipAutoScroll = false;
        if (mScrollToRecListener != null) {
            if (touchIn) {
                mScrollToRecListener.onScrollToRect(true, mSelectedRectIndex);
            } else {
                mScrollToRecListener.onScrollToRect(false, -1);
            }
        }
        updateContainedIndexes();
        LogUtils.log("isIN????", "IN===" + mInRect);
        ViewCompat.postInvalidateOnAnimation(this);
        return true;

    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        LogUtils.log(TAG, "onFling");
        flingScroll((int) velocityX);
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (direction > 0) {
            return mPreviewLength - getScrollX() > 0;
        } else {
            return getScrollX() > 0;
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Unless a handle is being dragged or a selection was preset, the range under the playhead
        // is found again on every pass, and the listener is told the result each time.
        if (!draggingLeft && !draggingRight && !mSkipAutoScroll) {
            boolean touchIn = findTouchedRect();
            mInRect = touchIn;
        }

        updateContainedIndexes();
        if (mScrollToRecListener != null) {
            if (mInRect) {
                mScrollToRecListener.onScrollToRect(true, mSelectedRectIndex);
            } else {
                mScrollToRecListener.onScrollToRect(false, -1);
            }
        }
        LogUtils.log(TAG, "computeScroll=");
        // Keeps asking for frames while a fling is running.
        if (mScroller.computeScrollOffset()) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        // 通过进度条的滚动获取当前时间戳
        if (!mProgressUpdating && mSeek && seekListener != null) {
            seekListener.onSeekProgress(getScrollTime());
        }
    }

    /**
     * The new range starts at the playhead, and the parameter is turned into a pixel length rather
     * than a position. The width is the smallest of that length, the distance from the playhead to
     * every existing range's leftX, and the space left on the strip. For example, 3000 becomes
     * 90px; with a range at -450 and the playhead at -270 the distance is 180, and the space left
     * is 630, so the width is 90.
     */
    public void addRectAtTime(final long startTime) {
        MyRectF originRect = new MyRectF();
        float screenLeftX = mCurrentScrollX;
        originRect.setLeftX(screenLeftX);
        originRect.setScreenLeft(DisplayUtils.getScreenWidth(context) / 2);
        float duration = DecimalUtils.divideFloatsFiveDecimals(startTime, totalTime)
                * mPreviewLength;

        for (int i = 0; i < mRectArr.size(); i++) {
            MyRectF tmp = mRectArr.get(i);
            // Fills in cached times for ranges that have not had them computed yet.
            if (tmp.startTime == 0 || tmp.endTime == 0) {
                tmp.startTime = getRectLeftTime(i);
                tmp.endTime = getRectRightTime(i);
            }
            duration = Math.min(duration, Math.abs(tmp.leftX - mCurrentScrollX));
        }

        duration = Math.min(duration, mPreviewLength - Math.abs(mCurrentScrollX));
        originRect.setWidth(duration);
        mSelectedRect = originRect;
        mRectArr.add(originRect);

        if (null != mAddRecInfoListener) {
            mAddRecInfoListener.onRectAdded(mRectCount,
                    getRectLeftTime(mRectCount), getRectRightTime(mRectCount));
        }
        mRectCount++;
        postInvalidate();
    }

    public void addRectByDuration(long duration) {
        this.mAddMusic = false;
        // One second maps to one thumbnail width, matching addThumbnail; for example 2000 at 135px
        // per thumbnail gives 270px.
        float length = duration / 1000f * DensityUtil.dpToPx(context, 45.0F);
        // The length is clamped to the space left before the strip end, except when the playhead
        // sits at either end of the strip.
        if (length > mCurrentScrollX - mMaxScrollX && mCurrentScrollX != mMaxScrollX && mCurrentScrollX != 0) {
            length = mCurrentScrollX - mMaxScrollX;
        }
        MyRectF myRectF = new MyRectF();
        myRectF.setWidth(length);
        myRectF.setScreenLeft(DisplayUtils.getScreenWidth(context) / 2);
        myRectF.setLeftX(mCurrentScrollX);
        float screenLeftX = mCurrentScrollX;
        // The bounds are set right away, with the left edge at screenLeft, so the search below can
        // test this range before the next draw.
        myRectF.set(myRectF.getScreenLeft() + screenLeftX - myRectF.getLeftX(),
                mTopPadding, myRectF.getScreenLeft() + screenLeftX - myRectF.getLeftX() + myRectF.getWidth(), viewHeight - mTopPadding);
        mRectArr.add(myRectF);
        if (null != mAddRecInfoListener) {
            mAddRecInfoListener.onRectAdded(mRectCount, getRectLeftTime(mRectCount), getRectRightTime(mRectCount));
        }
        mRectCount++;
        updateContainedIndexes();
        // The search starts at the new range, so it is preferred as the selection.
        this.mStartSearchIndex = mRectArr.size() - 1;
        needLoadFinish = false;
        boolean touchIn = findTouchedRect();
        mInRect = touchIn;
        postInvalidate();
    }

    public long getRectDuration(int rectNum) {
        long rectDuration = 0l;
        if (rectNum < mRectArr.size() && rectNum != -1) {
            MyRectF rect = mRectArr.get(rectNum);
            float rectWidth = rect.getWidth();
            float leftWidth = rect.getLeftX();
            // Because leftX is the negated start offset, width - leftX is the pixel offset of the
            // range's end; it is converted to time and capped at totalTime.
            rectDuration = (long) (DecimalUtils
                    .divideFloatsFiveDecimals(rectWidth - leftWidth, mPreviewLength) * totalTime);
            rectDuration = rectDuration > totalTime ? totalTime
                    : rectDuration;

            return rectDuration;
        }
        return rectDuration;
    }

    /**
     * Returns 0 when the index is -1 or past the end of the list.
     */
    public long getRectStartTime(int rectNum) {
        long rectLeftTime = 0l;
        if (rectNum < mRectArr.size() && rectNum != -1) {
            MyRectF rect = mRectArr.get(rectNum);
            float leftDis = -rect.getLeftX();
            rectLeftTime = (long) (DecimalUtils
                    .divideFloatsFiveDecimals(leftDis, mPreviewLength) * totalTime);
        }
        return rectLeftTime;

    }

    /**
     * The same bitmap is repeated once for each whole 1000 units of time, and at least once; for
     * example 3500 adds three copies.
     */
    public void addThumbnail(Bitmap bitmap, long time) {
        if (mBitmapArr == null) {
            mBitmapArr = new ArrayList<>();
        }
        int videoDuration = (int) (time / 1000);
        if (videoDuration == 0) {
            videoDuration = 1;
        }

        for (int i = 0; i < videoDuration; i++) {
            mBitmapArr.add(bitmap);
        }
        setBitmapDatas(mBitmapArr);


    }

    public interface ScrollToRecListener {
        void onScrollToRect(boolean touchInRect, int rectNum);
    }

    /**
     * All times passed to this listener use the same unit as totalTime.
     */
    public interface SeekToProgressListener {
        void onSeekStart();

        void onSeekEnd(long currentSeekTime);

        void onSeekProgress(long currentSeekTime);

        void onRectLeftChanged(int rectNum, long leftTime, long rightTime);

        void onRectRightChanged(int rectNum, long rightTime);
    }

    /**
     * An inner class whose RectF bounds are screen coordinates set by onDraw, while leftX and
     * width describe the range along the strip in pixels; startTime and endTime are cached values
     * that the collision checks fill in.
     */
    public class MyRectF extends RectF {
        private float leftX;
        private float width;
        private long startTime;
        private long endTime;
        private boolean atEdge;
        /**
         * Read from the outer view when the range is created, so it is 0 before measurement; every
         * add method in this class overrides it with half the screen width.
         */
        private float screenLeft = viewWidth / 2;

        public float getLeftX() {
            return leftX;
        }

        public float getWidth() {
            return width;
        }

        public float getScreenLeft() {
            return screenLeft;
        }

        public boolean isAtEdge() {
            return atEdge;
        }

        public void setAtEdge(boolean atEdge) {
            this.atEdge = atEdge;
        }

        public void setLeftX(float leftX) {
            this.leftX = leftX;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public void setScreenLeft(float screenLeft) {
            this.screenLeft = screenLeft;
        }
    }

    public interface AddRecInfoListener {

        void onRectAdded(int rectNum, long leftTime,
                         long rightTime);
    }

    public interface AddMusicFinishListener {

        /**
         * Receives the needReAdd value from finishAddMusic, which is true when a playback overlap
         * ended the adding.
         */
        void onAddMusicFinish(boolean isConfirmVol);
    }
}
