/*
 * Combines the rounded-corner clipping of CornerFrameLayout with sizing by a SquareSizer built
 * from the same attributes.
 */
package com.prisario.videoeditor.view.square;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SquareCornerFrameLayout extends CornerFrameLayout {

    private SquareSizerFactory.SquareSizer squareSizer;

    public SquareCornerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        squareSizer = SquareSizerFactory.fromAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (squareSizer != null) {
            // Records the size the parent offers (0 when unspecified) so the sizer can read it
            // back, then lays out the children with the exact specs the sizer returns.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            int[] measureSpecs = squareSizer.measure(getMeasuredWidth(), getMeasuredHeight());
            super.onMeasure(measureSpecs[0], measureSpecs[1]);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Null falls back to ordinary measuring; a new sizer takes effect at the next measure pass.
     */
    public void setSquare(SquareSizerFactory.SquareSizer squareSizer) {
        this.squareSizer = squareSizer;
    }
}
