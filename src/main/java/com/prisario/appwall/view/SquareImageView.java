/*
 * Measures like AppCompatImageView, then replaces the height with the measured width times ratio,
 * whatever height the parent allowed.
 */
package com.prisario.appwall.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose height follows its width times a ratio (1 = square).
 */
public class SquareImageView extends AppCompatImageView {
    private float ratio = 1f;

    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        // The same ratio returns early, sparing a layout pass.
        if (this.ratio != ratio) {
            this.ratio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The cast truncates: width 301 with ratio 0.5 gives 150.
        setMeasuredDimension(width, (int) (width * ratio));
    }
}
