/*
 * Keeps the measured width and sets the height to width times ratio, truncated, both as exact
 * specs; a ratio of zero or less becomes 1, so width 300 and ratio 0.75 give height 225.
 */
package com.prisario.videoeditor.view.square;

import android.view.View;

public class HeightByRatioSizer implements SquareSizerFactory.SquareSizer {

    private float ratio;

    public HeightByRatioSizer(float ratio) {
        this.ratio = ratio <= 0.0f ? 1.0f : ratio;
    }

    @Override
    public int[] measure(int measuredWidth, int measuredHeight) {
        int height = (int) (measuredWidth * ratio);

        return new int[]{
                View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY),
        };
    }
}
