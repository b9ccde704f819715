/*
 * Draws a horizontal slider from GradientDrawables: a rounded track, a fill, and a round thumb
 * that gains a translucent halo while dragged. onSizeChanged places the track, inset by
 * touchRadius on both sides so the thumb fits at either end. onDraw derives the fill and thumb
 * position from progress / maxProgress each frame and leaves thumbRect as the thumb's hit area.
 * onTouchEvent uses that area, or a padded box around the track, to start a drag. It then maps the
 * finger's x to progress and reports start, change and stop to the listener. In double-origin mode
 * the fill runs from the track centre to the thumb instead of from the left end.
 */
package com.prisario.photoeditor.view;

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

import com.lb.library.DisplayUtils;
import app.util2.ScreenUtils;

import editor.lib.res.Styleable;

public class CustomSeekBar extends View {

    /**
     * onStartTrackingTouch comes before the first user change of a drag. onStopTrackingTouch is
     * sent only if a drag was started.
     */
    public interface OnProgressChangeListener {
        void onProgressChanged(CustomSeekBar customSeekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(CustomSeekBar customSeekBar);

        void onStopTrackingTouch(CustomSeekBar customSeekBar);
    }

    private int backgroundColor;
    private int progressColor;
    private int thumbColor;
    private int thumbPressedColor;

    private int progressHeight;
    private int progressRadius;
    private int thumbRadius;
    private int touchRadius;
    private int width;
    private int height;
    private int progress;
    private int maxProgress;

    private GradientDrawable backgroundDrawable;
    private GradientDrawable progressDrawable;

    private GradientDrawable thumbDrawable;
    private GradientDrawable thumbPressedDrawable;

    private Rect trackRect;
    private Rect thumbRect;
    private RectF touchRect;

    private boolean dragging;
    private OnProgressChangeListener listener;
    /**
     * When true, onDraw draws the fill between the track centre and the thumb.
     */
    private boolean doubleOri;

    public CustomSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.CustomSeekBar);
        doubleOri = typedArray.getBoolean(Styleable.CustomSeekBar_isDoubleOri, false);
        maxProgress = typedArray.getInt(Styleable.CustomSeekBar_maxProgress, 100);
        progress = typedArray.getInt(Styleable.CustomSeekBar_progress, 50);
        progressHeight = (int) typedArray.getDimension(Styleable.CustomSeekBar_progressHeight, 10f);
        progressRadius = (int) typedArray.getDimension(Styleable.CustomSeekBar_progressRadius, 5f);
        thumbRadius = (int) typedArray.getDimension(Styleable.CustomSeekBar_thumbRadius, 20f);
        // The hit and halo radius is the thumb radius plus 3dp. It also sets the track inset and
        // the default height.
        touchRadius = thumbRadius + DisplayUtils.dpToPx(context, 3f);
        backgroundColor = typedArray.getInt(Styleable.CustomSeekBar_backgroundColor, Color.GRAY);
        progressColor = typedArray.getInt(Styleable.CustomSeekBar_progressColor, Color.BLUE);
        thumbColor = typedArray.getInt(Styleable.CustomSeekBar_thumbColor, Color.BLUE);
        // Same colour as the thumb with alpha 128, which draws the halo at roughly half opacity.
        thumbPressedColor = ColorUtils.setAlphaComponent(thumbColor, 128);
        typedArray.recycle();

        backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(backgroundColor);
        backgroundDrawable.setCornerRadius(progressRadius);
        progressDrawable = new GradientDrawable();
        progressDrawable.setShape(GradientDrawable.RECTANGLE);
        progressDrawable.setColor(progressColor);
        progressDrawable.setCornerRadius(progressRadius);
        thumbDrawable = new GradientDrawable();
        thumbDrawable.setShape(GradientDrawable.OVAL);
        thumbDrawable.setColor(thumbColor);
        thumbDrawable.setCornerRadius(thumbRadius);
        thumbPressedDrawable = new GradientDrawable();
        thumbPressedDrawable.setShape(GradientDrawable.OVAL);
        thumbPressedDrawable.setColor(thumbPressedColor);
        thumbPressedDrawable.setCornerRadius(touchRadius);

        trackRect = new Rect();
        thumbRect = new Rect();
        touchRect = new RectF();
    }

    /**
     * Clamps x to the track, then maps it linearly onto 0..maxProgress, truncating toward zero.
     * With track left 40, width 400 and max 100: x = 240 gives 50, and x = 10 is clamped to 40 and
     * gives 0.
     */
    private void setProgress(float valueX) {
        if (valueX < trackRect.left) {
            valueX = trackRect.left;
        } else if (valueX > trackRect.right) {
            valueX = trackRect.right;
        }
        progress = (int) ((valueX - trackRect.left) / trackRect.width() * maxProgress);
        invalidate();
        // Touch-driven changes always report fromUser as true.
        if (listener != null) {
            listener.onProgressChanged(this, progress, true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        backgroundDrawable.draw(canvas);
        if (doubleOri) {
            // Square corners keep the fill flush against the centre line, whichever side it grows
            // to.
            progressDrawable.setCornerRadius(0);
            // The split is at half of maxProgress, which is the track centre.
            if (progress * 2 > maxProgress) {
                // With max 100, track left 40, width 400 and progress 75, the fill spans from 240
                // (centre) to 340. At progress 50 it has zero width.
                progressDrawable.setBounds(trackRect.centerX(), trackRect.top, (int) (trackRect.left + progress * 1f / maxProgress * trackRect.width()), trackRect.bottom);
            } else {
                // With the same track and progress 25, the fill spans from 140 to 240 (centre).
                progressDrawable.setBounds((int) (trackRect.left + progress * 1f / maxProgress * trackRect.width()), trackRect.top, trackRect.centerX(), trackRect.bottom);
            }
        } else {
            progressDrawable.setCornerRadius(progressRadius);
            progressDrawable.setBounds(trackRect.left, trackRect.top, (int) (trackRect.left + progress * 1f / maxProgress * trackRect.width()), trackRect.bottom);
        }
        progressDrawable.draw(canvas);
        // Uses the same mapping as the fill's moving edge, so the thumb centre sits exactly on
        // that edge.
        int thumbX = (int) (trackRect.left + progress * 1f / maxProgress * trackRect.width());
        int thumbY = trackRect.centerY();
        thumbRect.set(thumbX - thumbRadius, thumbY - thumbRadius, thumbX + thumbRadius, thumbY + thumbRadius);
        thumbDrawable.setBounds(thumbRect);
        // thumbRect is left at the larger touch size so it doubles as the thumb's hit area
        thumbRect.set(thumbX - touchRadius, thumbY - touchRadius, thumbX + touchRadius, thumbY + touchRadius);
        // The halo is drawn before the thumb so the opaque thumb stays on top of it.
        if (dragging) {
            thumbPressedDrawable.setBounds(thumbRect);
            thumbPressedDrawable.draw(canvas);
        }
        thumbDrawable.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any mode other than EXACTLY falls back to the screen width and to 20px plus the touch
        // diameter. With touchRadius 26 the height is 72.
        int measureWidth = ScreenUtils.getScreenWidth(getContext());
        int measureHeight = 20 + touchRadius * 2;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : measureWidth,
                heightMode == MeasureSpec.EXACTLY ? heightSize : measureHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;

        // The track is centred vertically. With height 72, progressHeight 10, width 500, no
        // padding and touchRadius 26, the track runs from 26 to 474 across and from 31 to 41 down.
        trackRect.set(getPaddingLeft() + touchRadius, (height - progressHeight) / 2,
                width - getPaddingRight() - touchRadius, (height - progressHeight) / 2 + progressHeight);
        // Only the background's bounds are set here. The fill and thumb bounds are recomputed in
        // every onDraw.
        backgroundDrawable.setBounds(trackRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar returns false, so it consumes no touch events.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Accepts presses up to 20px outside the track on every side.
                touchRect.set(trackRect.left - 20, trackRect.top - 20, trackRect.right + 20, trackRect.bottom + 20);
                // thumbRect holds the touch-sized area from the last onDraw. A press on the thumb
                // starts a drag without moving the value, while a press elsewhere near the track
                // jumps the value to the finger.
                if (thumbRect.contains((int) event.getX(), (int) event.getY())) {
                    if (listener != null) {
                        listener.onStartTrackingTouch(this);
                    }
                    dragging = true;
                    invalidate();
                } else if (touchRect.contains((int) event.getX(), (int) event.getY())) {
                    if (listener != null) {
                        listener.onStartTrackingTouch(this);
                    }
                    dragging = true;
                    setProgress(event.getX());
                }
                break;
            // A cancelled gesture ends the drag exactly like a release.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    invalidate();
                    if (listener != null) {
                        listener.onStopTrackingTouch(this);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    setProgress(event.getX());
                }
                break;
        }
        // Every event is consumed while enabled. A press that misses both areas still receives
        // later moves and the release, but these are ignored because dragging stays false.
        return true;
    }

    public void setDoubleOri(boolean doubleOri) {
        this.doubleOri = doubleOri;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling greys the fill and thumb. Re-enabling restores the colours read from the
        // attributes.
        if (enabled) {
            progressDrawable.setColor(progressColor);
            thumbDrawable.setColor(thumbColor);
        } else {
            progressDrawable.setColor(Color.GRAY);
            thumbDrawable.setColor(Color.GRAY);
        }
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the value as given, without clamping to 0..maxProgress, and reports fromUser as
     * false.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, false);
        }
    }
}
