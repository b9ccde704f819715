/*
 * Builds the SquareSizer used by the square views. Type 1 keeps the height and derives the width,
 * and type 2 makes a density-scaled square. Any other type, including the default 0, keeps the
 * width and derives the height.
 */
package com.prisario.videoeditor.view.square;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.resources.StyleableIds;

public class SquareSizerFactory {


    public interface SquareSizer {

        int[] measure(int measuredWidth, int measuredHeight);
    }

    public static SquareSizer createSizer(int type, float ratio) {
        if (type == 1) {
            return new WidthByRatioSizer(ratio);
        } else if (type == 2) {
            return new DensitySquareSizer(ratio);
        }
        return new HeightByRatioSizer(ratio);
    }

    public static SquareSizer fromAttributes(Context context, AttributeSet attrs) {
        int type = 0;
        float ratio = 1.0f;
        // Without attributes, type 0 and ratio 1 give a height equal to the width, and every
        // branch creates a new sizer, so fromAttributes never returns null.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.squareLayoutAttrs);
            type = typedArray.getInt(0, 0);
            ratio = typedArray.getFloat(1, 1.0f);
            typedArray.recycle();
        }

        return createSizer(type, ratio);
    }
}
