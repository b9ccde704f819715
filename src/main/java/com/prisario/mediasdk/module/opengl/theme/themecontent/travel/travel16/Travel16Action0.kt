/*
 * A single-widget theme action. Its widget has no animation, the stay phase is a 1500-long
 * StayAction starting at offset 0, and the meta row is shared by every instance through the
 * companion object.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel16

import androidx.annotation.Keep
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3
import stay.StayAction

class Travel16Action0 @Keep constructor(width: Int, height: Int, time: Int) :
    ThemeAction3(
        width,
        height,
        time,
        true,
        true
    ) {
    override fun initWidget() {
        super.initWidget()
        widgets[0] = buildNoneAnimationWidget()
    }

    override fun getWidgetsMeta(): Array<FloatArray> {
        return Companion.widgetsMeta
    }

    override fun initStayAction(): ActionAnimation {
        val stayAction = StayAction(1500, false, 1.0f, 0.1f, 1.1f)
        stayAction.setStartOffset(0F)
        return stayAction
    }

    companion object {
        /**
         * One row, for widget 0. Because it is a companion var, reassigning it would change the
         * meta for every instance at once.
         */
        private var widgetsMeta = arrayOf(
            floatArrayOf(0f, 0.7f, 1.5f, 3f, 2f)
        )
    }

}
