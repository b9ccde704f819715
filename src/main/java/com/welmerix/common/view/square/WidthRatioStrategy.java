/*
 * Keeps the measured width and sets the height to width times ratio, both as EXACTLY specs; for
 * example, width 400 with ratio 0.5 gives height 200.
 */
package com.welmerix.common.view.square;

import android.view.View;

public class WidthRatioStrategy implements SquareStrategyFactory.MeasureStrategy {
    private final float ratio;

    public WidthRatioStrategy(float ratio) {
        // A ratio of zero or less becomes 1, so the result is square.
        this.ratio = ratio <= 0 ? 1.0f : ratio;
    }

    @Override
    public int[] computeSpecs(int measuredWidth, int measuredHeight) {
        int width = measuredWidth;
        int height = (int) (width * ratio);
        return new int[]{
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        };
    }
}
