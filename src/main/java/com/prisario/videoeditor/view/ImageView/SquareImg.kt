/*
 * Forces the image view to be square. The side is the measured width, or the height limit when the
 * height spec is AT_MOST or EXACTLY and smaller than that width.
 */
package com.prisario.videoeditor.view.ImageView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SquareImg : AppCompatImageView {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val hSize = MeasureSpec.getSize(heightMeasureSpec)
        // For example, a measured width of 500 with an AT_MOST height of 300 gives 300x300; with
        // an UNSPECIFIED height it gives 500x500.
        if (mode == MeasureSpec.AT_MOST && measuredWidth > hSize) {
            setMeasuredDimension(hSize, hSize)
        } else if (mode == MeasureSpec.EXACTLY && hSize < measuredWidth) {
            setMeasuredDimension(hSize, hSize)
        } else {
            setMeasuredDimension(measuredWidth, measuredWidth)
        }
    }
}
