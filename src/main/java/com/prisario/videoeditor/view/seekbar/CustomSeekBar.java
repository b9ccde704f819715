/*
 * Draws a horizontal seek bar from four GradientDrawables and maps progress in 0..max linearly
 * onto the track's x span. The track is inset by the outer thumb radius on each side, so the thumb
 * and its drag halo fit inside the view at either end. Touch handling updates progress through
 * setProgress(float) and brackets each drag with start and stop callbacks, while the public
 * setProgress(int) reports fromUser as false. An optional double mode fills from the track centre
 * towards the thumb instead of from the left end.
 */
package com.prisario.videoeditor.view.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import app.resources.StyleableIds;
import app.util2.ScreenUtils;
import app.util2.DensityUtil;

public class CustomSeekBar extends View {
    private int width;
    private int height;
    /**
     * True from an accepted ACTION_DOWN until ACTION_UP or ACTION_CANCEL; moves update progress,
     * and the halo is drawn, only while it is set.
     */
    private boolean dragging;

    private int max;
    private int progress;

    private int trackHeight;
    private int cornerRadius;
    private int thumbRadius;
    private int thumbOuterRadius;

    private int trackColor;
    private int progressColor;
    private int thumbColor;
    private int thumbShadowColor;

    private Rect trackRect;
    private Rect thumbRect;
    private RectF touchRect;

    private GradientDrawable trackDrawable;
    private GradientDrawable progressDrawable;
    private GradientDrawable thumbDrawable;
    private GradientDrawable thumbShadowDrawable;

    private OnSeekBarChangeListener seekBarListener;
    private boolean doubleOrientation;

    public interface OnSeekBarChangeListener {
        void onProgressChanged(CustomSeekBar seekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(CustomSeekBar seekBar);

        void onStartTrackingTouch(CustomSeekBar seekBar);
    }

    public CustomSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.CUSTOM_SEEK_BAR);
        doubleOrientation = typedArray.getBoolean(4, false);
        max = typedArray.getInt(8, 100);
        progress = typedArray.getInt(13, 50);

        trackHeight = (int) typedArray.getDimension(14,
                DensityUtil.dp2px(context, 3.0f));
        // getDimension returns pixels, so these defaults of 3 and 20 are raw pixels, while the
        // track height default is converted from dp.
        cornerRadius = (int) typedArray.getDimension(12, 3.0f);
        thumbRadius = (int) typedArray.getDimension(16, 20f);
        // The halo drawn while dragging is 3dp wider in radius than the thumb.
        thumbOuterRadius = thumbRadius + DensityUtil.dp2px(context, 3.0f);

        trackColor = typedArray.getInt(0, Color.GRAY);
        progressColor = typedArray.getInt(10, Color.BLUE);
        thumbColor = typedArray.getInt(15, Color.BLUE);

        // The halo colour is the thumb colour at alpha 128, about half opacity.
        thumbShadowColor = ColorUtils.setAlphaComponent(thumbColor, 128);

        typedArray.recycle();

        trackDrawable = new GradientDrawable();
        trackDrawable.setShape(GradientDrawable.RECTANGLE);
        trackDrawable.setColor(trackColor);
        trackDrawable.setCornerRadius(cornerRadius);

        progressDrawable = new GradientDrawable();
        progressDrawable.setShape(GradientDrawable.RECTANGLE);
        progressDrawable.setColor(progressColor);
        progressDrawable.setCornerRadius(cornerRadius);

        thumbDrawable = new GradientDrawable();
        thumbDrawable.setShape(GradientDrawable.OVAL);
        thumbDrawable.setColor(thumbColor);
        thumbDrawable.setCornerRadius(thumbRadius);

        thumbShadowDrawable = new GradientDrawable();
        thumbShadowDrawable.setShape(GradientDrawable.OVAL);
        thumbShadowDrawable.setColor(thumbShadowColor);
        thumbShadowDrawable.setCornerRadius(thumbOuterRadius);

        trackRect = new Rect();
        thumbRect = new Rect();
        touchRect = new RectF();
    }

    /**
     * Clamps the touch to the track, then multiplies the fraction along it by max and truncates.
     * With trackRect.left = 30, width 300 and max 100, touchX 180 gives (150 / 300) * 100 = 50,
     * and touchX 10 clamps to 30 and gives 0. Listeners get fromUser as true.
     */
    private void setProgress(float touchX) {
        if (touchX < trackRect.left) {
            touchX = trackRect.left;
        } else if (touchX > trackRect.right) {
            touchX = trackRect.right;
        }
        progress = (int) ((touchX - trackRect.left) / trackRect.width() * max);

        invalidate();
        if (seekBarListener != null) {
            seekBarListener.onProgressChanged(this, this.progress, true);
        }
    }

    /**
     * Stores the value as given, with no clamp to 0..max, then redraws and reports fromUser as
     * false; the listener fires even if the value is unchanged.
     */
    public void setProgress(int progress) {
        this.progress = progress;

        invalidate();
        if (seekBarListener != null) {
            seekBarListener.onProgressChanged(this, this.progress, false);
        }
    }

    public int getProgress() {
        return progress;
    }

    /**
     * 绘制
     * 1.绘制背景轨道
     * 2.绘制进度部分
     * 3.拖动时绘制滑块外圈
     * 4.绘制圆形滑块
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制背景轨道
        trackDrawable.draw(canvas);
        // In double mode the fill's corner radius is zeroed so the edge at the centre is square.
        // The drawable is shared, so the other branch restores cornerRadius on each draw.
        if (doubleOrientation) {
            progressDrawable.setCornerRadius(0);
            // The split is at max/2, the track centre; the fill goes from center to thumb on
            // whichever side the thumb is.
            if (progress * 2 > max) {
                // For example, with left 0, width 200 and max 100, progress 70 fills from 100 to
                // 140, and progress 30 fills from 60 to 100.
                progressDrawable.setBounds(trackRect.centerX(), trackRect.top,
                        (int) (trackRect.left +
                                progress * 1.0f /
                                        max * trackRect.width()), trackRect.bottom);
            } else {
                progressDrawable.setBounds(
                        (int) (trackRect.left +
                                progress * 1.0f /
                                        max * trackRect.width()),
                        trackRect.top,
                        trackRect.centerX(),
                        trackRect.bottom);
            }
        } else {
            progressDrawable.setCornerRadius(cornerRadius);
            progressDrawable.setBounds(trackRect.left, trackRect.top,
                    (int) (trackRect.left +
                            progress * 1.0f /
                            max * trackRect.width()), trackRect.bottom);
        }
        // 绘制进度部分
        progressDrawable.draw(canvas);

        // The thumb centre uses the same mapping as the end of the fill, so the two meet.
        int thumbX = (int) (trackRect.left + progress * 1.0f / max * trackRect.width());
        int thumbY = trackRect.centerY();
        // 圆形滑块的范围
        thumbRect.set(thumbX - thumbRadius, thumbY - thumbRadius, thumbX + thumbRadius,
                thumbY + thumbRadius);
        thumbDrawable.setBounds(thumbRect);

        // thumbRect is left holding the outer halo bounds, and onTouchEvent hit-tests against this
        // rect as it was at the last draw.
        thumbRect.set(thumbX - thumbOuterRadius, thumbY - thumbOuterRadius, thumbX + thumbOuterRadius,
                thumbY + thumbOuterRadius);
        if (dragging) {
            // 拖动时绘制滑块外圈
            thumbShadowDrawable.setBounds(thumbRect);
            thumbShadowDrawable.draw(canvas);
        }
        thumbDrawable.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact spec the bar takes the full screen width, and its height fits the halo
        // plus 20px; AT_MOST sizes are not consulted.
        int defaultWidth = ScreenUtils.getScreenWidth(getContext());
        int defaultHeight = thumbOuterRadius * 2 + 20;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int finalWidth = (widthMode == MeasureSpec.EXACTLY) ? widthSize : defaultWidth;
        int finalHeight = (heightMode == MeasureSpec.EXACTLY) ? heightSize : defaultHeight;

        setMeasuredDimension(finalWidth, finalHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;

        int trackLeft = getPaddingLeft() + thumbOuterRadius;
        // The track is centred vertically; for height 66 and trackHeight 6, top is 30 and bottom
        // is 36.
        int trackTop = (height - trackHeight) / 2;
        int trackRight = width - getPaddingRight() - thumbOuterRadius;
        int trackBottom = trackHeight + trackTop;
        trackRect.set(trackLeft, trackTop, trackRight, trackBottom);
        trackDrawable.setBounds(trackRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled leaves the events unconsumed.
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The hit area is the track padded by 20px on every side.
                touchRect.set(trackRect.left - 20, trackRect.top - 20, trackRect.right + 20,
                        trackRect.bottom + 20);

                // A press on the thumb starts a drag without moving it, and a press elsewhere near
                // the track jumps progress to that point. A press outside both starts no drag, so
                // later moves are ignored, though every event is still consumed.
                if (thumbRect.contains((int) event.getX(), (int) event.getY())) {
                    if (seekBarListener != null) {
                        seekBarListener.onStartTrackingTouch(this);
                    }
                    dragging = true;

                    invalidate();
                } else if (touchRect.contains((int) event.getX(), (int) event.getY())) {
                    if (seekBarListener != null) {
                        seekBarListener.onStartTrackingTouch(this);
                    }
                    dragging = true;
                    setProgress(event.getX());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    setProgress(event.getX());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // Cancel ends a drag the same way a lift does, so each onStartTrackingTouch is paired
            // with an onStopTrackingTouch.
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;

                    invalidate();
                    if (seekBarListener != null) {
                        seekBarListener.onStopTrackingTouch(this);
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling greys the fill and the thumb, and enabling restores the configured colours;
        // the track colour is unchanged.
        if (enabled) {
            progressDrawable.setColor(progressColor);
            thumbDrawable.setColor(thumbColor);
        } else {
            progressDrawable.setColor(Color.GRAY);
            thumbDrawable.setColor(Color.GRAY);
        }
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.seekBarListener = listener;
    }

    /**
     * This only redraws; onDraw reads the flag to choose the fill mode.
     */
    public void setDoubleOri(boolean isDouble) {
        this.doubleOrientation = isDouble;
        invalidate();
    }
}
