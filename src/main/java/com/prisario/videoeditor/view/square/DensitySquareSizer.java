/*
 * Makes a square whose side is a fraction of the smaller measured dimension, picked by that size
 * in dp: 0.95 below 240 dp, 0.8 below 300 dp, otherwise the configured ratio, which becomes 1 when
 * not positive.
 */
package com.prisario.videoeditor.view.square;

import android.view.View;

import app.util2.AppHolder;
import app.util2.DensityUtil;

public class DensitySquareSizer implements SquareSizerFactory.SquareSizer {

    private float ratio;

    DensitySquareSizer(float ratio) {
        this.ratio = ratio <= 0.0f ? 1.0f : ratio;
    }

    @Override
    public int[] measure(int measuredWidth, int measuredHeight) {
        int size = Math.min(measuredWidth, measuredHeight);
        // For example, 600 px at density 3 is 200 dp, below 240, so the side is 570 px.
        float densityRadio = (int) DensityUtil.pxToDp(AppHolder.getInstance().getApplication(), size);
        // small sizes use a fixed larger fraction instead of the configured ratio
        int measureWidth = (int) (size * (densityRadio < 240 ? 0.95f : (densityRadio < 300 ? 0.8f : ratio)));
        return new int[]{
                View.MeasureSpec.makeMeasureSpec(measureWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(measureWidth, View.MeasureSpec.EXACTLY),
        };
    }
}
