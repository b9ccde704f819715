/*
 * A RelativeLayout sized by a SquareSizer from its attributes, so its children are laid out inside
 * the shape the sizer derives from the offered size.
 */
package com.prisario.videoeditor.view.square;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SquareRelativeLayout extends RelativeLayout {

    private SquareSizerFactory.SquareSizer squareSizer;

    public SquareRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        squareSizer = SquareSizerFactory.fromAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (squareSizer != null) {
            // An unspecified spec counts as 0 here, so the default height-from-width sizer makes
            // both sides 0 when the width is unspecified.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            int[] measureSpecs = squareSizer.measure(getMeasuredWidth(), getMeasuredHeight());
            super.onMeasure(measureSpecs[0], measureSpecs[1]);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setSquare(SquareSizerFactory.SquareSizer squareSizer) {
        this.squareSizer = squareSizer;
    }
}
