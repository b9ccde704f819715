/*
 * Turns the SquareView attributes into a measure strategy. Type 0 locks the height to the width,
 * type 1 locks the width to the height, and any other value gives the dp-based square. Each
 * strategy returns a pair of exact specs for width and height.
 */
package com.welmerix.common.view.square;

import app.res.SquareViewStyleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class SquareStrategyFactory {

    public interface MeasureStrategy {
        int[] computeSpecs(int measuredWidth, int measuredHeight);
    }

    public static MeasureStrategy fromAttributes(Context context, AttributeSet attrs) {
        int dimensionType = 0;
        float ratio = 1.0f;
        // With no attributes, type stays 0 and ratio stays 1, so the result is a square based on
        // the width.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, SquareViewStyleable.SquareView);
            dimensionType = a.getInt(SquareViewStyleable.SquareView_type, 0);
            ratio = a.getFloat(SquareViewStyleable.SquareView_ratio, 1.0f);
            // The TypedArray is recycled once both values are read, because the framework pools
            // these arrays.
            a.recycle();
        }
        return createStrategy(dimensionType, ratio);
    }

    private static MeasureStrategy createStrategy(int type, float ratio) {
        if (type == 0) {
            return new WidthRatioStrategy(ratio);
        } else if (type == 1) {
            return new HeightRatioStrategy(ratio);
        }
        return new DpSquareStrategy(ratio);
    }

}
