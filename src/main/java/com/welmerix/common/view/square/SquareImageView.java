/*
 * An image view sized by a strategy taken from its XML attributes, for example square or locked to
 * a width or height ratio.
 */
package com.welmerix.common.view.square;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {
    private final SquareStrategyFactory.MeasureStrategy strategy;

    public SquareImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strategy = SquareStrategyFactory.fromAttributes(context, attrs);
    }

    /**
     * Provisional dimensions from getDefaultSize feed the strategy. The image view's own measure
     * then runs with the exact specs it returns, so the drawable is scaled into the final box.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (strategy != null) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            int[] specs = strategy.computeSpecs(getMeasuredWidth(), getMeasuredHeight());
            super.onMeasure(specs[0], specs[1]);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
