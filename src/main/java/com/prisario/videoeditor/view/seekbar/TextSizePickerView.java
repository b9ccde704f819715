/*
 * A text size slider whose thumb position maps to a scale running from 0.5 at the left end,
 * through 1.0 at the center, to 2.0 at the right end, with the labels 50, 100 and 200 drawn under
 * those points. Each touch sets thumbX, clamped to the track ends. When a listener is set, it
 * computes the scale, stores it in currentScale and reports it. onMeasure and onSizeChanged must
 * run first to set width, height and trackWidth and to center the thumb. onDraw then paints the
 * tracks, a two-circle thumb and the labels.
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
import com.prisario.videoeditor.utils.LogUtils;

import app.resources.StyleableIds;

import java.math.BigDecimal;
import java.math.RoundingMode;

import photo.to.video.music.slideshow.R;

/**
 * 文字大小调节控件
 */

public class TextSizePickerView extends View {

    private Paint trackPaint;
    private int inactiveColor; // 未激活的轨道颜色
    private int activeColor; // 激活的轨道颜色
    private int trackWidth;

    private Paint thumbPaint;
    private int thumbColor;

    // 滑块的X和Y坐标（中心点）
    private int thumbX;

    // 滑块的半径
    private int thumbRadius;
    private int outerRadius;
    private int thumbY;


    private TextSizeChangeListener listener;

    private int padding;
    private String leftLabel = "50";
    private String centerLabel = "100";
    private String rightLabel = "200";

    // 文字的纵向偏移量
    private float textTopOffset;
    private Paint textPaint;

    private int width;
    private int height;
    private float currentScale;

    /**
     * 当前的大小参数值在[0.5f,  2]之间
     */
    private float computeScale() {
        // Before layout trackWidth is 0, and returning 0 avoids dividing by zero in the BigDecimal
        // divide below.
        if (trackWidth == 0) return 0;
        int deltaX = thumbX - padding;

        // Building from strings of ints keeps the values exact. RoundingMode.UP rounds any
        // remainder away from zero at 2 decimals, so 1/3 becomes 0.34.
        BigDecimal bda = new BigDecimal(String.valueOf(deltaX));
        BigDecimal bdb = new BigDecimal(String.valueOf(trackWidth / 2));
        BigDecimal result = bda.divide(bdb, 2, RoundingMode.UP);
        // The left half is squeezed into 0.5 to 1.0, and the right half maps straight to 1.0 to
        // 2.0. With padding 48 and trackWidth 352 (half 176): thumbX 136 gives 88/176 = 0.5, then
        // 0.5/2 + 0.5 = 0.75. thumbX 312 gives 264/176 = 1.5.
        if (thumbX <= width / 2) {
            return result.divide(new BigDecimal("2"), 2, RoundingMode.UP).floatValue() + 0.5f;
        }
        return result.floatValue();
    }

    /**
     * Returns the last value computed during a touch. It stays 0 until a touch happens while a
     * listener is set.
     */
    public float getCurrenScale() {
        return currentScale;
    }

    // 检查触摸点是否在轨道的横向范围内
    private boolean isTouchOnThumb(int ex, int ey) {
        LogUtils.logDebug("checkBound", "ex==" + ex +
                ", ey==" + ey + ", paddingStart==" + padding + ", width==" + width + ", height==" + height
                + ", indicatorRadius==" + thumbRadius);

        // Only x is tested, and it must lie strictly inside the track ends; the y argument plays
        // no part in the result.
        return ex > padding && ex < width - padding;
    }

    public TextSizePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextSizePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        // Index 0 gives the thumb color and index 1 the inner thumb radius, which defaults to
        // dp_6.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.TEXT_SIZE_PICKER_VIEW, defStyleAttr, 0);

        // 滑块颜色
        thumbColor = array.getColor(0, Color.WHITE); // 默认白色
        thumbRadius = (int) array.getDimension(1, getResources().getDimension(R.dimen.dp_6));
        array.recycle();

        // 滑块外圈半径
        outerRadius = (int) getResources().getDimension(R.dimen.dp_10);

        // 未激活轨道颜色（透明度50%的白色）
        inactiveColor = getResources().getColor(R.color.white_alpha_50);
        // 激活轨道颜色
        activeColor = getResources().getColor(R.color.tabIndicate_color);

        padding = (int) getResources().getDimension(R.dimen.dp_16);

        // 文字的纵向偏移量
        textTopOffset = getResources().getDimension(R.dimen.dp_8);
        LogUtils.logDebug("toppp", "top==" + textTopOffset);

        // 初始化轨道画笔
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        //画笔宽度
        trackPaint.setStrokeWidth(DensityUtil.dipToPx(context, 3));

        // 初始化滑块画笔
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        // With FILL style, drawCircle fills the circle, so the thumb's size comes from the radii
        // and not from this width.
        thumbPaint.setStrokeWidth(DensityUtil.dipToPx(context, 4));
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(activeColor);


        // 初始化文字画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(4);
        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setTextSize(getResources().getDimension(R.dimen.sp_10));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a size has been measured, since every coordinate depends on width
        // and height.
        if (width == 0 || height == 0) return;

        // 1. 绘制未激活轨道（白色半透明）
        trackPaint.setColor(inactiveColor);
        canvas.drawLine(padding, height / 2, width - padding, height / 2, trackPaint);

        // 2. 绘制激活轨道 - 从起点到滑块
        trackPaint.setColor(activeColor);
        // The line ends at thumbY, which onSizeChanged and onTouchEvent both set to height / 2, so
        // the line stays level.
        canvas.drawLine(padding, height / 2, thumbX, thumbY, trackPaint);

        // The dark outer circle is drawn first so that the smaller white circle on top of it shows
        // as a ring.
        thumbPaint.setColor(Color.parseColor("#FF1D1D1D"));
        canvas.drawCircle(thumbX, thumbY, outerRadius, thumbPaint);

        // 3. 绘制滑块（圆形）
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, thumbY, thumbRadius, thumbPaint);

        // 4. 绘制刻度文字
        //左
        canvas.drawText(leftLabel, padding, height / 2 + textPaint.measureText(centerLabel) / 2 + textTopOffset + 10, textPaint);
        //中
        canvas.drawText(centerLabel, width / 2 - textPaint.measureText(centerLabel) / 2, height / 2 + textPaint.measureText(centerLabel) / 2 + textTopOffset + 10, textPaint);
        //右
        canvas.drawText(rightLabel, width - padding - textPaint.measureText(rightLabel), height / 2 + textPaint.measureText(rightLabel) / 2 + textTopOffset + 10, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These cached sizes are used by onDraw, the clamp and the center test in computeScale.
        width = getMeasuredWidth();
        height = getMeasuredHeight();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The track spans the view minus the padding on both sides, and computeScale divides by
        // its half.
        trackWidth = w - padding * 2;
        // The thumb starts at the center, where computeScale gives 1.0. currentScale is not
        // updated here, though; it only changes on a touch.
        thumbX = w / 2;
        thumbY = h / 2;

    }

    // ==================== 触摸事件处理 ====================
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取触摸位置
        int x = (int) event.getX();
        int y = (int) event.getY();
        // 触摸点超出轨道范围时限制在轨道端点
        if (!isTouchOnThumb(x, y)) {
            // Events at or beyond a track end move the thumb to that end and still notify.
            x = Math.max(padding, Math.min(x, width - padding));
        }

        // After the clamp above, x lies between padding and width - padding, so a touch at or past
        // either end pins the thumb to that end.
        thumbX = x;
        thumbY = height / 2;

        // Masking the action keeps pointer-index bits from hiding the type. ACTION_CANCEL and
        // other actions reach none of these branches and only redraw.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (listener != null) {
                listener.onTouchDown();
                // currentScale is computed only when a listener is set. Without one, the thumb
                // moves but getCurrenScale() keeps its old value.
                currentScale = computeScale();
                listener.onValueChanged(currentScale);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (listener != null) {
                listener.onTouchUp();
                currentScale = computeScale();
                listener.onValueChanged(currentScale);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (listener != null) {
                currentScale = computeScale();
                listener.onValueChanged(currentScale);
            }
        }

        // 重绘（更新滑块位置和轨道颜色）
        invalidate();
        // Every event is consumed, so moves and the release keep reaching this view.
        return true;
    }


    /**
     * Only one listener is held. Setting null stops both the callbacks and the updates to
     * currentScale.
     */
    public void setTextSizeChangeListener(TextSizeChangeListener textSizeChangeListener) {
        this.listener = textSizeChangeListener;
    }


    /**
     * A press sends onTouchDown then a value, a release sends onTouchUp then a value, and each
     * move sends only a value.
     */
    public interface TextSizeChangeListener {
        /**
         * @param value 当前缩放值
         */
        void onValueChanged(float value);

        /**
         * 触摸滑块按下
         */
        void onTouchDown();

        void onTouchUp();
    }
}
