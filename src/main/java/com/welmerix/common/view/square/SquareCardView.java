/*
 * A CardView whose size comes from a measure strategy built out of its XML attributes. With no
 * attributes, the strategy is a square based on the width.
 */
package com.welmerix.common.view.square;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

/**
 * 自定义正方形 CardView，支持基于宽高的正方形或特定宽高比定义。
 */
public class SquareCardView extends CardView {
    private final SquareStrategyFactory.MeasureStrategy strategy;

    public SquareCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareCardView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strategy = SquareStrategyFactory.fromAttributes(context, attrs);
    }

    /**
     * Records the size the parent offers through getDefaultSize, which yields 0 for UNSPECIFIED
     * and the spec size otherwise. It passes that size to the strategy, then runs the real
     * CardView measure with the resulting exact specs so the children see the final size.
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
