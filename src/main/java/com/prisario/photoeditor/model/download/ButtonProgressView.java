package com.prisario.photoeditor.model.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The download button of a material group. State 0: not downloaded, the button shows its own
 * text; 1: downloading, the button fills from the left to the progress and shows the percentage;
 * 2: downloaded (tap to use), the button's text again.
 */
public class ButtonProgressView extends AppCompatTextView {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF fillBounds = new RectF();
    private CharSequence idleText;
    private int state;
    private float progress;

    public ButtonProgressView(Context context) {
        this(context, null);
    }

    public ButtonProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ButtonProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        fillPaint.setColor(0x40FFFFFF);
        // The text given in the layout becomes the idle text shown in states 0 and 2.
        idleText = getText();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // Only state 1 shows the percentage. Any other state drops the progress and shows the idle
        // text again.
        if (state == 1) {
            updateProgressText();
        } else {
            progress = 0f;
            setText(idleText);
        }
        invalidate();
    }

    /**
     * Sets the downloaded percentage, 0 to 100 (values outside, or NaN, are clamped): the button is
     * downloading, and downloaded once it reaches 100.
     */
    public void setProgress(float progress) {
        // Stored as a fraction: 50 becomes 0.5, 150 becomes 1 and -5 becomes 0.
        this.progress = Float.isNaN(progress) ? 0f : Math.max(0f, Math.min(1f, progress / 100f));
        // Reaching 100 switches to state 2, which clears the progress and restores the idle text.
        setState(this.progress >= 1f ? 2 : 1);
    }

    private void updateProgressText() {
        // Calls super to bypass the override, so the percentage never replaces idleText. For
        // example, 0.374 shows as "37%".
        super.setText(Math.round(progress * 100) + "%", BufferType.NORMAL);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Text set from outside is the idle text; the percentage is only shown while downloading.
        idleText = text;
        if (state == 1) {
            return;
        }
        super.setText(text, type);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == 1) {
            // A radius of half the height gives the fill rounded, pill-shaped ends.
            float radius = getHeight() / 2f;
            fillBounds.set(0, 0, getWidth() * progress, getHeight());
            canvas.drawRoundRect(fillBounds, radius, radius, fillPaint);
        }
        super.onDraw(canvas);
    }
}
