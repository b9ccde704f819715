/*
 * A button that shrinks its text size after drawing whenever the text plus the horizontal padding
 * is wider than the button. A size change forces a redraw, which runs the width check again.
 */
package com.prisario.videoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

public class AutofitButton extends androidx.appcompat.widget.AppCompatButton {

    public AutofitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

    }

    /**
     * The font and size of the paint are synced from the view before measuring, so the measured
     * width matches what is drawn.
     */
    private void fitTextToWidth() {
        Paint textPaint = getPaint();
        textPaint.setTypeface(getTypeface());
        textPaint.setTextSize(getTextSize());
        float textLength = getPaddingLeft() + getPaddingRight() + textPaint.measureText(getText().toString());
        // The size is scaled by the ratio of the available width to the needed width. For example,
        // a width of 200, a needed width of 250 and a size of 40 give floor(40 × 0.8) = 32 px.
        // Text that already fits is left unchanged.
        if (textLength > getWidth())
            setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (float) Math.floor(getTextSize() * (getWidth() / textLength)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        fitTextToWidth();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Redrawing after a resize makes onDraw recheck the fit against the new width.
        invalidate();
    }
}
