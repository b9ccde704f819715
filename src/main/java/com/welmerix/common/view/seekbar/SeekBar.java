/*
 * Provides an abstract horizontal seek bar that handles geometry, touch and listener calls, while
 * subclasses paint the track, progress and thumb. onSizeChanged fixes trackRect, and updateRects
 * then maps progress to the thumb position. Touches turn a finger x back into progress. Both paths
 * go through updateRects, invalidate and the listener, and a flag tells the listener whether the
 * change came from code or from a drag. In right-to-left layouts both mappings are mirrored, so
 * progress 0 sits at the right end.
 */
package com.welmerix.common.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.AppUtils;

import app.util2.ScreenUtils;

import listener.SeekBarListener;

/**
 * 说明: SeekBar基类
 *
 */
public abstract class SeekBar extends View {
    /**
     * trackRect is set only in onSizeChanged; thumbRect and touchRect are squares centred on the
     * thumb and are rebuilt by updateRects whenever progress or size changes.
     */
    protected final Rect trackRect = new Rect();
    protected final Rect thumbRect = new Rect();
    protected final Rect touchRect = new Rect();
    /**
     * The track grown by 20 px on every side, so a press slightly off the thin bar still starts a
     * drag.
     */
    protected final RectF touchArea = new RectF();//放宽线拖动区域

    /**
     * This class never reads the flag; setDoubleOri stores it and redraws, leaving its use to
     * subclasses.
     */
    protected boolean doubleOrientation;

    /**
     * updateRects and the touch mapping divide by max, so it must be positive before layout or
     * touch; touch input always yields a value from 0 to max.
     */
    protected int max;
    protected int progress;
    protected int viewWidth;
    protected int viewHeight;
    /**
     * Half the side of touchRect, the inset of each track end from the padding, and the base of
     * the default height.
     */
    protected int touchRadius;
    protected int thumbRadius;
    protected int trackHeight;
    protected int trackInset;

    /**
     * Set by an accepted press and cleared on up, cancel or a second pointer; MOVE events change
     * progress only while it is set.
     */
    protected boolean tracking; // 是否正在拖动

    public SeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBar(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Value is stored unclamped and reported with fromUser false, so listeners can tell
     * code-driven changes from drags.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        updateRects();
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, false);
        }
    }

    protected abstract void drawTrack(Canvas canvas);

    protected abstract void drawProgress(Canvas canvas);

    protected void drawTicks(Canvas canvas) {

    }

    protected abstract void drawThumb(Canvas canvas);

    protected void drawOverlay(Canvas canvas) {

    }


    protected void onTrackingChanged(boolean tracking) {

    }

    /**
     * Asks the parent not to intercept on every event, so a scrolling container cannot take over a
     * horizontal drag.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 阻止父容器拦截触摸事件
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Example: track left 40, width 400, max 100, progress 25 gives x = 140; in RTL it gives 40 +
     * 0.75 * 400 = 340. The thumb is centred vertically on the track, and the cast truncates.
     */
    protected void updateRects() {
        // 从右到左布局时反向计算
        float xPos = AppUtils.isRtl() ?
                trackRect.left + (1 - progress * 1.0f / max) * trackRect.width() :
                trackRect.left + (progress * 1.0f / max) * trackRect.width();
        final int thumbXPos = (int) xPos;
        final int thumbYPos = trackRect.centerY();
        thumbRect.set(thumbXPos - thumbRadius,
                thumbYPos - thumbRadius,
                thumbXPos + thumbRadius,
                thumbYPos + thumbRadius);
        touchRect.set(thumbXPos - touchRadius,
                thumbYPos - touchRadius,
                thumbXPos + touchRadius,
                thumbYPos + touchRadius);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Later layers paint over earlier ones, so the thumb covers the progress and the overlay is
     * drawn last.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawTrack(canvas);
        drawTicks(canvas);
        drawProgress(canvas);
        drawThumb(canvas);
        drawOverlay(canvas);
    }

    /**
     * Any mode other than EXACTLY uses the defaults: the screen width, and a height of touchRadius
     * * 2 + 20, for example 80 px when touchRadius is 30.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 动态计算默认尺寸
        int defaultWidth = ScreenUtils.getScreenWidth(getContext());
        int defaultHeight = touchRadius * 2 + 20;
        // 获取模式和尺寸
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = (widthMode == MeasureSpec.EXACTLY) ? widthSize : defaultWidth;
        int height = (heightMode == MeasureSpec.EXACTLY) ? heightSize : defaultHeight;
        setMeasuredDimension(width, height);
    }

    /**
     * Example: width 500, no padding, touchRadius 30, height 80, trackHeight 4 give a track from x
     * 30 to 470 and y 38 to 42. updateRects runs last so the thumb matches the new size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        int startX = getPaddingLeft() + touchRadius;
        int startY = (viewHeight - trackHeight) / 2;
        int endX = viewWidth - getPaddingRight() - touchRadius;
        int endY = startY + trackHeight;
        trackRect.set(startX, startY, endX, endY);
        touchArea.set(trackRect.left - 20, trackRect.top - 20, trackRect.right + 20, trackRect.bottom + 20);
        updateRects();
    }

    /**
     * The return value is tracking, so only an accepted press consumes the rest of the gesture. A
     * press on the thumb starts a drag without moving it. A press elsewhere in touchArea jumps
     * progress to the finger at once.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (thumbRect.contains((int) event.getX(), (int) event.getY())) {
                    if (listener != null) {
                        onTrackingChanged(true);
                        listener.onStartTrackingTouch(this);
                    }
                    tracking = true;
                    invalidate();
                } else if (touchArea.contains((int) event.getX(), (int) event.getY())) {
                    if (listener != null) {
                        onTrackingChanged(true);
                        listener.onStartTrackingTouch(this);
                    }
                    tracking = true;
                    setProgress(event.getX());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    setProgress(event.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
            // A second finger touching down ends the drag just as lifting or cancelling does.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    invalidate();
                    if (listener != null) {
                        onTrackingChanged(false);
                        listener.onStopTrackingTouch(this);
                    }
                }
                break;
        }
        return tracking;
    }

    /**
     * Example: track 30 to 470, max 100, finger at 250 gives round(220 / 440 * 100) = 50. A finger
     * at 10 is clamped to 30, giving 0, or 100 in RTL.
     */
    private void setProgress(float x) {
        x = x < trackRect.left ? trackRect.left : (Math.min(x, trackRect.right));
        progress = AppUtils.isRtl() ?
                Math.round((trackRect.right - x) / (float) trackRect.width() * max) :
                Math.round((x - trackRect.left) / (float) trackRect.width() * max);
        updateRects();
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, true);
        }
    }

    private SeekBarListener listener;

    public void setDoubleOri(boolean doubleOri) {
        this.doubleOrientation = doubleOri;
        invalidate();
    }

    /**
     * Only one listener is held; a new call replaces it, and null turns callbacks off.
     */
    public void setOnSeekBarChangeListener(SeekBarListener listener) {
        this.listener = listener;
    }
}
