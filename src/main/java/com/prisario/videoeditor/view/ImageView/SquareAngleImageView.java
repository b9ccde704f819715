/*
 * Shapeable image view measured as a square. After normal measuring, the side becomes the height
 * limit when that limit is below the measured width; otherwise it is the measured width.
 */
package com.prisario.videoeditor.view.ImageView;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.imageview.ShapeableImageView;

public final class SquareAngleImageView extends ShapeableImageView {
    public SquareAngleImageView(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so only the XML attributes and the theme apply.
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // With a measured width of 300, a height of AT_MOST 200 or EXACTLY 200 gives 200×200.
        // EXACTLY 400 or UNSPECIFIED gives 300×300.
        if (heightMode == MeasureSpec.AT_MOST &&
            this.getMeasuredWidth() > heightSize) {
            setMeasuredDimension(heightSize, heightSize);
        } else if (heightMode == MeasureSpec.EXACTLY &&
            heightSize < this.getMeasuredWidth()) {
            setMeasuredDimension(heightSize, heightSize);
        } else {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        }
    }

    public SquareAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
