/*
 * Keeps the measured height and sets the width to height times ratio, truncated, both as exact
 * specs; a ratio of zero or less becomes 1, so height 400 and ratio 1.5 give width 600.
 */
package com.prisario.videoeditor.view.square;

import android.view.View;

public class WidthByRatioSizer implements SquareSizerFactory.SquareSizer {

    private float ratio;

    public WidthByRatioSizer(float ratio) {
        this.ratio = ratio <= 0.0f ? 1.0f : ratio;
    }

    @Override
    public int[] measure(int measuredWidth, int measuredHeight) {
        return new int[]{
                View.MeasureSpec.makeMeasureSpec((int) (measuredHeight * ratio), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY),
        };
    }
}
