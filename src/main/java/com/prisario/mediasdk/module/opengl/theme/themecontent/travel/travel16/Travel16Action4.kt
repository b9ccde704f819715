/*
 * A five-widget Travel16 action that animates widgets 3 and 4 from bitmaps 3 and 4 with the base
 * scale-in/out template. Widgets 0 to 2 stay as built, without animation. The stay action is fixed
 * at 1500 with zero start offset.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel16

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import stay.StayAction

class Travel16Action4 @Keep constructor(width: Int, height: Int, time: Int) :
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
        // At least five bitmaps are needed. With a list of four, bitmap[4] throws after widget 3
        // has already been configured.
        initNewSelfScaleInOutTemplateAnimate(bitmap!![3], viewWidth, viewHeight, 3, 2)
        initNewSelfScaleInOutTemplateAnimate(bitmap[4], viewWidth, viewHeight, 4, 2)
    }

    companion object {
        /**
         * Rows follow widget order 0 to 4, and row 2 is the only row with two negative entries.
         * Float.MIN_VALUE stands for the smallest positive float.
         */
        private var widgetsMeta = arrayOf(
            floatArrayOf(Float.MIN_VALUE, Float.MIN_VALUE, 1f, 2f, 1.5f),
            floatArrayOf(Float.MAX_VALUE, Float.MIN_VALUE, 3f, 4f, 3f),
            floatArrayOf(-0.6f, -0.2f, 5f, 8f, 7f),
            floatArrayOf(Float.MIN_VALUE, Float.MAX_VALUE, 1.5f, 1f, 1f),
            floatArrayOf(Float.MAX_VALUE, Float.MAX_VALUE, 1.5f, 1f, 1f)
        )
    }

}
