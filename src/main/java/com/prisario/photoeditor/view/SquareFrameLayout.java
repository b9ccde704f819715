/*
 * Forces a square frame by making one side's measured size an exact spec for the other. The
 * useWidth attribute chooses which side leads, and it defaults to the width.
 */
package com.prisario.photoeditor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import photo.to.video.music.slideshow.R;

public class SquareFrameLayout extends FrameLayout {
    private boolean useWidth;

    public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SquareFrameLayout, 0, 0);
        useWidth = typedArray.getBoolean(R.styleable.SquareFrameLayout_useWidth, true);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (useWidth) {
            // Only the size is read, whatever the mode. For example, a width of AT_MOST 360 yields
            // a height of EXACTLY 360, and FrameLayout measures the children with that.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, height);
        } else {
            // The mirror case: the height's size becomes an exact width spec.
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int width = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(width, heightMeasureSpec);
        }
    }
}
