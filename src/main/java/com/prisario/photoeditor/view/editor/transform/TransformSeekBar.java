/*
 * Draws a horizontal ruler of 51 ticks, labelled -25 to 25, that slides under a fixed centre thumb
 * and reports a progress value clamped to -25..25. onMeasure fixes the size, and then layoutTicks
 * places the ticks around the middle. onDraw shifts every tick by the progress, so the tick under
 * the thumb shows the value. Drags reach scrollBy through onTouchEvent and report with slide true,
 * while moveTo sets or animates the value from code and reports with slide false.
 */
package com.prisario.photoeditor.view.editor.transform;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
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

import com.lb.library.DisplayUtils;

import app.res.ids.ColorRes;

public class TransformSeekBar extends View {
    /**
     * Index 25 is the centre tick, value zero; layoutTicks and onDraw assume exactly 51 ticks.
     */
    private int tickCount = 51;
    private float[] tickPositions;
    private int tickTop;
    private int tickLength;
    private int lineWidth;
    /**
     * tickSpacing plus lineWidth is one tick step in pixels, the unit for every horizontal
     * distance here.
     */
    private int tickSpacing;
    private int totalWidth;
    private int totalHeight;
    private Paint tickPaint;
    private TextPaint textPaint;
    private Rect labelBounds;
    private String currentLabel;
    private ObjectAnimator progressAnimator;
    private float progress;
    private OnProgressChangeListener listener;
    private float lastTouchX;
    /**
     * Distance from the centre to the outermost tick, 25 steps; progress 25 shifts the ruler by
     * exactly this much.
     */
    private float halfRange;
    /**
     * Bounds of the fully opaque band, 10 steps either side of the centre, read by setPaintColor.
     */
    private float highlightStart;
    private float highlightEnd;
    private int thumbSize;
    private int thumbRadius;

    public TransformSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        tickPositions = new float[tickCount];
        labelBounds = new Rect();
        progress = 0;

        setBackground(null);
        tickTop = DisplayUtils.dp2px(context, 15);
        tickLength = DisplayUtils.dp2px(context, 20);
        lineWidth = DisplayUtils.dp2px(context, 1.5f);
        tickSpacing = DisplayUtils.dp2px(context, 8);
        thumbSize = DisplayUtils.dp2px(context, 14);
        thumbRadius = DisplayUtils.dp2px(context, 2.5f);

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setStrokeWidth(lineWidth);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeWidth(lineWidth);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DisplayUtils.sp2px(context, 10));
    }

    /**
     * Puts tick i at the centre plus (i - 25) steps. Example: width 300 and a 10 px step put tick
     * 0 at 150 - 250 = -100, off the view, so the outer ticks show only as the ruler scrolls.
     */
    private void layoutTicks() {
        tickPositions[25] = totalWidth / 2f;
        for (int i = 0; i < tickCount; i++) {
            if (i < 25) {
                tickPositions[i] = tickPositions[25] - (25 - i) * (tickSpacing + lineWidth);
            } else if (i > 25) {
                tickPositions[i] = tickPositions[25] + (i - 25) * (tickSpacing + lineWidth);
            }
        }
        halfRange = 25 * (tickSpacing + lineWidth);
        highlightStart = totalWidth / 2f - 10 * (tickSpacing + lineWidth);
        highlightEnd = totalWidth / 2f + 10 * (tickSpacing + lineWidth);
    }

    /**
     * Turns a finger movement into progress, and dragging left raises it. Example: with halfRange
     * 250, dx -10 adds 10 / 2 / 250 * 100 = 2, which onDraw turns into a shift of 2 / 25 * 250 =
     * 20 px, so the ruler moves twice as far as the finger. The listener is told even when
     * clamping leaves the value unchanged.
     */
    private void scrollBy(float dx) {
        progress += (-dx / 2 / halfRange * 100);
        if (progress < -25) {
            progress = -25;
        }
        if (progress > 25) {
            progress = 25;
        }
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(TransformSeekBar.this, progress, true);
        }
    }

    // Ticks outside the highlighted range fade out with their distance from it
    private void setPaintColor(float tickStart) {
        int alpha = 0;
        if (tickStart < 0) {
            float i = Math.abs(tickStart - highlightStart);
            float f = i / (halfRange / 3);
            float v = 1F - f;
            alpha = (int) (255F * v / 2F);
        } else if (0 <= tickStart && tickStart < highlightStart) {
            float i = Math.abs(highlightStart - tickStart);
            float f = i / (halfRange / 3);
            float v = 1F - f;
            alpha = (int) (255F * v / 2F);
        } else if (highlightStart <= tickStart && tickStart <= highlightEnd) {
            // Ticks inside the band are fully opaque.
            alpha = (int) 255F;
        } else if (highlightEnd < tickStart) {
            // Alpha falls linearly from 127 at the band edge. For example, a tick halfRange / 6
            // past highlightEnd gives f 0.5 and alpha 255 * 0.5 / 2 = 63.
            float i = Math.abs(tickStart - highlightEnd);
            float f = i / (halfRange / 3);
            float v = 1F - f;
            alpha = (int) (255F * v / 2F);
        } else {
            return;
        }
        int color = Color.argb(alpha, 255, 255, 255);
        tickPaint.setColor(color);
        textPaint.setColor(color);
    }

    /**
     * Target of the Property in moveTo, which calls it directly; unlike scrollBy it does not
     * notify the listener.
     */
    @SuppressLint("AnimatorKeep")
    private void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Clamps p to -25..25, then jumps to it or animates from the current progress over 200 ms.
     * Either way the listener gets the target at once with slide false, so during an animation it
     * hears the end value before the ruler gets there.
     */
    public void moveTo(float p, boolean anim) {
        if (p < -25) {
            p = -25;
        }
        if (p > 25) {
            p = 25;
        }
        if (anim) {
            progressAnimator = ObjectAnimator.ofFloat(TransformSeekBar.this, new Property<TransformSeekBar, Float>(Float.class, "progress") {
                @Override
                public Float get(TransformSeekBar object) {
                    return object.progress;
                }

                @Override
                public void set(TransformSeekBar object, Float value) {
                    object.setProgress(value);
                }
            }, progress, p);
            progressAnimator.setDuration(200);
            progressAnimator.start();
            if (listener != null) {
                listener.onProgressChanged(TransformSeekBar.this, p, false);
            }
        } else {
            setProgress(p);
            if (listener != null) {
                listener.onProgressChanged(TransformSeekBar.this, p, false);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < tickCount; i++) {
            // Ticks move left as progress grows; at progress 25, tick 50 (label 25) sits where the
            // centre tick was, under the thumb.
            float tx = tickPositions[i] - progress / 25 * halfRange;
            float ty;
            float by;
            // Reset to opaque white for each tick, because the thumb call below leaves the primary
            // colour on tickPaint.
            tickPaint.setColor(0xffffffff);
            textPaint.setColor(0xffffffff);
            // Every fifth tick gets its value label (i - 25, so -25, -20 and so on up to 25) and
            // full length; the others span the middle half.
            if (i % 5 == 0) {
                currentLabel = String.valueOf(i - 25);
                textPaint.getTextBounds(currentLabel, 0, currentLabel.length(), labelBounds);
                // A baseline of tickTop - (tickTop - textHeight) / 2 centres the label in the band
                // above the ticks; e.g. tickTop 45 and a 21 px label give baseline 33, so the text
                // spans 12 to 33.
                canvas.drawText(currentLabel, tx, tickTop - (tickTop - labelBounds.height()) / 2f, textPaint);
                ty = tickTop;
                by = tickTop + tickLength;
            } else {
                ty = tickTop + tickLength / 4f;
                by = tickTop + tickLength * 3 / 4f;
            }
            canvas.drawLine(tx, ty, tx, by, tickPaint);
        }


        tickPaint.setColor(ContextCompat.getColor(getContext(), ColorRes.colorPrimary));
        // The thumb stays at the view's centre below the ticks; only the ruler moves.
        canvas.drawCircle(getWidth() / 2f, tickTop + tickLength + thumbSize / 2f, thumbRadius, tickPaint);
    }

    /**
     * Ignores the parent's specs: the width is fixed at 30 steps, and the height covers the label
     * band, the tick length and the thumb area. Tick positions depend on that width, so they are
     * laid out again on each measure.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        totalWidth = (tickSpacing + lineWidth) * 30;
        totalHeight = tickTop + tickLength + thumbSize;
        setMeasuredDimension(totalWidth, totalHeight);
        layoutTicks();
    }

    /**
     * Returns true for every event so the view keeps the whole gesture; lastTouchX moves after
     * each step, so scrollBy gets small incremental deltas.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                if (listener != null) {
                    listener.onStartTrackingTouch(TransformSeekBar.this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastTouchX;
                scrollBy(dx);
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(TransformSeekBar.this);
                }
                break;
        }
        return true;
    }

    /**
     * Reports value changes, with slide true for drags and false for moveTo, plus the start and
     * end of each touch.
     */
    public interface OnProgressChangeListener {
        void onProgressChanged(TransformSeekBar TransformSeekBar, float progress, boolean slide);

        void onStartTrackingTouch(TransformSeekBar TransformSeekBar);

        void onStopTrackingTouch(TransformSeekBar TransformSeekBar);
    }

    public void setListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }
}
