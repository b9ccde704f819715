/*
 * A FrameLayout sized by a strategy that the factory picks from its XML attributes.
 */
package com.welmerix.common.view.square;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class SquareFrameLayout extends FrameLayout {
    private final SquareStrategyFactory.MeasureStrategy strategy;

    public SquareFrameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strategy = SquareStrategyFactory.fromAttributes(context, attrs);
    }

    /**
     * Takes the parent's offered size as a provisional measurement, lets the strategy turn it into
     * exact specs, then measures the frame and its children with those specs, so the child layout
     * follows the reshaped bounds.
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
