/*
 * Draws a round download badge whose look depends on an int state set by the host. The progress
 * fraction is set separately and only drives the arc. setState and setProgress only store values
 * and request a redraw. onDraw picks the arrow, the empty ring, the filled ring or nothing from
 * the state. Moving to any state other than 2 resets the fraction, so a later download starts its
 * arc from empty.
 */
package com.prisario.photoeditor.model.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The download badge on a material thumbnail. State 0: not downloaded (a download arrow);
 * 1: waiting to start (an empty ring); 2: downloading (a ring filled to the progress fraction);
 * 3: downloaded (nothing is drawn).
 */
public class DownloadProgressView extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();
    private final RectF ringBounds = new RectF();
    private int state;
    private float progress;

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke widths are given in dp and scaled by density, so the ring keeps its look across
        // screens.
        float density = getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(0x66000000);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(0x80FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(2 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        // Setting the state it already has does nothing, so repeated calls keep the progress and
        // skip a redraw.
        if (this.state != state) {
            this.state = state;
            // Leaving or never reaching state 2 clears the fraction, so a stale arc cannot show on
            // the next download.
            if (state != 2) {
                progress = 0f;
            }
            invalidate();
        }
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Sets the downloaded fraction, 0 to 1; values outside that range (or NaN) are clamped.
     */
    public void setProgress(float progress) {
        // For example, 1.4 becomes 1 and -0.2 becomes 0. The state is not changed here, and the
        // arc shows only in state 2.
        this.progress = Float.isNaN(progress) ? 0f : Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The smaller side sets the radius, so the circle fits inside a non-square view.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(cx, cy, radius, backgroundPaint);
        // The ring is inset by twice its stroke width. In a 48 px view at density 2, the stroke is
        // 4 px, the radius 24 and the inset radius 16.
        float inner = radius - ringPaint.getStrokeWidth() * 2;
        ringBounds.set(cx - inner, cy - inner, cx + inner, cy + inner);
        if (state == 0) {
            float s = inner * 0.5f;
            // The arrow borrows the ring paint in white, and the translucent colour is restored
            // afterwards so the ring in states 1 and 2 is not drawn white.
            ringPaint.setColor(Color.WHITE);
            canvas.drawLine(cx, cy - s, cx, cy + s * 0.6f, ringPaint);
            arrow.reset();
            arrow.moveTo(cx - s * 0.6f, cy);
            arrow.lineTo(cx, cy + s * 0.6f);
            arrow.lineTo(cx + s * 0.6f, cy);
            canvas.drawPath(arrow, ringPaint);
            canvas.drawLine(cx - s * 0.7f, cy + s, cx + s * 0.7f, cy + s, ringPaint);
            ringPaint.setColor(0x80FFFFFF);
        } else {
            canvas.drawOval(ringBounds, ringPaint);
            if (state == 2) {
                // -90 starts the arc at the top. A fraction of 0.25 sweeps 90 degrees clockwise.
                canvas.drawArc(ringBounds, -90f, 360f * progress, false, progressPaint);
            }
        }
    }
}
