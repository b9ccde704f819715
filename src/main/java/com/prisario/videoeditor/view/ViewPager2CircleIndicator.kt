/*
 * Draws a row of dots for a ViewPager2 and highlights the selected page. The count comes from
 * styled attribute index 0, defaulting to 2, or from setCircleCount. The selection changes only
 * through callBack, which the caller must register on the pager. onMeasure sizes the view exactly
 * to the dots, ignoring the parent's specs, and onDraw paints them left to right.
 */
package com.prisario.videoeditor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2
import com.prisario.mediasdk.common.utils.DebugUtils
import photo.to.video.music.slideshow.R
import app.resources.StyleableIds

class ViewPager2CircleIndicator : View {

    @ColorInt
    private var selectedColor = 0

    @ColorInt
    private var unselectedColor = 0

    private  var count = 0

    private var paint: Paint
    private var spacing = 0f
    private var radius = 0f

    private var selectedPosition = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        selectedColor = ResourcesCompat.getColor(context.resources, R.color.colorAccent, null)
        unselectedColor = ResourcesCompat.getColor(context.resources, R.color.white_alpha_70, null)
        val array =
            context.obtainStyledAttributes(attrs, StyleableIds.circleIndicatorAttrs)
        count = array.getInt(0, 2)
        paint = Paint()
        paint.color = unselectedColor
        selectedPosition = 0
        radius = context.resources.getDimension(R.dimen.dp_2)
        spacing = context.resources.getDimension(R.dimen.dp_6)
    }

    val callBack: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            selectedPosition = position
            invalidate()
        }
    }

    /**
     * Dots are centred at y = radius, starting at x = radius and stepping 2*radius + spacing. The
     * paint is switched to the selected colour for one dot and straight back, so all other dots
     * use the unselected colour. A selectedPosition outside the count highlights no dot.
     */
    override fun onDraw(canvas: Canvas) {
        var cx = radius
        for (i in 0 until count) {
            if (i == selectedPosition) paint.color = selectedColor
            canvas.drawCircle(cx, radius, radius, paint)
            if (i == selectedPosition) paint.color = unselectedColor
            cx += radius * 2 + spacing
        }
    }

    /**
     * Width is count dots plus count-1 gaps, plus 1 px to cover truncation. For example, radius 6
     * and spacing 18 with 3 dots gives 36 + 36 + 1 = 73 wide and 13 high.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(((radius * 2) * count + spacing * (count - 1)).toInt() + 1, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec((radius * 2).toInt() + 1, MeasureSpec.EXACTLY)
        )
    }

    /**
     * Relayout is requested only when the count actually changes, because the measured width
     * depends on it.
     */
    fun setCircleCount(circleCount: Int) {
        DebugUtils.checkThread()
        if (count != circleCount) {
            count = circleCount
            requestLayout()
        }
    }
}
