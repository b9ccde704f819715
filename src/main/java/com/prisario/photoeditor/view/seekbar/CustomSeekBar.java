/*
 * Draws a rounded seek bar from four GradientDrawables, filling the track from the start or, in
 * centred mode, from the middle, with an optional value bubble above the thumb. The constructor
 * reads colours and sizes from styled attributes into fields it shares with the SeekBar base.
 * onSizeChanged sizes the track, and on each draw the drawBackground, drawProgress and drawThumb
 * overrides place the other drawables from the base's trackRect, thumbTouchRect and thumbRect. The
 * bubble starts fully transparent, and animateValueVisibility fades it by rewriting the alpha of
 * its colours through a ValueAnimator.
 */
package com.prisario.photoeditor.view.seekbar;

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

import app.util2.DensityUtil;

import res.SeekBarAttrs;

import locale.RtlUtil;

public class CustomSeekBar extends SeekBar implements ValueAnimator.AnimatorUpdateListener {


    private final int unselectedColor;
    private final int selectedColor;
    private final int thumbColor;
    /**
     * Thumb colour at alpha 128, about half opaque, used for the drag shadow.
     */
    private final int thumbShadowColor;

    private final boolean showValue;
    /**
     * Bubble radius; like valuePaint, valueTextBounds and valueAnimator, it is set only when
     * showValue is true.
     */
    private int valueRadius;
    /**
     * This and valueTextColor have their alpha zeroed in the constructor and later rewritten by
     * onAnimationUpdate, so the bubble stays invisible until faded in.
     */
    private int valueBackgroundColor;
    private int valueTextColor;

    private final GradientDrawable progressDrawable;
    private final GradientDrawable trackDrawable;
    private final GradientDrawable thumbDrawable;
    private final GradientDrawable thumbShadowDrawable;

    private Paint valuePaint;
    private Rect valueTextBounds;

    private ValueAnimator valueAnimator;

    public CustomSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取属性
        TypedArray a = context.obtainStyledAttributes(attrs, SeekBarAttrs.CustomSeekBar);
        doubleOri = a.getBoolean(SeekBarAttrs.CustomSeekBar_doubleOri, false);
        max = a.getInt(SeekBarAttrs.CustomSeekBar_max, 100);
        progress = a.getInt(SeekBarAttrs.CustomSeekBar_progress, 50);// 默认进度
        // getDimension returns pixels, and these fallbacks are used as raw pixels, not dp.
        trackHeight = (int) a.getDimension(SeekBarAttrs.CustomSeekBar_trackHeight, 10f);
        extraPadding = (int) a.getDimension(SeekBarAttrs.CustomSeekBar_extraPadding, 5f);
        touchRadius = (int) a.getDimension(SeekBarAttrs.CustomSeekBar_touchRadius, 20f);// 拖动块半径
        thumbRadius = touchRadius + DensityUtil.dp2px(context, 3f);// 影子半径
        unselectedColor = a.getInt(SeekBarAttrs.CustomSeekBar_unselectedColor, Color.GRAY);// 未选择颜色
        selectedColor = a.getInt(SeekBarAttrs.CustomSeekBar_selectedColor, Color.BLUE);// 选择颜色
        thumbColor = a.getInt(SeekBarAttrs.CustomSeekBar_thumbColor, Color.BLUE);// 拖动块颜色
        thumbShadowColor = ColorUtils.setAlphaComponent(thumbColor, 128);// 影子颜色
        // 文本相关属性
        showValue = a.getBoolean(SeekBarAttrs.CustomSeekBar_showValue, false);// 是否显示数值
        valueBackgroundColor = a.getColor(SeekBarAttrs.CustomSeekBar_valueBackgroundColor, 0xff414141);
        valueTextColor = a.getColor(SeekBarAttrs.CustomSeekBar_valueTextColor, 0xffffffff);
        valueBackgroundColor = ColorUtils.setAlphaComponent(valueBackgroundColor, 0);
        valueTextColor = ColorUtils.setAlphaComponent(valueTextColor, 0);
        a.recycle();

        // 背景
        trackDrawable = new GradientDrawable();
        trackDrawable.setShape(GradientDrawable.RECTANGLE);
        trackDrawable.setColor(unselectedColor);
        // Track and progress corners both use extraPadding as their radius.
        trackDrawable.setCornerRadius(extraPadding);

        // 进度
        progressDrawable = new GradientDrawable();
        progressDrawable.setShape(GradientDrawable.RECTANGLE);
        progressDrawable.setColor(selectedColor);
        progressDrawable.setCornerRadius(extraPadding);

        thumbDrawable = new GradientDrawable();
        thumbDrawable.setShape(GradientDrawable.OVAL);
        thumbDrawable.setColor(thumbColor);
        thumbDrawable.setCornerRadius(touchRadius);

        thumbShadowDrawable = new GradientDrawable();
        thumbShadowDrawable.setShape(GradientDrawable.OVAL);
        thumbShadowDrawable.setColor(thumbShadowColor);
        thumbShadowDrawable.setCornerRadius(thumbRadius);

        if (showValue) {
            // 进度数值
            valuePaint = new Paint();
            valuePaint.setTextSize(DensityUtil.sp2px(context, 12f));
            valuePaint.setTextAlign(Paint.Align.CENTER);
            // This colour is replaced before every draw in drawValueBubble.
            valuePaint.setColor(0xff00ffff);
            valuePaint.setAntiAlias(true);
            valueTextBounds = new Rect();

            // 数值显示动画
            valueAnimator = ValueAnimator.ofInt();
            // The animator is created with no values; animateValueVisibility sets the range before
            // each start.
            valueAnimator.addUpdateListener(this);
            valueRadius = DensityUtil.dp2px(context, 14f);
        }
    }

    private void drawValueBubble(Canvas canvas) {
        String value = String.valueOf(progress);
        valuePaint.getTextBounds(value, 0, value.length(), valueTextBounds);

        valuePaint.setColor(valueBackgroundColor);
        // Centred at y = -valueRadius, so the circle sits just above the view's top edge,
        // horizontally level with the thumb centre.
        canvas.drawCircle(thumbTouchRect.centerX(), -valueRadius, valueRadius, valuePaint);

        valuePaint.setColor(valueTextColor);
        // The baseline moves down by half the text height to centre the digits vertically, e.g. a
        // radius of 40 px and a text height of 20 px put it at y = -30.
        canvas.drawText(value, thumbTouchRect.centerX(), -valueRadius + valueTextBounds.height() / 2f, valuePaint);
    }

    @Override
    protected void drawBackground(Canvas canvas) {
        trackDrawable.draw(canvas);
    }

    @Override
    protected void drawProgress(Canvas canvas) {
        // Centred mode grows the fill from the track centre: above max/2 toward the end, otherwise
        // toward the start. Corners are square because one edge sits at the centre.
        if (doubleOri) {
            progressDrawable.setCornerRadius(0);
            if (progress * 2 > max) {
                if (RtlUtil.isRtl()) {
                    // RTL applies the same sum from the right edge, e.g. progress 75 of 100 on a
                    // track from 0 to 400 fills 100 to 200.
                    progressDrawable.setBounds((int) (trackRect.right - (progress * 1f / max) * trackRect.width()), trackRect.top, trackRect.centerX(), trackRect.bottom);
                } else {
                    // LTR example: max 100, progress 75, track from 0 to 400 fills 200 to 300;
                    // progress 25 takes the branch below and fills 100 to 200.
                    progressDrawable.setBounds(trackRect.centerX(), trackRect.top, (int) (trackRect.left + (progress * 1f / max) * trackRect.width()), trackRect.bottom);
                }
            } else {
                if (RtlUtil.isRtl()) {
                    progressDrawable.setBounds(trackRect.centerX(), trackRect.top, (int) (trackRect.right - (progress * 1f / max) * trackRect.width()), trackRect.bottom);
                } else {
                    progressDrawable.setBounds((int) (trackRect.left + (progress * 1f / max) * trackRect.width()), trackRect.top, trackRect.centerX(), trackRect.bottom);
                }
            }
        } else {
            // The shared drawable's radius is restored on every draw because the centred branch
            // sets it to 0.
            progressDrawable.setCornerRadius(extraPadding);
            if (RtlUtil.isRtl()) {
                progressDrawable.setBounds((int) (trackRect.right - (progress * 1f / max) * trackRect.width()), trackRect.top, trackRect.right, trackRect.bottom);
            } else {
                // E.g. progress 30 of max 100 on a track from 0 to 400 fills 0 to 120.
                progressDrawable.setBounds(trackRect.left, trackRect.top, (int) (trackRect.left + (progress * 1f / max) * trackRect.width()), trackRect.bottom);
            }
        }
        progressDrawable.draw(canvas);
    }

    @Override
    protected void drawThumb(Canvas canvas) {
        // The shadow is drawn first so the thumb covers its centre, and only while the base
        // reports a drag.
        if (dragging) {
            // 绘制拖动时阴影效果
            thumbShadowDrawable.setBounds(thumbRect);
            thumbShadowDrawable.draw(canvas);
        }
        // 绘制拖动块
        thumbDrawable.setBounds(thumbTouchRect);
        thumbDrawable.draw(canvas);
    }

    /**
     * 动画显示数值
     */
    public void animateValueVisibility(boolean show) {
        // Without showValue the animator is null, so nothing happens.
        if (showValue) {
            if (show) {
                // Fading in runs alpha from 0 to 255; fading out runs it from 255 to 0.
                valueAnimator.setIntValues(0, 255);
            } else {
                valueAnimator.setIntValues(255, 0);
            }
            valueAnimator.start();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // 设置透明度
        int value = (Integer) animation.getAnimatedValue();
        // Only the alpha channel changes; each colour keeps its red, green and blue.
        valueTextColor = Color.argb(value, Color.red(valueTextColor), Color.green(valueTextColor), Color.blue(valueTextColor));
        valueBackgroundColor = Color.argb(value, Color.red(valueBackgroundColor), Color.green(valueBackgroundColor), Color.blue(valueBackgroundColor));
        if (!isPressed())
            invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn after super.onDraw, so the bubble lands on top of whatever the base draws.
        super.onDraw(canvas);
        if (showValue) {
            drawValueBubble(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The track's bounds change only here, copied from trackRect after the base has handled
        // the new size.
        super.onSizeChanged(w, h, oldw, oldh);
        // 更新约束
        trackDrawable.setBounds(trackRect);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling greys the fill and the thumb but leaves the track colour; enabling restores
        // the configured colours.
        if (enabled) {
            progressDrawable.setColor(selectedColor);
            thumbDrawable.setColor(thumbColor);
        } else {
            progressDrawable.setColor(Color.GRAY);
            thumbDrawable.setColor(Color.GRAY);
        }
        invalidate();
    }
}
