/*
 * Sets up a one-widget theme action. The single widget is built without animation, its meta row is
 * created once and then cached, and the stay phase uses a 1500-long StayAction with a zero start
 * offset.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.newyear.newyear2

import androidx.annotation.Keep
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3
import stay.StayAction

class NewYear2Action @Keep constructor(width: Int, height: Int, time: Int) :
    ThemeAction3(
        width,
        height,
        time,
        true,
        true
    ) {
    private var widgetsMeta: Array<FloatArray>? = null

    init {
        setCoverWidgetsCount(1, 1)
    }

    override fun getWidgetsMeta(): Array<FloatArray> {
        // Built on the first call and reused after that, so every later call returns the same
        // array instance.
        if (widgetsMeta == null) widgetsMeta = arrayOf(floatArrayOf(0f, 0f, 1f, 1f, 1f))
        return widgetsMeta!!
    }

    override fun initStayAction(): ActionAnimation {
        val stayAction = StayAction(1500, false, 1f, 0.1f, 1.1f)
        stayAction.setStartOffset(0f)
        return stayAction
    }

    override fun initWidget() {
        super.initWidget()
        widgets[0] = buildNoneAnimationWidget()
    }
}
