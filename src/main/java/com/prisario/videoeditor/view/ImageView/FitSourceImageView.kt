/*
 * Sizes a shapeable image view to its drawable's aspect ratio within the space the parent allows.
 * When there is no drawable, or both specs are UNSPECIFIED, it keeps the default measurement.
 */
package com.prisario.videoeditor.view.ImageView

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.imageview.ShapeableImageView

class FitSourceImageView : ShapeableImageView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val wSize = MeasureSpec.getSize(widthMeasureSpec)
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        val hSize = MeasureSpec.getSize(heightMeasureSpec)
        if (drawable != null && (wMode != MeasureSpec.UNSPECIFIED || hMode != MeasureSpec.UNSPECIFIED)) {
            // Width over height of the drawable's intrinsic size; for example, a 1600x900 image
            // gives about 1.78.
            var imgScale = drawable.intrinsicWidth.toFloat() / (drawable.intrinsicHeight)
            if (wMode == MeasureSpec.AT_MOST || wMode == MeasureSpec.EXACTLY) {
                if (hMode == MeasureSpec.AT_MOST || hMode == MeasureSpec.EXACTLY) {
                    // When both sides are bounded, an image wider than the box fills the width and
                    // otherwise fills the height. For example, 1.78 in a 1000x1000 box gives
                    // 1000x562.
                    if (imgScale > (wSize.toFloat() / hSize)) {
                        setMeasuredDimension(wSize, (wSize / imgScale).toInt())
                    } else {
                        setMeasuredDimension((hSize * imgScale).toInt(), hSize)
                    }
                } else {
                    // Only the width is bounded here, so the height follows from the ratio; the
                    // next branch does the reverse.
                    setMeasuredDimension(wSize, (wSize / imgScale).toInt())
                }
            } else if (hMode == MeasureSpec.AT_MOST || hMode == MeasureSpec.EXACTLY) {
                setMeasuredDimension((hSize * imgScale).toInt(), hSize)
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
