/*
 * A SeekBar subclass for filter values with two looks chosen by setType. Type 0 draws a solid
 * track, a progress fill and a halo while tracking; any other type paints the track and a thumb
 * ring with a horizontal LinearGradient and draws no fill. One trackPaint is recoloured before
 * each solid shape. gradientPaint carries the shader that setGradientColor builds and
 * onSizeChanged rebuilds for the current width. Right-to-left layouts mirror the fill direction,
 * and in gradient mode they mirror the canvas. A value label with a bubble fades in and out
 * through fadeAnimator as tracking starts and ends.
 */
package com.welmerix.common.view.seekbar;

import res.SquareViewStyleable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import app.util.AppUtils;

import app.util2.DensityUtil;

/**
 * 滤镜SeekBar
 */
public class FilterSeekBar extends SeekBar implements ValueAnimator.AnimatorUpdateListener {
    //轨道背景路径
    private final RectF trackRect2 = new RectF();
    //进度条路径
    private final RectF progressRect = new RectF();
    //类型：0为纯色样式，其他为渐变样式
    private int type;
    //轨道颜色
    private final int trackColor;
    //进度条颜色
    private final int progressColor;
    //Thumb颜色
    private final int thumbColor;
    //Thumb光晕颜色
    private final int thumbHaloColor;
    //是否显示提示文字
    private final boolean showLabel;
    //是否显示提示背景圆
    private final boolean showBubble;
    //提示背景圆颜色
    private int bubbleColor;
    //提示文字颜色
    private int labelColor;
    //提示文字底部偏移
    private int labelOffset;
    //提示背景圆半径
    private int bubbleRadius;
    /**
     * Exists only when showLabel is true, and each use sits behind that final flag.
     */
    private ValueAnimator fadeAnimator;
    /**
     * Shared by the track, the solid fill, the solid halo and the thumb; each draw sets its colour
     * first, and any new shape using it must do the same.
     */
    private final Paint trackPaint;
    /**
     * Holds the gradient shader used for the gradient track and the ring around the thumb.
     */
    private final Paint gradientPaint;
    private Paint labelPaint;
    /**
     * The last colours given to setGradientColor, kept so onSizeChanged can rebuild the shader at
     * the new width.
     */
    private int[] gradientColors;
    private Rect textBounds;

    public FilterSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, SquareViewStyleable.FilterSeekBar);
        // 获取是否是双向模式
        doubleOrientation = a.getBoolean(SquareViewStyleable.FilterSeekBar_doubleOrientation, false);
        // 获取max
        max = a.getInt(SquareViewStyleable.FilterSeekBar_max, 100);
        // 获取progress
        progress = a.getInt(SquareViewStyleable.FilterSeekBar_progress, 50);
        // 获取轨道线条粗细
        trackHeight = (int) a.getDimension(SquareViewStyleable.FilterSeekBar_trackHeight, DensityUtil.dpToPx(context, 3));
        // 获取轨道圆角半径
        trackInset = (int) a.getDimension(SquareViewStyleable.FilterSeekBar_trackInset, DensityUtil.dpToPx(context, 1.5F));
        // 获取thumb大小
        thumbRadius = (int) a.getDimension(SquareViewStyleable.FilterSeekBar_thumbRadius, DensityUtil.dpToPx(context, 10));
        // touchRadius比thumb大一点
        touchRadius = thumbRadius + DensityUtil.dpToPx(context, 3);

        trackColor = a.getInt(SquareViewStyleable.FilterSeekBar_trackColor, 0x8AFFFFFF);
        progressColor = a.getInt(SquareViewStyleable.FilterSeekBar_progressColor, 0xFFFFFFFF);
        thumbColor = a.getInt(SquareViewStyleable.FilterSeekBar_thumbColor, 0xFFFFFFFF);
        // The thumb colour at alpha 128, about half opacity.
        thumbHaloColor = ColorUtils.setAlphaComponent(thumbColor, 128);
        showLabel = a.getBoolean(SquareViewStyleable.FilterSeekBar_showLabel, false);
        showBubble = a.getBoolean(SquareViewStyleable.FilterSeekBar_showBubble, true);
        bubbleColor = a.getColor(SquareViewStyleable.FilterSeekBar_bubbleColor, 0xff414141);
        labelColor = a.getColor(SquareViewStyleable.FilterSeekBar_labelColor, Color.WHITE);
        labelOffset = (int) a.getDimension(SquareViewStyleable.FilterSeekBar_labelOffset, DensityUtil.dpToPx(context, 12));

        // Label colours start invisible; onAnimationUpdate later changes only their alpha.
        bubbleColor = ColorUtils.setAlphaComponent(bubbleColor, 0);
        labelColor = ColorUtils.setAlphaComponent(labelColor, 0);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Default gradient, applied in onSizeChanged unless setGradientColor replaces it first.
        gradientColors = new int[]{Color.BLUE, Color.RED};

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
                fadeAnimator.setIntValues(0, 255);

            } else {
                fadeAnimator.setIntValues(255, 0);
            }

            fadeAnimator.start();
        }
    }

    @Override
    protected void drawTrack(Canvas canvas) {
        if (type == 0) {
            trackPaint.setColor(trackColor);
            canvas.drawRoundRect(trackRect2, trackInset, trackInset, trackPaint);
        } else {
            // Scaling by -1 around the view centre mirrors the gradient for right-to-left layouts;
            // restore() undoes the flip before anything else is drawn.
            if (AppUtils.isRtl()) {
                canvas.save();
                // 翻转镜像
                canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
                canvas.drawRoundRect(trackRect2, trackInset, trackInset, gradientPaint);
                canvas.restore();
            } else {
                canvas.drawRoundRect(trackRect2, trackInset, trackInset, gradientPaint);
            }
        }
    }

    @Override
    protected void drawOverlay(Canvas canvas) {
        if (showLabel) {
            // With max 100 in double mode, progress 70 shows "20" and progress 30 shows "-20".
            String text = String.valueOf(progress-(doubleOrientation?max/2:0));
            labelPaint.getTextBounds(text, 0, text.length(), textBounds);

            labelPaint.setColor(bubbleColor);
            float cx = thumbRect.centerX();
            float cy = thumbRect.top - bubbleRadius - labelOffset;

            if (showBubble) {
                canvas.drawCircle(cx, cy, bubbleRadius, labelPaint);
                labelPaint.setFakeBoldText(false);

            } else {
                labelPaint.setFakeBoldText(true);
            }

            labelPaint.setColor(labelColor);
            canvas.drawText(text, cx, cy + (textBounds.height() / 2f), labelPaint);
        }
    }

    @Override
    protected void drawProgress(Canvas canvas) {
        // A non-zero type draws no fill; only the gradient track and the thumb show.
        if (type == 0) {
            trackPaint.setColor(progressColor);
            if (doubleOrientation) {
                // Integer test for being above the midpoint: max 100 and progress 51 give 102 >
                // 100, while progress 50 falls to the else branch and yields an empty rectangle at
                // the centre.
                if (progress * 2 > max) {
                    if (AppUtils.isRtl()) {
                        progressRect.set(
                            trackRect.right - progress * 1f / max * trackRect.width(),
                            trackRect.top,
                            trackRect.centerX(),
                            trackRect.bottom);
                    } else {
                        // Example: on a track from 0 with width 200, max 100 and progress 80 give
                        // 100 to 160 left-to-right, and 40 to 100 right-to-left.
                        progressRect.set(
                            trackRect.centerX(),
                            trackRect.top,
                            trackRect.left + progress * 1f / max * trackRect.width(),
                            trackRect.bottom);
                    }

                } else {
                    if (AppUtils.isRtl()) {
                        progressRect.set(
                            trackRect.centerX(),
                            trackRect.top,
                            trackRect.right - progress * 1f / max * trackRect.width(),
                            trackRect.bottom);
                    } else {
                        progressRect.set(trackRect.left + progress * 1f / max * trackRect.width(),
                            trackRect.top,
                            trackRect.centerX(),
                            trackRect.bottom);
                    }
                }

                // drawRect keeps square ends where the fill meets the centre; the single-direction
                // fill below is rounded.
                canvas.drawRect(progressRect, trackPaint);
            } else {
                if (AppUtils.isRtl()) {
                    progressRect.set(
                        trackRect.right - progress * 1f / max * trackRect.width(),
                        trackRect.top,
                        trackRect.right,
                        trackRect.bottom);
                } else {
                    // Progress 25 of 100 on a 200 px track from 0 covers 0 to 50, or 150 to 200
                    // right-to-left.
                    progressRect.set(trackRect.left,
                        trackRect.top,
                        trackRect.left + progress * 1f / max * trackRect.width(),
                        trackRect.bottom);
                }

                canvas.drawRoundRect(progressRect, trackInset, trackInset, trackPaint);
            }
        }
    }

    @Override
    protected void drawThumb(Canvas canvas) {
        if (type == 0) {
            // The solid type shows the halo only while tracking; the gradient type draws its ring
            // on every frame.
            if (tracking) {
                trackPaint.setColor(thumbHaloColor);
                canvas.drawCircle(thumbRect.centerX(), thumbRect.centerY(), touchRadius, trackPaint);
            }
        } else {
            if (AppUtils.isRtl()) {
                canvas.save();
                // 翻转镜像
                canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
                // The x shift is (progress - max/2) * 2 / max of the track width: +80 px for
                // progress 70, max 100, width 200, and 0 at the midpoint. The mirrored canvas then
                // maps x to getWidth() - x.
                canvas.drawCircle(thumbRect.centerX() + (progress - max / 2f) * 2f / max * trackRect.width(),
                    thumbRect.centerY(),
                    touchRadius,
                    gradientPaint);
                canvas.restore();
            } else {
                canvas.drawCircle(thumbRect.centerX(), thumbRect.centerY(), touchRadius, gradientPaint);
            }
        }

        // The solid thumb is drawn last in both types, on top of the halo or the gradient ring.
        trackPaint.setColor(thumbColor);
        canvas.drawCircle(thumbRect.centerX(), thumbRect.centerY(), thumbRadius, trackPaint);
    }

    /**
     * Returns a new two-stop array on each call, for use with setGradientColor.
     */
    public int[] getColorTemperatureColors() {
        return new int[]{0xff4A4CC3, 0xffFFB900};
    }

    /**
     * Seven stops with the first equal to the last, so the gradient begins and ends on the same
     * colour.
     */
    public int[] getHueColors() {
        return new int[]{0xffFF0000, 0xffFFFE00, 0xff01FF00, 0xff00FDFF, 0xff0100FF, 0xffFE00FF, 0xffFF0000};
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        labelColor = Color.argb(value, Color.red(labelColor), Color.green(labelColor), Color.blue(labelColor));
        bubbleColor = Color.argb(value, Color.red(bubbleColor), Color.green(bubbleColor), Color.blue(bubbleColor));

        if (!isPressed()) {
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Copies trackRect into a RectF for the rounded-rect draws, then rebuilds the shader
        // because it spans 0 to getWidth().
        trackRect2.set(trackRect.left, trackRect.top, trackRect.right, trackRect.bottom);
        setGradientColor(gradientColors);
    }

    public void setGradientColor(int... colors) {
        // Colours are stored before the shader is built; a call made before layout uses width 0,
        // and onSizeChanged redoes it with these colours. MIRROR repeats the gradient reversed
        // past its ends.
        this.gradientColors = colors;
        //水平方向
        Shader shader = new LinearGradient(0, 0, getWidth(), 0,
            colors, null, Shader.TileMode.MIRROR);
        gradientPaint.setShader(shader);
    }

    public void setType(int type) {
        // Redraw is needed because type is read only in the draw hooks.
        this.type = type;
        invalidate();
    }
}
