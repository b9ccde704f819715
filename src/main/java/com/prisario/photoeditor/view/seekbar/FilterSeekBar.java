/*
 * Draws a seek bar with fixed sizes and colours in one of two styles chosen by setType. Type 0
 * paints a plain track, a solid fill for the progress and a shadow while dragging. Any other type
 * paints the track and a ring around the thumb with a horizontal colour gradient and shows no
 * fill. The gradient is a shader on progressPaint built from the view width, so onSizeChanged
 * rebuilds it; the colour-array getters supply ranges to pass to setGradientColor.
 */
package com.prisario.photoeditor.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import app.util2.DensityUtil;

import locale.RtlUtil;

public class FilterSeekBar extends SeekBar {

    /**
     * 0 selects the solid style; every other value selects the gradient style.
     */
    private int seekType;

    /**
     * Returns a new array on each call, so callers may keep or change it.
     */
    public int[] getColorTemperatureColors(){
        return new int[]{0xff4a4cc3, 0xffffb900};
    }

    public int[] getHueColors() {
        return new int[]{0xffff0000, 0xfffffe00, 0xff01ff00, 0xff00fdff, 0xff0100ff, 0xfffe00ff, 0xffff0000};
    }

    private final RectF trackRect2 = new RectF();
    private final RectF progressRect = new RectF();
    private int[] gradientColors = new int[]{0xff0000ff, 0xffff0000};

    private final int trackColor;
    private final int progressColor;
    private final int thumbColor;
    private final int thumbShadowColor;

    private final Paint trackPaint;
    private final Paint progressPaint;

    public FilterSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 属性设置
        doubleOri = false;
        // max is fixed at 100 here, and the midpoint test in drawProgress depends on that.
        max = 100;
        progress = 50;
        trackHeight = DensityUtil.dp2px(context, 4f);
        extraPadding = DensityUtil.dp2px(context, 2f);
        touchRadius = DensityUtil.dp2px(context, 10f);
        thumbRadius = touchRadius + DensityUtil.dp2px(context, 3f);
        trackColor = 0x8affffff;
        progressColor = 0xffffffff;
        thumbColor = 0xffffffff;
        thumbShadowColor = ColorUtils.setAlphaComponent(thumbColor, 128);

        // 背景
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // 进度
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void drawBackground(Canvas canvas) {
        if (seekType == 0) {
            trackPaint.setColor(trackColor);
            canvas.drawRoundRect(trackRect2, extraPadding, extraPadding, trackPaint);
        } else {
            // 反转范围
            if (RtlUtil.isRtl()) {
                canvas.save();
                // Mirrors the canvas about the view centre so the gradient runs the other way in
                // right-to-left layouts.
                canvas.scale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
                canvas.drawRoundRect(trackRect2, extraPadding, extraPadding, progressPaint);
                canvas.restore();
            } else {
                canvas.drawRoundRect(trackRect2, extraPadding, extraPadding, progressPaint);
            }
        }
    }

    @Override
    protected void drawProgress(Canvas canvas) {
        if (seekType == 0) {
            trackPaint.setColor(progressColor);
            if (doubleOri) {
                // Compares against 50 as the midpoint, matching max = 100; e.g. on a track from 0
                // to 200, progress 80 fills 100 to 160 and progress 20 fills 40 to 100.
                if (progress > 50) {
                    if (RtlUtil.isRtl()) {
                        progressRect.set((trackRect.right - (progress * 1f / max) * trackRect.width()), trackRect.top, trackRect.centerX(), trackRect.bottom);
                    } else {
                        progressRect.set(trackRect.centerX(), trackRect.top, (trackRect.left + (progress * 1f / max) * trackRect.width()), trackRect.bottom);
                    }
                } else {
                    if (RtlUtil.isRtl()) {
                        progressRect.set(trackRect.centerX(), trackRect.top, (trackRect.right - (progress * 1f / max) * trackRect.width()), trackRect.bottom);
                    } else {
                        progressRect.set((trackRect.left + (progress * 1f / max) * trackRect.width()), trackRect.top, trackRect.centerX(), trackRect.bottom);
                    }
                }
                // Square corners here, since one edge sits on the centre line.
                canvas.drawRect(progressRect, trackPaint);
            } else {
                if (RtlUtil.isRtl()) {
                    progressRect.set((trackRect.right - (progress * 1f / max) * trackRect.width()), trackRect.top, trackRect.right, trackRect.bottom);
                } else {
                    progressRect.set(trackRect.left, trackRect.top, (trackRect.left + (progress * 1f / max) * trackRect.width()), trackRect.bottom);
                }
                canvas.drawRoundRect(progressRect, extraPadding, extraPadding, trackPaint);
            }
        }
    }

    @Override
    protected void drawThumb(Canvas canvas) {
        // The solid style draws the shadow circle only while dragging; the gradient style always
        // draws a ring of radius thumbRadius, which the thumb drawn below at the smaller
        // touchRadius leaves visible as a 3dp band.
        if (seekType == 0) {
            if (dragging) {
                trackPaint.setColor(thumbShadowColor);
                // 绘制拖动时阴影效果
                canvas.drawCircle(thumbTouchRect.centerX(), thumbTouchRect.centerY(), thumbRadius, trackPaint);
            }
        } else {
            if (RtlUtil.isRtl()) {
                canvas.save();
                canvas.scale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
                // Drawn on the mirrored canvas with an x shift of (progress - 50) * 2 / max of the
                // track width, zero at 50; e.g. progress 75 on a 200 px track adds 100.
                canvas.drawCircle(thumbTouchRect.centerX() + (progress - 50) * 2f / max * trackRect.width(), thumbTouchRect.centerY(), thumbRadius, progressPaint);
                canvas.restore();
            } else {
                canvas.drawCircle(thumbTouchRect.centerX(), thumbTouchRect.centerY(), thumbRadius, progressPaint);
            }
        }
        // trackPaint is shared by the track, fill, shadow and thumb, so its colour is set right
        // before each use.
        trackPaint.setColor(thumbColor);
        // 绘制拖动块
        canvas.drawCircle(thumbTouchRect.centerX(), thumbTouchRect.centerY(), touchRadius, trackPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // After the base handles the new size, the int trackRect is copied into a float RectF and
        // the width-dependent gradient is rebuilt.
        super.onSizeChanged(w, h, oldw, oldh);
        // 更新约束
        trackRect2.set(trackRect.left, trackRect.top, trackRect.right, trackRect.bottom);
        // 设置渐变色
        setGradientColor(gradientColors);
    }

    // 设置渐变色
    public void setGradientColor(int... colors) {
        // Kept so that onSizeChanged can rebuild the shader for a new width.
        this.gradientColors = colors;
        // The gradient runs from x 0 to the view width, not just the track, and null positions
        // spread the colours evenly.
        LinearGradient gradient = new LinearGradient(0, 0, getWidth(), 0, colors, null, Shader.TileMode.MIRROR);
        progressPaint.setShader(gradient);
    }

    public void setType(int type) {
        seekType = type;
        invalidate();
    }
}
