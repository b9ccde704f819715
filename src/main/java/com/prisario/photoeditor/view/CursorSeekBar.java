/*
 * Draws a ruler-style seek bar with 51 ticks for values -25 to 25 that slide beneath a fixed dot
 * at the centre. onMeasure fixes the size and calls updateTickPositions, which lays out each
 * tick's resting x from the centre. onDraw shifts every tick by the current progress, labels every
 * fifth one and fades ticks near the edges when fadeEdges is on. Drags go from onTouchEvent to
 * scrollBy, which converts the finger offset to progress, clamps it and reports it as dragging,
 * while setProgressAnimated clamps, sets or animates the value and reports it as not dragging. RTL
 * layouts mirror both the drag direction and the labels.
 */
package com.prisario.photoeditor.view;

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

import app.resources2.ColorIds;
import app.resources2.ThemeStyleable;
import app.util.AppUtils;
import app.util2.DensityUtil;

public class CursorSeekBar extends View {

    /**
     * Callbacks for the start and end of a touch and for every progress change; isDragging is true
     * only for touch drags.
     */
    public interface Listener {
        void onTouchStart(CursorSeekBar seekBar);

        void onTouchEnd(CursorSeekBar seekBar);

        void onProgressChanged(CursorSeekBar seekBar, float progress, boolean isDragging);
    }

    private Paint linePaint;
    private TextPaint textPaint;
    private ObjectAnimator progressAnimator;
    private String valueText;
    /**
     * Index 25 is the centre tick; in LTR, index i stands for value i - 25.
     */
    private final int tickCount = 51;
    /**
     * Resting x of each tick at progress 0, filled by updateTickPositions.
     */
    private final float[] tickPositions = new float[tickCount];
    private Listener listener;
    // 長線離頂部的距離
    private int tickTop;
    // 長線高度
    private int tickLength;
    // 線寬高
    private int strokeWidth;
    // 線間距離
    private int tickSpacing;
    // 最底點->記號線的距離
    private int labelSpace;
    // 圓球點半徑
    private int dotRadius;

    /**
     * Reused by onDraw to measure each label.
     */
    private Rect textRect = new Rect();

    // 當前進度, 範圍 -25 ~ 25
    private float progress = 0;
    // 控件寬
    private int totalWidth;
    // 總高
    private int totalHeight;
    /**
     * X of the previous touch event, so each move reports only the distance since then.
     */
    private float lastTouchX;
    // 可以横拖動的長度
    private float scaleWidth;
    // 完全不透明區域的左邊界
    private float minMovementX;
    // 完全不透明區域的右邊界
    private float maxMovementX;
    // 是否淡化兩側刻度
    private boolean fadeEdges;


    public CursorSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ThemeStyleable.cursorSeekBar);
        // Read from the XML attributes; false by default, which draws every tick plain white.
        this.fadeEdges = a.getBoolean(ThemeStyleable.cursorSeekBarFadeEdges, false);
        a.recycle();


        setBackground(null);
        // 長線離最高點
        tickTop = DensityUtil.dpToPx(context, 15.0F);
        // 長線高
        tickLength = DensityUtil.dpToPx(context, 20.0F);
        // 線寬高
        strokeWidth = DensityUtil.dpToPx(context, 1.5F);
        // 線間距離
        tickSpacing = DensityUtil.dpToPx(context, 8.0F);
        // 最底高點
        labelSpace = DensityUtil.dpToPx(context, 14.0F);
        // 圓球半徑
        dotRadius = DensityUtil.dpToPx(context, 2.5F);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(strokeWidth);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DensityUtil.spToPx(context, 10.0F));
    }

    /**
     * Ticks are one step of strokeWidth + tickSpacing apart; at density 2 a step is 3 + 16 = 19px,
     * so in a 570px view the centre is at 285 and tick 0 rests at -190, past the left edge.
     */
    private void updateTickPositions() {
        // 將中間刷上 (中間 25 號線)
        tickPositions[25] = totalWidth / 2.0F;
        for (int i = 0; i < tickCount; i++) {
            if (i < 25) {
                // 中間線左側
                tickPositions[i] = tickPositions[25] - (float) ((25 - i) * (strokeWidth + tickSpacing));
            } else if (i > 25) {
                // 中間線右側
                tickPositions[i] = tickPositions[25] + (float) ((i - 25) * (strokeWidth + tickSpacing));
            }
        }

        // A progress of ±25 shifts the ticks by this full 25 steps, bringing an end tick to the
        // centre; ticks within 10 steps of the centre stay fully opaque.
        scaleWidth = (float) (25 * (strokeWidth + tickSpacing));
        minMovementX = totalWidth / 2.0F - (float) (10 * (strokeWidth + tickSpacing));
        maxMovementX = totalWidth / 2.0F + (float) (10 * (strokeWidth + tickSpacing));
    }

    // 根據拖動距離更新進度
    private void scrollBy(float offsetX) {
        // 單次拖拉滑動的 移到距離 OffsetX 要 /2
        progress += -offsetX / 2 / scaleWidth * 100 * (AppUtils.isRtl() ? -1 : 1);
        // Dragging right lowers progress in LTR: with scaleWidth 475, a 95px drag changes it by
        // 10, which onDraw turns into a 190px tick shift. The result is then clamped to -25..25
        // before redrawing and reporting.
        if (progress < -25) {
            progress = -25;
        }
        if (progress > 25) {
            progress = 25;
        }
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, true);
        }
    }

    /**
     * set color for paint according to the relative position of the tick
     *
     * @param positionX absolute position of the tick
     */
    private void setPaintColor(float positionX) {
        if (!fadeEdges) {
            linePaint.setColor(Color.WHITE);
            textPaint.setColor(Color.WHITE);
            return;
        }
        float alphaFactor;
        // Fade zones are a quarter of scaleWidth wide on each side of the opaque region.
        float reach = scaleWidth / 4;
        // 1. 左側淡化區以外, 完全透明
        if (positionX <= minMovementX - reach) {
            alphaFactor = 0;
            // 2. 左側淡化區
        } else if (minMovementX - reach < positionX && positionX < minMovementX) {
            float diffX = Math.abs(minMovementX - positionX);
            // Inside a fade zone the alpha falls from half at the opaque edge to 0 at the outer
            // edge; e.g. with reach 118.75, a tick 60px outside gets about 0.247, so alpha 63.
            alphaFactor = ((1 - diffX / reach) / 2);
            // 3. 中間區域, 完全不透明
        } else if (minMovementX <= positionX && positionX <= maxMovementX) {
            alphaFactor = 1;
            // 4. 右側淡化區
        } else if (maxMovementX < positionX && positionX < maxMovementX + reach) {
            float diffX = Math.abs(positionX - maxMovementX);
            alphaFactor = ((1 - diffX / reach) / 2);
            // 5. 右側淡化區以外, 完全透明
        } else {
            alphaFactor = 0;
        }
        int alpha = (int) (alphaFactor * 255);
        linePaint.setColor(Color.argb(alpha, 255, 255, 255));
        textPaint.setColor(Color.argb(alpha, 255, 255, 255));
    }

    /**
     * Called through the "progress" Property given to ObjectAnimator in setProgressAnimated.
     */
    @SuppressLint("AnimatorKeep")
    private void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Out-of-range values are clamped first.
     */
    public void setProgressAnimated(float progress, boolean isAnimation) {
        if (progress < -25) {
            progress = -25;
        }
        if (progress > 25) {
            progress = 25;
        }
        if (isAnimation) {
            // The animator drives the private setProgress through this Property, starting at the
            // current progress.
            progressAnimator = ObjectAnimator.ofFloat(this, new Property<CursorSeekBar, Float>(Float.class, "progress") {
                @Override
                public Float get(CursorSeekBar object) {
                    return object.progress;
                }

                @Override
                public void set(CursorSeekBar object, Float v) {
                    object.setProgress(v);
                }
            }, this.progress, progress);
            progressAnimator.setDuration(200);
            progressAnimator.start();
            // The listener hears the target value once, right away, not at each animation frame.
            if (listener != null) {
                listener.onProgressChanged(this, progress, false);
            }
        } else {
            setProgress(progress);
            if (listener != null) {
                listener.onProgressChanged(this, progress, false);
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        float positionX;
        // Each tick is drawn at its resting x moved opposite to progress by progress / 25 *
        // scaleWidth; e.g. progress 10 with scaleWidth 475 moves every tick 190px left in LTR.
        for (int i = 0; i < tickCount; i++) {
            // 根據當前進度偏移刻度位置
            positionX = tickPositions[i] - progress / 25 * scaleWidth * (AppUtils.isRtl() ? -1 : 1);
            setPaintColor(positionX);
            // 長線
            if (i % 5 == 0) {
                // Every fifth tick is long and labelled, giving 11 labels from -25 to 25; the
                // other ticks cover only the middle half of a long tick's height.
                int scaleValue = AppUtils.isRtl() ? 25 - i : i - 25;
                if (AppUtils.isRtl()) {
                    if (scaleValue < 0) {
                        // In RTL a negative value is written with its minus sign after the digits,
                        // e.g. "5-".
                        valueText = String.valueOf(Math.abs(scaleValue)) + "-";
                    } else {
                        valueText = String.valueOf(scaleValue);
                    }
                } else {
                    valueText = String.valueOf(scaleValue);
                }
                textPaint.getTextBounds(valueText, 0, valueText.length(), textRect);
                // The baseline sits halfway into the gap above the tick; e.g. tickTop 30 and a
                // 14px text height give a baseline at 22.
                canvas.drawText(this.valueText, positionX, tickTop - (tickTop - textRect.height()) / 2.0f, textPaint);
                canvas.drawLine(positionX, tickTop, positionX, tickTop + tickLength, linePaint);
            } else {
                // 短線 - 橫起點+長 1/4
                canvas.drawLine(positionX, tickTop + tickLength / 4f, positionX, tickTop + tickLength * 3 / 4f, linePaint);
            }
        }
        // 底下圓
        linePaint.setColor(ContextCompat.getColor(getContext(), ColorIds.cursorDot));
        // The dot colour set just above is replaced by setPaintColor before the next frame's first
        // tick, so it never reaches the ticks; the dot is centred horizontally, in the middle of
        // the label space below the ticks.
        canvas.drawCircle(getWidth() / 2f, tickTop + tickLength + labelSpace / 2f, dotRadius, linePaint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored: the width is always 30 tick steps, so about 15 steps show
        // on each side of the centre, e.g. 570px at density 2.
        totalWidth = (tickSpacing + strokeWidth) * 30;
        // (上15 + 長度 + 下半部14)
        totalHeight = tickTop + tickLength + labelSpace;
        setMeasuredDimension(totalWidth, totalHeight);
        // Tick positions depend on totalWidth, so they are recomputed after each measure.
        updateTickPositions();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed by returning true, so the view keeps receiving the rest of the
        // gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                if (listener != null) {
                    listener.onTouchStart(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move scrolls by the distance since the previous event, then stores the new
                // x.
                scrollBy(event.getX() - lastTouchX);
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onTouchEnd(this);
                }
                break;
        }
        return true;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
