/*
 * A FrameLayout whose size is set by a SquareSizer chosen from its attributes; by default that
 * sizer makes the height equal the width.
 */
package com.prisario.videoeditor.view.square;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SquareFrameLayout extends FrameLayout {

    private SquareSizerFactory.SquareSizer squareSizer;

    public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        squareSizer = SquareSizerFactory.fromAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (squareSizer != null) {
            // getDefaultSize with 0 yields the offered size for exact and at-most specs and 0 for
            // unspecified; the sizer turns that into exact specs for measuring the children.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            int[] measureSpecs = squareSizer.measure(getMeasuredWidth(), getMeasuredHeight());
            super.onMeasure(measureSpecs[0], measureSpecs[1]);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Passing null restores plain FrameLayout measuring from the next measure pass.
     */
    public void setSquare(SquareSizerFactory.SquareSizer squareSizer) {
        this.squareSizer = squareSizer;
    }
}
