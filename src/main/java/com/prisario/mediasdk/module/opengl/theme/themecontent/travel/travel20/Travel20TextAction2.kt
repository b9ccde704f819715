/*
 * Configures a three-row text layout: a widget with no animation in slot 0, plus coordinate
 * template animations in slots 1 and 2 built from orientation pairs. A StayAction handles the
 * hold.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel20

import androidx.annotation.Keep
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION
import stay.StayAction

class Travel20TextAction2 @Keep constructor(width: Int, height: Int, type: Int) :
    ThemeAction3(width, height, type, false, true) {
    companion object {
        /**
         * Each row feeds the widget slot with the same index, and all instances share it through
         * the companion.
         */
        private var widgetsMeta = arrayOf(
            floatArrayOf(0.0f, 0.0f, 1.0f, 1.0f, 1.0f),
            floatArrayOf(-0.9f, -0.5f, 2.5f, 2.5f, 2.5f),
            floatArrayOf(0.9f, 0.5f, 3f, 3f, 3f),
        )
    }

    init {
        // paddingCount becomes 1, and notCoverWidgetsStartIndex 1 puts rows 1 and 2 at or past
        // that index with row 0 before it.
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
        // Slot 1 passes LEFT then RIGHT, and slot 2 passes the reverse pair, RIGHT then LEFT. Both
        // follow super.initWidget(), so these builds stay in the slots.
        widgets[1] =
            buildNewCoordinateTemplateAnimate(ORIENTATION.LEFT, ORIENTATION.RIGHT)
        widgets[2] =
            buildNewCoordinateTemplateAnimate(ORIENTATION.RIGHT, ORIENTATION.LEFT)
    }
}
