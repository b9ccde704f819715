/*
 * Sets up a two-row text layout: slot 0 holds a widget with no animation, and slot 1 gets a
 * coordinate template animation from TOP and BOTTOM. A StayAction covers the hold.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel20

import androidx.annotation.Keep
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION
import stay.StayAction

class Travel20TextAction3 @Keep constructor(width: Int, height: Int, type: Int) :
    ThemeAction3(width, height, type, false, true) {
    companion object {
        /**
         * Row 0 feeds slot 0 and row 1 feeds slot 1, shared across instances through the
         * companion.
         */
        private var widgetsMeta = arrayOf(
            floatArrayOf(0.0f, 0.0f, 1.0f, 1.0f, 1.0f),
            floatArrayOf(0.5f, 0.6f, 2f, 2f, 2f),
        )
    }

    init {
        // paddingCount is 1, and notCoverWidgetsStartIndex 1 keeps row 0 before that index and row
        // 1 at it.
        paddingCount = 1
        notCoverWidgetsStartIndex = 1
    }

    override fun getWidgetsMeta(): Array<FloatArray> {
        return Companion.widgetsMeta
    }

    override fun initStayAction(): ActionAnimation {
        return StayAction(stayTime, false, 3f, 0.1f, 1.1f)
    }

    override fun initWidget() {
        super.initWidget()
        widgets[0] = buildNoneAnimationWidget()
        // Written after super.initWidget() returns, so this template is what slot 1 keeps, paired
        // with row 1 of widgetsMeta.
        widgets[1] =
            buildNewCoordinateTemplateAnimate(ORIENTATION.TOP, ORIENTATION.BOTTOM)
    }
}
