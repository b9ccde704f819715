/*
 * Derives the width from the measured height times ratio and returns both as EXACTLY specs; for
 * example, height 300 with ratio 1.5 gives width 450.
 */
package com.welmerix.common.view.square;

import android.view.View;

public class HeightRatioStrategy implements SquareStrategyFactory.MeasureStrategy {
    private final float ratio;

    public HeightRatioStrategy(float ratio) {
        // A ratio of zero or less becomes 1, so the result is square.
        this.ratio = ratio <= 0 ? 1.0f : ratio;
    }

    @Override
    public int[] computeSpecs(int measuredWidth, int measuredHeight) {
        int height = measuredHeight;
        int width = (int) (height * ratio);
        return new int[]{
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        };
    }
}
