/*
 * Splits the view's height into equal cells, one per index character, and maps a touch's y back to
 * its cell. The selected character is both drawn highlighted and compared with each touched letter
 * to decide whether to report it.
 */
package com.prisario.videoeditor.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical A-Z index of the music library. Touching a letter reports it and shows it in the
 * dialog TextView; the current list letter is highlighted.
 */
public class AZSideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(char letter);
    }

    /**
     * 26 letters plus '#', so 27 cells.
     */
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String letters = LETTERS;
    /**
     * A space matches no index character, so nothing is highlighted before the first selection.
     */
    private char selected = ' ';
    private TextView textView;
    private OnTouchingLetterChangedListener listener;

    public AZSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** Reverse order (Z to A, then #) when the list is sorted descending. */
    public void setIndexText(boolean reverse) {
        // Only the 26 letters are reversed and '#' stays last, giving "ZYX...A#".
        letters = reverse ? new StringBuilder(LETTERS.substring(0, 26)).reverse() + "#" : LETTERS;
        invalidate();
    }

    public void setSelectedLetter(char letter) {
        // Upper-casing lets a lower-case list letter match its index entry.
        selected = Character.toUpperCase(letter);
        invalidate();
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) letters.length();
        for (int i = 0; i < letters.length(); i++) {
            char c = letters.charAt(i);
            paint.setColor(c == selected ? 0xFFFF4081 : 0xFF999999);
            // The baseline sits three quarters of the way down each cell, so the glyph falls
            // roughly inside it.
            canvas.drawText(String.valueOf(c), getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The cell comes from the touch's share of the height: height 540 and y 100 give
        // 100/540*27 = 5, which is 'F', or 'U' when reversed. The clamp catches touches dragged
        // above or below the view.
        int index = (int) (event.getY() / getHeight() * letters.length());
        index = Math.max(0, Math.min(letters.length() - 1, index));
        char letter = letters.charAt(index);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The listener fires only when the letter changes, so moving within one cell
                // reports nothing new, while the TextView is refreshed on every event.
                if (letter != selected) {
                    setSelectedLetter(letter);
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letter);
                    }
                }
                if (textView != null) {
                    textView.setText(String.valueOf(letter));
                    textView.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (textView != null) {
                    // The highlight stays on the last letter after release; only the TextView is
                    // hidden.
                    textView.setVisibility(GONE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
