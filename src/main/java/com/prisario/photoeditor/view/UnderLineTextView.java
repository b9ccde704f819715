/*
 * Draws a line along the bottom edge, between the paddings, in the current text colour, but only
 * while the view is selected.
 */
package com.prisario.photoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A tab title that is underlined in its text colour while selected.
 */
public class UnderLineTextView extends AppCompatTextView {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public UnderLineTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A stroke of 2dp, converted to pixels.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // onDraw depends on the selected state, so the view must redraw when it changes.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            linePaint.setColor(getCurrentTextColor());
            // Sets the centre of the stroke half its width above the bottom, so the whole line
            // stays inside the view.
            float y = getHeight() - linePaint.getStrokeWidth() / 2;
            canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, linePaint);
        }
    }
}
