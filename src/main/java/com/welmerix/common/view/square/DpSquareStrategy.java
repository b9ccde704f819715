/*
 * Builds square measure specs from the smaller measured side, scaled by a factor picked from that
 * side's size in dp. Below 240 dp the factor is 0.95, below 300 dp it is 0.8, and otherwise it is
 * the configured ratio.
 */
package com.welmerix.common.view.square;

import android.view.View;

import app.util2.AppHolder;

import app.util2.DensityUtil;

public class DpSquareStrategy implements SquareStrategyFactory.MeasureStrategy {

    private final float ratio;

    DpSquareStrategy(float ratio) {
        // A ratio of zero or less falls back to 1, the full side.
        this.ratio = ratio <= 0 ? 1.0f : ratio;
    }

    @Override
    public int[] computeSpecs(int measuredWidth, int measuredHeight) {
        int minimumWidthDp = (int) DensityUtil.pxToDp(AppHolder.getInstance().getApplication(),
                Math.min(measuredWidth, measuredHeight));
        int targetSize;
        if (minimumWidthDp < 240) {
            targetSize = (int) (Math.min(measuredWidth, measuredHeight) * 0.95f);
        } else if (minimumWidthDp < 300) {
            targetSize = (int) (Math.min(measuredWidth, measuredHeight) * 0.8f);
        } else {
            targetSize = (int) (Math.min(measuredWidth, measuredHeight) * ratio);
        }
        return new int[]{
                View.MeasureSpec.makeMeasureSpec(targetSize, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(targetSize, View.MeasureSpec.EXACTLY)
        };
    }
}
