/*
 * A SeekBar subclass that paints the track, progress fill, tick dots, thumb with halo and a
 * floating value label from GradientDrawables and Paints set up from XML attributes. In
 * double-orientation mode the fill grows outward from the track centre and the label shows the
 * value relative to the midpoint. Otherwise the fill grows from the start edge, mirrored for
 * right-to-left layouts. Label and bubble start transparent: onTrackingChanged runs fadeAnimator,
 * and onAnimationUpdate rewrites their alpha, so the label fades in while tracking and out
 * afterwards.
 */
package com.welmerix.common.view.seekbar;

import res.SquareViewStyleable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import app.util.AppUtils;

import app.util2.DensityUtil;

/**
 * 自定义SeekBar
 */
public class CustomSeekBar extends SeekBar implements ValueAnimator.AnimatorUpdateListener {
    //进度条背景
    private int backgroundColor;
    //进度条颜色
    private int progressColor;
    //拖动Thumb颜色
    private int thumbColor;
    //拖动Thumb的光晕颜色
    private int thumbHaloColor;
    //是否显示断点
    private final boolean showTicks;
    //是否显示提示文本
    private final boolean showLabel;
    //是否显示提示圆形背景
    private final boolean showBubble;
    //提示圆形背景颜色
    private int bubbleColor;
    //提示文本颜色
    private int labelColor;
    //提示文本距滑块位置偏移
    private int labelOffset;
    private int bubbleRadius;
    /**
     * Created only when showLabel is true; it animates an alpha value between 0 and 255.
     */
    private ValueAnimator fadeAnimator;
    private Paint tickPaint;
    /**
     * Shared by bubble and text; its colour is switched between bubbleColor and labelColor on
     * every draw.
     */
    private Paint labelPaint;
    private final GradientDrawable trackDrawable;
    private final GradientDrawable progressDrawable;
    private final GradientDrawable thumbDrawable;
    private final GradientDrawable haloDrawable;
    private Rect textBounds;

    public CustomSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, SquareViewStyleable.CustomSeekBar);
        // 获取是否是双向模式
        doubleOrientation = a.getBoolean(SquareViewStyleable.CustomSeekBar_doubleOrientation, false);
        // 获取max
        max = a.getInt(SquareViewStyleable.CustomSeekBar_max, 100);
        // 获取progress
        progress = a.getInt(SquareViewStyleable.CustomSeekBar_progress, 50);
        // 获取轨道线条粗细
        trackHeight = (int) a.getDimension(SquareViewStyleable.CustomSeekBar_trackHeight, DensityUtil.dpToPx(context, 3));
        // 获取轨道圆角半径
        trackInset = (int) a.getDimension(SquareViewStyleable.CustomSeekBar_trackInset, DensityUtil.dpToPx(context, 1.5F));
        // 获取thumb大小
        thumbRadius = (int) a.getDimension(SquareViewStyleable.CustomSeekBar_thumbRadius, DensityUtil.dpToPx(context, 10));
        // touchRadius比thumb大一点
        touchRadius = thumbRadius + DensityUtil.dpToPx(context, 3);

        backgroundColor = a.getInt(SquareViewStyleable.CustomSeekBar_backgroundColor, Color.GRAY);
        progressColor = a.getInt(SquareViewStyleable.CustomSeekBar_progressColor, Color.BLUE);
        thumbColor = a.getInt(SquareViewStyleable.CustomSeekBar_thumbColor, Color.BLUE);
        // The thumb colour at alpha 128 of 255, about half opacity, used for the halo while
        // tracking.
        thumbHaloColor = ColorUtils.setAlphaComponent(thumbColor, 128);
        showTicks = a.getBoolean(SquareViewStyleable.CustomSeekBar_showTicks, false);
        showLabel = a.getBoolean(SquareViewStyleable.CustomSeekBar_showLabel, false);
        showBubble = a.getBoolean(SquareViewStyleable.CustomSeekBar_showBubble, true);
        bubbleColor = a.getColor(SquareViewStyleable.CustomSeekBar_bubbleColor, 0xff414141);
        labelColor = a.getColor(SquareViewStyleable.CustomSeekBar_labelColor, Color.WHITE);
        labelOffset = (int) a.getDimension(SquareViewStyleable.CustomSeekBar_labelOffset, DensityUtil.dpToPx(context, 12));

        // Both label colours start with alpha 0, so nothing shows until fadeAnimator raises it;
        // their RGB is kept for onAnimationUpdate.
        bubbleColor = ColorUtils.setAlphaComponent(bubbleColor, 0);
        labelColor = ColorUtils.setAlphaComponent(labelColor, 0);

        a.recycle();

        trackDrawable = new GradientDrawable();
        trackDrawable.setShape(GradientDrawable.RECTANGLE);
        trackDrawable.setColor(backgroundColor);
        trackDrawable.setCornerRadius(trackInset);

        progressDrawable = new GradientDrawable();
        progressDrawable.setShape(GradientDrawable.RECTANGLE);
        progressDrawable.setColor(progressColor);
        progressDrawable.setCornerRadius(trackInset);

        thumbDrawable = new GradientDrawable();
        thumbDrawable.setShape(GradientDrawable.OVAL);
        thumbDrawable.setColor(thumbColor);
        thumbDrawable.setCornerRadius(thumbRadius);

        haloDrawable = new GradientDrawable();
        haloDrawable.setShape(GradientDrawable.OVAL);
        haloDrawable.setColor(thumbHaloColor);
        haloDrawable.setCornerRadius(touchRadius);

        // The tick and label paints are built only when their final flags are set, and each use
        // sits behind the same flag, so the null paints are never reached.
        if (showTicks) {
            tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            tickPaint.setColor(Color.WHITE);
            tickPaint.setStyle(Paint.Style.FILL);
        }

        if (showLabel) {
            labelPaint = new Paint();
            labelPaint.setTextSize(DensityUtil.spToPx(context, 12));
            labelPaint.setTextAlign(Paint.Align.CENTER);
            labelPaint.setColor(Color.CYAN);
            labelPaint.setAntiAlias(true);
            textBounds = new Rect();

            fadeAnimator = ValueAnimator.ofInt();
            fadeAnimator.addUpdateListener(this);

            bubbleRadius = DensityUtil.dpToPx(context, 14);
        }
    }

    @Override
    protected void onTrackingChanged(boolean tracking) {
        if (showLabel) {
            if (tracking) {
                // Fades in when tracking starts and out when it ends.
                fadeAnimator.setIntValues(0, 255);

            } else {
                fadeAnimator.setIntValues(255, 0);
            }

            fadeAnimator.start();
        }
    }

    @Override
    protected void drawTrack(Canvas canvas) {
        trackDrawable.draw(canvas);
    }

    @Override
    protected void drawOverlay(Canvas canvas) {
        if (showLabel) {
            // In double mode the value is relative to the midpoint: with max 100, progress 70
            // shows "20" and progress 30 shows "-20"; max / 2 is integer division, so max 101 also
            // subtracts 50.
            String text = String.valueOf(progress-(doubleOrientation?max/2:0));
            labelPaint.getTextBounds(text, 0, text.length(), textBounds);

            labelPaint.setColor(bubbleColor);
            float cx = thumbRect.centerX();
            // The bubble centre sits bubbleRadius plus labelOffset above the thumb's top edge, so
            // the bubble's lower edge clears the thumb by labelOffset.
            float cy = thumbRect.top - bubbleRadius - labelOffset;

            if (showBubble) {
                canvas.drawCircle(cx, cy, bubbleRadius, labelPaint);
                labelPaint.setFakeBoldText(false);

            } else {
                labelPaint.setFakeBoldText(true);
            }

            labelPaint.setColor(labelColor);
            // Half the text height is added to the baseline to centre the digits vertically on cy.
            canvas.drawText(text, cx, cy + (textBounds.height() / 2f), labelPaint);
        }
    }

    @Override
    protected void drawProgress(Canvas canvas) {
        if (doubleOrientation) {
            // Double mode fills with square corners; the single-direction branch sets the rounding
            // back because the drawable is shared.
            progressDrawable.setCornerRadius(0);

            // Above the midpoint the fill runs from the centre toward the end: on a track from 0
            // with width 200, max 100 and progress 70 give 100 to 140 left-to-right, and 60 to 100
            // right-to-left, measured from trackRect.right.
            if(progress > max / 2f){
                if (AppUtils.isRtl()) {
                    progressDrawable.setBounds(
                        (int) (trackRect.right - progress * 1f / max * trackRect.width()),
                        trackRect.top,
                        trackRect.centerX(),
                        trackRect.bottom);
                } else {
                    progressDrawable.setBounds(
                        trackRect.centerX(),
                        trackRect.top,
                        (int) (trackRect.left + progress * 1f / max * trackRect.width()),
                        trackRect.bottom);
                }
            }else{
                // At or below the midpoint the fill runs from the progress position back to the
                // centre: progress 30 gives 60 to 100 left-to-right and 100 to 140 right-to-left;
                // exactly at the midpoint the width is zero.
                if (AppUtils.isRtl()) {
                    progressDrawable.setBounds(
                        trackRect.centerX(),
                        trackRect.top,
                        (int) (trackRect.right - progress * 1f / max * trackRect.width()),
                        trackRect.bottom);
                } else {
                    progressDrawable.setBounds((int) (trackRect.left + progress * 1f / max * trackRect.width()),
                        trackRect.top,
                        trackRect.centerX(),
                        trackRect.bottom);
                }
            }
        } else {
            progressDrawable.setCornerRadius(trackInset);
            // Anchored to the start edge: progress 50 of 100 on a 200 px track from 0 covers 0 to
            // 100, or 100 to 200 right-to-left.
            if (AppUtils.isRtl()) {
                progressDrawable.setBounds(
                    (int) (trackRect.right - progress * 1f / max * trackRect.width()),
                    trackRect.top,
                    trackRect.right,
                    trackRect.bottom);
            } else {
                progressDrawable.setBounds(trackRect.left,
                    trackRect.top,
                    (int) (trackRect.left + progress * 1f / max * trackRect.width()),
                    trackRect.bottom);
            }
        }
        progressDrawable.draw(canvas);
    }

    @Override
    protected void drawTicks(Canvas canvas) {
        if (showTicks) {
            // Dots mark each interior step from 1 to max-1, so max 100 draws 99 dots with a radius
            // of half the track height; the two end values are skipped.
            for (int i = 0; i <= max; i++) {
                if (i == 0 || i == max) {
                    continue;
                }

                canvas.drawCircle(trackRect.left + i * 1f / max * trackRect.width(),
                    trackRect.centerY(),
                    trackHeight / 2f,
                    tickPaint);
            }
        }
    }

    @Override
    protected void drawThumb(Canvas canvas) {
        // The halo fills touchRect under the thumb only while tracking.
        if (tracking) {
            haloDrawable.setBounds(touchRect);
            haloDrawable.draw(canvas);
        }

        thumbDrawable.setBounds(thumbRect);
        thumbDrawable.draw(canvas);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        labelColor =Color.argb(value, Color.red(labelColor), Color.green(labelColor), Color.blue(labelColor));
        bubbleColor = Color.argb(value, Color.red(bubbleColor), Color.green(bubbleColor), Color.blue(bubbleColor));

        // The stored colours change on every tick, but no invalidate is issued here while pressed,
        // so the new alpha appears at the next redraw.
        if (!isPressed()) {
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reads trackRect after the super call; the track drawable keeps these bounds until the
        // next size change.
        trackDrawable.setBounds(trackRect);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Recolours only the track drawable; the View's own background is left as it is because
        // super is not called.
        backgroundColor = color;
        trackDrawable.setColor(backgroundColor);
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Disabled state greys the progress and thumb; enabling restores the stored colours.
        if (enabled) {
            progressDrawable.setColor(progressColor);
            thumbDrawable.setColor(thumbColor);

        } else {
            progressDrawable.setColor(Color.GRAY);
            thumbDrawable.setColor(Color.GRAY);
        }

        invalidate();
    }
}
