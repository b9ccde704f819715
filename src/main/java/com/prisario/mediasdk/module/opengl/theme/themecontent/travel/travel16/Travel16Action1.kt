/*
 * A four-widget Travel16 action. Every widget starts without animation, then widgets 0 and 1 get
 * the base class's scale-in/out animation from bitmaps 0 and 1. The stay action uses the inherited
 * stayTime rather than a fixed 1500.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel16

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import stay.StayAction

class Travel16Action1 @Keep constructor(width: Int, height: Int, time: Int) :
    Travel16BaseAction(width, height, time) {
    override fun initWidget() {
        super.initWidget()
        widgets[0] = buildNoneAnimationWidget()
        widgets[1] = buildNoneAnimationWidget()
        widgets[2] = buildNoneAnimationWidget()
        widgets[3] = buildNoneAnimationWidget()
    }

    override fun getWidgetsMeta(): Array<FloatArray> {
        return Companion.widgetsMeta
    }

    override fun initStayAction(): ActionAnimation {
        val stayAction = StayAction(stayTime, false, 1.0f, 0.1f, 1.1f)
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
        // Needs at least two bitmaps. Passing 2 makes the alpha sine last half of each layer's
        // totalTime.
        initNewSelfScaleInOutTemplateAnimate(bitmap!![0], viewWidth, viewHeight, 0, 2)
        initNewSelfScaleInOutTemplateAnimate(bitmap[1], viewWidth, viewHeight, 1, 2)
    }

    companion object {
        /**
         * One row per widget, with five floats each. Float.MIN_VALUE is the smallest positive
         * float, not the most negative one, so those entries sit just above zero.
         */
        private var widgetsMeta = arrayOf(
            floatArrayOf(Float.MIN_VALUE, Float.MAX_VALUE, 1f, 1f, 1.5f),
            floatArrayOf(Float.MAX_VALUE, 0.5f, 4f, 8f, 6f),
            floatArrayOf(Float.MIN_VALUE, -0.3f, 4f, 6f, 6f),
            floatArrayOf(Float.MAX_VALUE, Float.MIN_VALUE, 3f, 3f, 4f)
        )
    }
}
