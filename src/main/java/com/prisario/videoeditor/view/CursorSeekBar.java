/*
 * A horizontal ruler from -25 to 25 that the user drags, with a fixed dot marking the center, and
 * that reports the value under the dot as a float offset. onMeasure fixes the size and calls
 * layoutTicks to place 51 tick slots around the center. onDraw shifts every tick by the current
 * offset, so the tick for the current value sits under the dot. Drags, setValue and the animator
 * all write the shared offset field and redraw. A SeekListener receives value changes along with
 * the start and end of each touch. In RTL locales, both the labels and the drag direction are
 * mirrored.
 */
package com.prisario.videoeditor.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

import app.resources2.ThemeStyleable;

import app.util2.DensityUtil;

import photo.to.video.music.slideshow.R;

public class CursorSeekBar extends View {
    // 刻度的属性
    private int rulerTop;
    /**
     * Tick geometry in pixels, converted from dp in the constructor. One step between tick centers
     * equals tickSpacing + tickStroke.
     */
    private int tickHeight;
    private int tickStroke;
    private int tickSpacing;
    private int tickCount = 51;
    /**
     * Resting x positions of the ticks. Index 25 is the center tick labelled 0.
     */
    private float[] tickPositions = new float[tickCount];
    private float lastX;
    /**
     * The distance from the center tick to an end tick, which is 25 steps. It maps an offset of 25
     * to a full shift of 25 ticks.
     */
    private float spanWidth;
    /**
     * Ticks between these x positions, 10 steps on each side of the center, are fully opaque when
     * highlighting is enabled.
     */
    private float leftBound, rightBound;

    // 进度指示器
    private int indicatorSize;
    private int indicatorRadius;

    private Paint linePaint;
    private TextPaint textPaint;
    private SeekListener listener;
    private ObjectAnimator animator;
    private String currentLabel;
    private Rect textBounds = new Rect();
    private float offset = 0;// 刻度圈整体移动距离，相对于中指刻度的距离，负数为左移，正数为右移
    private int measuredWidth;
    private int measuredHeight;
    private int color;
    private boolean highlightEnabled;

    public CursorSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ThemeStyleable.cursorSeekBar);
        highlightEnabled = typedArray.getBoolean(0, false);
        typedArray.recycle();
        setBackground(null);
        rulerTop = DensityUtil.dp2px(context, 15);
        tickHeight = DensityUtil.dp2px(context, 20);
        tickStroke = DensityUtil.dp2px(context, 1.5f);
        tickSpacing = DensityUtil.dp2px(context, 8);
        indicatorSize = DensityUtil.dp2px(context, 14);
        indicatorRadius = DensityUtil.dp2px(context, 2.5f);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(tickStroke);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeWidth(tickStroke);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DensityUtil.sp2px(context, 10));
        color = getResources().getColor(R.color.vm_text_color);
    }

    private void layoutTicks() {
        // Tick 25 is anchored at the view center, and the other ticks are spaced one step apart on
        // either side. For example, with a 19 px step and a 570 px width, tick 25 sits at 285 and
        // tick 20 at 190.
        tickPositions[25] = measuredWidth / 2f;
        for (int i = 0; i < tickCount; i++) {
            if (i < 25) {
                tickPositions[i] = tickPositions[25] - ((25 - i) * (tickSpacing + tickStroke));
            } else if (i > 25) {
                tickPositions[i] = tickPositions[25] + ((i - 25) * (tickSpacing + tickStroke));
            }
        }
        spanWidth = (tickSpacing + tickStroke) * 25;
        leftBound = measuredWidth / 2f - (tickSpacing + tickStroke) * 10;
        rightBound = measuredWidth / 2f + (tickSpacing + tickStroke) * 10;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < tickCount; i++) {
            // The offset is in tick units. For example, an offset of 5 moves every tick 5 steps
            // left, which brings the tick labelled 5 under the center dot. RTL reverses the shift.
            float tickX = tickPositions[i] - (offset / 25 * spanWidth) * (isRtl() ? -1 : 1);
            setPaintColor(tickX);
            if (i % 5 == 0) {
                // Every fifth tick is long and carries a label from -25 to 25, or from 25 to -25
                // in RTL.
                currentLabel = String.valueOf(isRtl() ? 25 - i : i - 25);
                textPaint.getTextBounds(currentLabel, 0, currentLabel.length(), textBounds);
                // The baseline is chosen to center the text vertically in the band of height
                // rulerTop above the ticks.
                canvas.drawText(currentLabel, tickX, rulerTop - (rulerTop - textBounds.height()) /(float)2, textPaint);
                // 较长刻度
                canvas.drawLine(tickX, rulerTop,
                        tickX, rulerTop + tickHeight, linePaint);
            } else {
                // 较短刻度
                canvas.drawLine(tickX, rulerTop + tickHeight / 4f,
                        tickX, rulerTop + tickHeight * 3 / 4f, linePaint);
            }
        }
        // Drawing the indicator overwrites the paint color, but setPaintColor resets it for each
        // tick on the next draw.
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        canvas.drawCircle(getWidth() / 2f, rulerTop + tickHeight + indicatorSize / 2f,
                indicatorRadius, linePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The incoming measure specs are ignored. The view is always 30 steps wide, so about 15
        // ticks show on each side of the center.
        measuredWidth = (tickSpacing + tickStroke) * 30;
        measuredHeight = rulerTop + tickHeight + indicatorSize;
        setMeasuredDimension(measuredWidth, measuredHeight);
        // Tick positions depend on measuredWidth and must be recomputed after it changes.
        layoutTicks();
    }


    public static boolean isRtl() {
        // The direction is read from the default locale, not from this view's layout direction.
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    private void dragBy(float dragX) {
        // The offset changes by half the drag distance over spanWidth, times 100. For example,
        // with a 475 px span, a 95 px drag to the left adds 10. The result is clamped to ±25, and
        // the listener is told isDragging=true.
        offset += -(dragX / 2) / spanWidth * 100 * (isRtl() ? -1 : 1);
        if (offset < -25) offset = -25;
        if (offset > 25) offset = 25;
        invalidate();
        if (null != listener) listener.onProgressChanged(this, offset, true);
    }

    private void setPaintColor(float tickX) {
        if (!highlightEnabled) {
            linePaint.setColor(color);
            textPaint.setColor(color);
            return;
        }
        // The fade zone past each bound is a quarter of spanWidth. Inside the bounds alpha is 1.
        // In the fade zone alpha falls from 0.5 to 0, so a tick halfway through the zone gets
        // 0.25, which is 63 out of 255.
        float averageSpanWidth = spanWidth / 4f;
        float alpha;
        if (tickX <= leftBound - averageSpanWidth) {
            alpha = 0;
        } else if (leftBound - averageSpanWidth < tickX && tickX < leftBound) {
            alpha = (1 - (Math.abs(leftBound - tickX)) / averageSpanWidth) / 2;
        } else if (leftBound <= tickX && tickX <= rightBound) {
            alpha = 1;
        } else if (rightBound < tickX && tickX < rightBound + averageSpanWidth) {
            alpha = (1 - Math.abs(tickX - rightBound ) / averageSpanWidth) / 2;
        } else {
            alpha = 0;
        }
        linePaint.setColor(Color.argb((int) (alpha * 255), Color.red(color), Color.green(color), Color.blue(color)));
        textPaint.setColor(Color.argb((int) (alpha * 255), Color.red(color), Color.green(color), Color.blue(color)));
    }


    /**
     * Called through the "progress" Property given to ObjectAnimator in setValue.
     */
    @SuppressLint("AnimatorKeep")
    private void setProgress(float value) {
        offset = value;
        invalidate();
    }

    public void setValue(float value, boolean withAnimation) {
        if (value < -25) value = -25;
        if (value > 25) value = 25;
        if (withAnimation) {
            // The anonymous Property named "progress" reads offset and writes through setProgress,
            // so each animation frame redraws the ruler.
            animator = ObjectAnimator.ofFloat(this, new Property<CursorSeekBar, Float>(Float.class, "progress") {
                @Override
                public Float get(CursorSeekBar object) {
                    return object.offset;
                }

                @Override
                public void set(CursorSeekBar object, Float v) {
                    object.setProgress(v);
                }
            }, offset, value);
            animator.setDuration(200);
            animator.start();
            // The listener gets the final target value immediately, before the animation finishes,
            // with isDragging=false.
            if (null != listener) listener.onProgressChanged(this, value, false);
        } else {
            setProgress(value);
            if (null != listener) listener.onProgressChanged(this, value, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Remembers the press position so that each move applies only the distance since
                // the previous event.
                lastX = event.getX();
                if (null != listener) listener.onTouchStart(this);
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float deltaX = currentX - lastX;
                dragBy(deltaX);
                lastX = currentX;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (null != listener) listener.onTouchEnd(this);
                break;
        }
        // Returning true for every event, including DOWN, keeps the following MOVE and UP events
        // coming to this view.
        return true;
    }


    public void setListener(SeekListener listener) {
        this.listener = listener;
    }

    public interface SeekListener {
        void onProgressChanged(CursorSeekBar seekBar, float value, boolean isDragging);

        void onTouchStart(CursorSeekBar seekBar);

        void onTouchEnd(CursorSeekBar seekBar);
    }
}
