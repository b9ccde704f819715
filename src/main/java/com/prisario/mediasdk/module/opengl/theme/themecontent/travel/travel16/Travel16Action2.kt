/*
 * A five-widget Travel16 action. All widgets start without animation, and then only widget 1 is
 * given the base scale-in/out animation from bitmap 1. The stay action is fixed at 1500 with zero
 * start offset.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel16

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import stay.StayAction

class Travel16Action2 @Keep constructor(width: Int, height: Int, time: Int) :
    Travel16BaseAction(width, height, time) {
    override fun initWidget() {
        super.initWidget()
        widgets[0] = buildNoneAnimationWidget()
        widgets[1] = buildNoneAnimationWidget()
        widgets[2] = buildNoneAnimationWidget()
        widgets[3] = buildNoneAnimationWidget()
        widgets[4] = buildNoneAnimationWidget()
    }

    override fun getWidgetsMeta(): Array<FloatArray> {
        return Companion.widgetsMeta
    }

    override fun initStayAction(): ActionAnimation {
        val stayAction = StayAction(1500, false, 1.0f, 0.1f, 1.1f)
        stayAction.setStartOffset(0F)
        return stayAction
    }

    override fun init(
        coverBitmap: Bitmap?,
        endCoverBitmap: Bitmap?,
        bitmap: List<Bitmap>?,
        viewWidth: Int,
        viewHeight: Int
    ) {
        super.init(coverBitmap, endCoverBitmap, bitmap, viewWidth, viewHeight)
        // bitmap must hold at least two entries even though only index 1 is read. The rate of 2
        // halves the sine duration relative to the layer's totalTime.
        initNewSelfScaleInOutTemplateAnimate(bitmap!![1], viewWidth, viewHeight, 1, 2)
    }

    companion object {
        /**
         * Five rows, one for each widget index from 0 to 4. As in the sibling actions,
         * Float.MIN_VALUE here is the smallest positive float rather than a large negative number.
         */
        private var widgetsMeta = arrayOf(
            floatArrayOf(Float.MIN_VALUE, -0.75f, 2f, 4f, 2.5f),
            floatArrayOf(Float.MIN_VALUE, Float.MAX_VALUE, 1f, 1f, 1f),
            floatArrayOf(0.6f, Float.MAX_VALUE, 3f, 6f, 5f),
            floatArrayOf(Float.MAX_VALUE, 0.5f, 5f, 8f, 7f),
            floatArrayOf(Float.MAX_VALUE, -0.75f, 4f, 5f, 6f)
        )
    }

}
