/*
 * A horizontal slider that maps the thumb's x position on a padded track to a scale from 0.1 to
 * 2.0. thumbX is the only state the value comes from: touches, stepUp and stepDown move it, clamp
 * it to the track ends, report getScale() to the SizeChangeListener and redraw. onMeasure and
 * onSizeChanged must run first, because they set width, height and trackWidth and center the
 * thumb. onDraw paints the full inactive track, the active part from the left end to the thumb,
 * and the thumb.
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

import app.util2.DensityUtil;

import app.resources.StyleableIds;

import photo.to.video.music.slideshow.R;

/**
 * 文字大小调节控件
 */

public class SizePickerView extends View {

    private Paint thumbPaint;
    private Paint trackPaint;

    // 滑块的X和Y坐标（中心点）
    private int thumbX;
    private int thumbY;
    // 滑块的半径
    private int thumbRadius;
    private int thumbColor;

    private int padding;

    private int inactiveColor; // 未激活的轨道颜色
    private int activeColor; // 激活的轨道颜色
    private int trackWidth;

    private SizeChangeListener listener;

    private int width;
    private int height;

    /**
     * 当前的大小参数值在[0.1f,  2]之间
     */
    private float getScale() {
        // Positions at or past either track end return the limits 0.1 and 2.0 directly, skipping
        // the formula.
        if (thumbX <= padding) return 0.1f;
        if (thumbX >= width - padding) return 2.0f;
        // Half the track spans 10 tenths, and adding 0.9 before truncating rounds any fraction up
        // to the next tenth. With padding 48 and trackWidth 352 (half 176): a delta of 176 gives
        // 10 + 0.9 = 10.9, truncated to 10, so 1.0; a delta of 10 gives 0.57 + 0.9, truncated to
        // 1, so 0.1.
        return (int) ((thumbX - padding) * 10f / (trackWidth / 2f) + 0.9f) / 10f;
    }


    // 检查是否点击到滑块
    private boolean isTouchOnThumb(int x, int y) {
        // 纵向允许的范围为滑块半径的10倍
        return x > padding && x < width - padding && y > height / 2 - thumbRadius * 10 && y < height / 2 + thumbRadius * 10;
    }

    public SizePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SizePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The same inset is used at both ends of the track and in every clamp.
        padding = (int) getResources().getDimension(R.dimen.dp_16);
        // 滑块半径
        thumbRadius = DensityUtil.dipToPx(context, 6);

        // 未激活轨道颜色（透明度50%的白色）
        inactiveColor = getResources().getColor(R.color.white_alpha_50);
        // Attributes are read by index: index 2 gives the active track color and index 0 gives the
        // thumb color, each with a resource default.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.SIZE_PICKER_VIEW, defStyleAttr, 0);
        // 激活轨道颜色
        activeColor = array.getColor(2, getResources().getColor(R.color.tabIndicate_color));

        // 滑块颜色
        thumbColor = array.getColor(0, getResources().getColor(R.color.white)); // 默认白色
        // The array is recycled only after both colors have been read from it.
        array.recycle();

        touchRange = DensityUtil.dipToPx(context, 10);

        // 初始化轨道画笔
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        //画笔宽度
        trackPaint.setStrokeWidth(DensityUtil.dipToPx(getContext(), 3));

        // 初始化滑块画笔
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(thumbColor);

    }

    /**
     * Moves the thumb 4 px left without passing the left end, then reports the new scale and
     * redraws. It reports even when the thumb is already at the end. With a half-track of 176 px,
     * each step changes the raw value by about 0.23 tenths, so several steps are needed per 0.1.
     */
    public void stepDown() {
        if (thumbX > padding) {
            thumbX -= 4;
            if (thumbX <= padding) {
                thumbX = padding;
            }
        } else if (thumbX <= padding) {
            thumbX = padding;
        }
        if (listener != null) {
            listener.onValueChanged(getScale());
        }
        invalidate();
    }

    /**
     * Moves the thumb 4 px right without passing the right end, then reports the new scale and
     * redraws. Like stepDown, it reports on every call.
     */
    public void stepUp() {
        if (thumbX < width - padding) {
            thumbX += +4;
            if (thumbX >= width - padding) {
                thumbX = width - padding;
            }
        } else if (thumbX >= width - padding) {
            thumbX = width - padding;
        }
        if (listener != null) {
            listener.onValueChanged(getScale());
        }
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // 1. 绘制未激活轨道（白色半透明）
        trackPaint.setColor(inactiveColor);
        // The track is drawn at half the view height, the same y that onSizeChanged gives the
        // thumb.
        canvas.drawLine(padding, height / 2, width - padding, height / 2, trackPaint);

        // 2. 绘制激活轨道 - 从起点到滑块
        trackPaint.setColor(activeColor);
        canvas.drawLine(padding, height / 2, thumbX, height / 2, trackPaint);

        // 3. 绘制滑块（圆形）
        thumbPaint.setColor(Color.WHITE);
        // The paint is set to white just before this call, so the thumb is drawn white whatever
        // thumbColor holds.
        canvas.drawCircle(thumbX, thumbY, thumbRadius, thumbPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These cached sizes are what onDraw, getScale and the clamps read.
        width = getMeasuredWidth();
        height = getMeasuredHeight();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Centering the thumb gives a delta of exactly trackWidth / 2, which getScale maps to 1.0.
        // Any earlier thumb position is reset on each size change.
        thumbX = w / 2;
        thumbY = h / 2;
        trackWidth = w - padding * 2;
    }

    // ==================== 触摸事件处理 ====================
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取触摸位置
        int x = (int) event.getX();
        int y = (int) event.getY();
        //限制滑动范围
        thumbX = x;
        // The thumb is moved to the clamped touch x before the action is checked, so every action,
        // including a rejected down, changes thumbX.
        if (x <= padding) {
            thumbX = padding;
        } else if (x >= width - padding) {
            thumbX = width - padding;
        }


        // getAction() is compared without masking. ACTION_CANCEL and any other action skip the
        // callbacks and only redraw.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 检查是否点击到滑块才响应
                if (!isTouchOnThumb(x, y)) {
                    // Returning true still claims the gesture, so the following MOVE and UP events
                    // arrive and report values without onTouchDown having been sent. This path
                    // also returns before invalidate().
                    return true;
                }
                if (listener != null) {
                    // On a press, onTouchDown is sent before the first value. On release,
                    // onTouchUp is sent before the last value.
                    listener.onTouchDown();
                    listener.onValueChanged(getScale());
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.onValueChanged(getScale());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onTouchUp();
                    listener.onValueChanged(getScale());
                }
                break;
        }

        // 重绘（更新滑块位置和轨道颜色）
        invalidate();
        // Every event is consumed, so parent views do not receive these touches.
        return true;
    }


    private int touchRange;

    /**
     * Only one listener is held, and setting another replaces it. Setting null stops all
     * callbacks, because each call checks for null.
     */
    public void setTextSizeChangeListener(SizeChangeListener textSizeChangeListener) {
        this.listener = textSizeChangeListener;
    }


    /**
     * Values come from getScale, so they lie in 0.1 to 2.0 and move in steps of 0.1.
     */
    public interface SizeChangeListener {
        /**
         * @param value 当前0.1-2.0
         */
        void onValueChanged(float value);

        /**
         * 触摸滑块按下
         */
        void onTouchDown();

        void onTouchUp();
    }
}
