/*
 * A TextView with three states. In STATE_DOWNLOADING, the text shows the percentage and onDraw
 * paints a translucent white pill from the left whose width follows the progress. Returning to
 * STATE_NORMAL restores the label that was saved when the button left that state.
 */
package com.prisario.videoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Download button of the random-theme screen: while downloading it fills from the left with the
 * progress and shows the percentage.
 */
public class RandomDownloadButton extends AppCompatTextView {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_DONE = 2;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int state = STATE_NORMAL;
    private int progress;
    /**
     * Taken at construction and again each time the button leaves STATE_NORMAL, so the label last
     * shown while normal is what comes back.
     */
    private CharSequence normalText;

    public RandomDownloadButton(Context context) {
        this(context, null);
    }

    public RandomDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(0x66FFFFFF);
        normalText = getText();
    }

    public void setState(int state) {
        // The label is saved only on the way out of normal. Going from DOWNLOADING to DONE keeps
        // the earlier label rather than saving "100%", and DONE itself shows whatever text was
        // last set.
        if (this.state == STATE_NORMAL && state != STATE_NORMAL) {
            normalText = getText();
        }
        this.state = state;
        if (state == STATE_NORMAL) {
            setText(normalText);
        }
        invalidate();
    }

    public int getState() {
        return state;
    }

    public void setProgress(int progress) {
        // Clamped to 0..100; for example, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        if (state == STATE_DOWNLOADING) {
            // The text changes only while downloading. setState(STATE_DOWNLOADING) alone does not
            // write the percentage; the next setProgress call does.
            setText(this.progress + "%");
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == STATE_DOWNLOADING) {
            // Fill width is width * progress / 100; for example, 200px at 35 gives 70px. Using
            // half the height as the radius gives round ends. The fill is drawn before
            // super.onDraw so the text stays on top.
            rect.set(0, 0, getWidth() * progress / 100f, getHeight());
            float r = getHeight() / 2f;
            canvas.drawRoundRect(rect, r, r, fillPaint);
        }
        super.onDraw(canvas);
    }
}
