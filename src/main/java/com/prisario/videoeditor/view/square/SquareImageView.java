/*
 * An image view measured through a SquareSizer read from its attributes; with no sizer attributes
 * it becomes a square as wide as the width it is offered.
 */
package com.prisario.videoeditor.view.square;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

@Deprecated
public class SquareImageView extends AppCompatImageView {

    private SquareSizerFactory.SquareSizer squareSizer;

    public SquareImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        squareSizer = SquareSizerFactory.fromAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (squareSizer != null) {
            // This first setMeasuredDimension only stores the offered size for getMeasuredWidth
            // and getMeasuredHeight; the superclass measure with the sizer's exact specs sets the
            // final size.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            int[] measureSpecs = squareSizer.measure(getMeasuredWidth(), getMeasuredHeight());
            super.onMeasure(measureSpecs[0], measureSpecs[1]);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Null leaves the image view to measure as usual.
     */
    public void setSquare(SquareSizerFactory.SquareSizer squareSizer) {
        this.squareSizer = squareSizer;
    }
}
