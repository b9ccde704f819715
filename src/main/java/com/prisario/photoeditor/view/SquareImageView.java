/*
 * Measures like a normal image view, then recomputes one side from the other divided by ratio. The
 * attribute picks which side leads, and ratio defaults to 1, giving a square.
 */
package com.prisario.photoeditor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import photo.to.video.music.slideshow.R;

public class SquareImageView extends AppCompatImageView {

    private float ratio;
    private boolean useWidth;

    public SquareImageView(@NonNull Context context, @Nullable AttributeSet
            attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SquareImageView, 0, 0);
        useWidth = typedArray.getBoolean(R.styleable.SquareImageView_widthHeight, true);
        ratio = typedArray.getFloat(R.styleable.SquareImageView_ratio, 1);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured first so the getMeasured values reflect the drawable and the parent's specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height;
        int width;
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        if (useWidth) {
            // Width 300 with ratio 1.5 gives height 200; the result is not clamped to the parent's
            // spec.
            height = (int) (width / ratio);
        } else {
            // Height 300 with ratio 1.5 gives width 200, so here ratio is read as height over
            // width.
            width = (int) (height / ratio);
        }
        setMeasuredDimension(width, height);
    }
}
