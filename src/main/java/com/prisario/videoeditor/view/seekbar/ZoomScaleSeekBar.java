/*
 * A seek bar that maps the thumb's x position on a padded track to a long progress from 0 to
 * totalTime (200 by default). A touch moves the thumb, clamped to the track. Moves report
 * computeProgress(), and release reports the final value, optionally snapped to 100 when sticky is
 * set. setProgress and onSizeChanged go the other way, turning progress into thumbX. With
 * centerIndicate on, a center dot is drawn and the active segment runs between the center and the
 * thumb. When the view is disabled, only the track, the dot and a gray circle at the center are
 * drawn, and touches are ignored.
 */
package com.prisario.videoeditor.view.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prisario.videoeditor.utils.DecimalUtils;
import app.util2.DensityUtil;

import app.resources.StyleableIds;

import photo.to.video.music.slideshow.R;

/**
 * 自定义 SeekBar
 */
public class ZoomScaleSeekBar extends View {

    public interface ProgressListener {
        void onTouchDown();

        void onTouchUp(long touchProgress);

        void onProgressChanged(long progress);
    }

    private Paint trackPaint;

    private int padding;

    private int inactiveColor;
    private int activeColor;

    private int width;
    private int height;
    private int trackWidth;

    private ProgressListener listener;
    private int thumbRadius;
    private float strokeWidth;

    private float halfThumbRadius; // 滑块半径的一半

    // 滑块的X和Y坐标（中心点）
    private int thumbX;
    private int thumbY;

    /**
     * The upper end of the progress range. Progress is the thumb's fraction of the track times
     * this value.
     */
    private float totalTime = 200;
    private int indicateColor;

    public ZoomScaleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private boolean centerIndicate;

    public ZoomScaleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private boolean sticky = false;

    /**
     * When sticky is on, a released value of 91 to 109 snaps to 100, because |value - 100| < 10.
     */
    private int stickRange = 10;

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read by index: 1 is the inactive color, 5 the active color, 3 the
        // indicator color, 4 the thumb radius, 0 the track stroke and 6 the centerIndicate flag.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.ZOOM_SCALE_SEEK_BAR);
        // 未激活轨道颜色
        inactiveColor = array.getColor(1, getResources().getColor(R.color.text_color_alpha20));
        // 激活轨道颜色
        activeColor = array.getColor(5, getResources().getColor(R.color.tabIndicate_color));
        indicateColor = array.getColor(3, getResources().getColor(R.color.tabIndicate_color));


        //滑块的半径
        thumbRadius = array.getDimensionPixelSize(4, (int) getResources().getDimension(R.dimen.dp_6));

        //轨道宽度
        strokeWidth = array.getDimension(0, DensityUtil.dipToPx(context, 3));
        //是否需要中心指示
        centerIndicate = array.getBoolean(6, true);
        array.recycle();
        // Insetting the track by twice the thumb radius keeps the thumb inside the view at either
        // end.
        padding = thumbRadius * 2;
        // The thumb sits at the left end until onSizeChanged or setProgress places it from the
        // stored progress.
        thumbX = padding;
        // 初始化轨道画笔
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        //画笔宽度
        trackPaint.setStrokeWidth(strokeWidth);
        halfThumbRadius = (float) thumbRadius / 2;

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        // 滑块颜色
        thumbPaint.setColor(indicateColor);

        // 初始化画笔
        disabledPaint = new Paint();
        disabledPaint.setAntiAlias(true);
        // This gray paint is used only for the centered thumb drawn while the view is disabled.
        disabledPaint.setColor(Color.parseColor("#6A6A6A")); // 文字颜色
        disabledPaint.setTextSize(DensityUtil.spToPx(context, 10)); // 字体大小
        disabledPaint.setStrokeWidth(4);
    }


    public void setOnProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Recomputes the value from the thumb position, and as a side effect this also overwrites the
     * progress field.
     */
    public int getProgress() {
        return (int) computeProgress();
    }

    private Paint thumbPaint;
    // 禁用状态绘制滑块的画笔
    private Paint disabledPaint;

    /**
     * Turns snapping to 100 on release on or off. setCenterIndicate(false) also clears it.
     */
    public void setStickly(boolean sticky) {
        this.sticky = sticky;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 1. 绘制未激活轨道
        trackPaint.setColor(inactiveColor);
        canvas.drawLine(padding, height / 2f, width - padding, height / 2f, trackPaint);

        //中间指示
        if (centerIndicate) {
            trackPaint.setColor(Color.LTGRAY);
            // The center dot uses thumbPaint, so it has the indicator color, with radius
            // strokeWidth / 4 + thumbRadius / 2.
            canvas.drawCircle(width / 2f, height / 2f, strokeWidth / 4 + thumbRadius / 2f, thumbPaint);
        }

        // 2. 绘制激活轨道
        trackPaint.setColor(activeColor);
        if (isEnabled()) {
            if (centerIndicate) {
                // With the thumb left of the center, the active line runs from the thumb to the
                // center. Otherwise it runs from the center to the thumb.
                if (thumbX < width / 2f) {
                    canvas.drawLine(thumbX, height / 2f, width / 2f, height / 2f, trackPaint);
                } else {
                    canvas.drawLine(width / 2f, height / 2f, thumbX, height / 2f, trackPaint);
                }
            } else {
                canvas.drawLine(padding, height / 2f, thumbX, height / 2f, trackPaint);
            }
        }

        // 3. 绘制滑块（圆形）
        if (isEnabled()) {
            canvas.drawCircle(thumbX, thumbY, thumbRadius, thumbPaint);
        } else {
            // While disabled, the thumb is drawn at the center in gray, whatever thumbX holds.
            canvas.drawCircle(width / 2f, thumbY, thumbRadius, disabledPaint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These cached sizes are read by onDraw, the clamps and isTouchOnThumb.
        width = getMeasuredWidth();
        height = getMeasuredHeight();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        thumbY = h / 2;
        trackWidth = w - padding * 2;
        // The float totalTime makes this a float division. With progress 100, totalTime 200,
        // trackWidth 300 and padding 24: 100 / 200 * 300 + 24 = 174.
        thumbX = Math.round(progress / totalTime * trackWidth + padding);
        if (thumbX >= width - padding) {
            thumbX = width - padding;
        }
    }

    /**
     * Holds the last value set or computed, and is used to place the thumb again after a size
     * change.
     */
    long progress = 0;

    // ==================== 触摸事件处理 ====================
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false leaves the events unconsumed while the view is disabled, so the
            // thumb stays where it is.
            return false;
        }
        // 获取触摸位置
        int x = (int) event.getX();
        int y = (int) event.getY();
        //限制滑动范围
        thumbX = x;
        if (x <= padding) {
            thumbX = padding;
        } else if (x >= width - padding) {
            thumbX = width - padding;
        }

        // The raw action is compared, so ACTION_CANCEL and other actions only redraw.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 检查是否点击到滑块才响应
                if (!isTouchOnThumb(x, y)) {
                    // A press outside the thumb band returns early without onTouchDown or
                    // invalidate(), but thumbX has already moved and the gesture is still claimed.
                    return true;
                }
                if (listener != null) {
                    listener.onTouchDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    long value = computeProgress();
                    listener.onProgressChanged(value);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    // The value is computed from the clamped thumbX, then narrowed to int for the
                    // snap check.
                    int value = (int) computeProgress();
                    // 接近100时吸附到100
                    if (sticky && Math.abs(value - 100) < stickRange) {
                        // Snapping moves the thumb to where progress 100 lies: with trackWidth 300
                        // and totalTime 200, that is 300 * 100 / 200 + 24 = 174. The progress
                        // field keeps the value computed just before the snap.
                        thumbX = (int) (trackWidth * 100 / totalTime + padding);
                        listener.onTouchUp(100);
                    } else {
                        listener.onTouchUp(value);
                    }
                }
                break;
        }

        // 重绘（更新滑块位置和轨道颜色）
        invalidate();
        return true;
    }

    private long computeProgress() {
        // Gets the thumb's fraction along the track, then truncates fraction * totalTime to a
        // long. With thumbX 174, padding 24 and trackWidth 300, the fraction is 0.5 and the
        // progress is 100.
        float p = DecimalUtils.divideFloatsFiveDecimals(thumbX - padding, trackWidth);
        progress = (long) (p * totalTime);
        return progress;
    }

    // 检查是否点击到滑块
    private boolean isTouchOnThumb(int x, int y) {
        // 纵向允许的范围为滑块半径的10倍
        return x > padding && x < width - padding && y > height / 2 - thumbRadius * 10 && y < height / 2 + thumbRadius * 10;
    }

    /**
     * Turning the center indicator off also turns sticky off. Turning it on leaves sticky as it
     * was.
     */
    public void setCenterIndicate(boolean centerIndicate) {
        this.centerIndicate = centerIndicate;
        if (!centerIndicate) {
            this.sticky = centerIndicate;
        }
        invalidate();
    }

    public void setIndicateColor(int indicteColor) {
        this.indicateColor = indicteColor;
        // Both the thumb and the center dot are drawn with thumbPaint, so both take the new color.
        thumbPaint.setColor(indicateColor);
        invalidate();
    }

    /**
     * Places the thumb without calling the listener. Before layout, onSizeChanged later places the
     * thumb again from the stored progress.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        thumbX = Math.round(progress / totalTime * trackWidth + padding);
        if (thumbX >= width - padding) {
            thumbX = width - padding;
        }
        invalidate();
    }

    /**
     * Only the range changes here. The thumb keeps its place until the next setProgress or size
     * change, and the next computed progress uses the new range.
     */
    public void setTotaltime(float totalTime) {
        this.totalTime = totalTime;
    }
}
