/*
 * Builds a text action from three widget rows. Slot 0 has no animation, and slots 1 and 2 receive
 * coordinate template animations from orientation pairs. A StayAction supplies the hold phase.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel20

import androidx.annotation.Keep
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION
import stay.StayAction

class Travel20TextAction1 @Keep constructor(width: Int, height: Int, type: Int) :
    ThemeAction3(width, height, type, false, true) {
    companion object {
        /**
         * Row index equals widget slot index, and the companion shares the table across instances.
         */
        private var widgetsMeta = arrayOf(
            floatArrayOf(0.0f, 0.0f, 1.0f, 1.0f, 1.0f),
            floatArrayOf(-0.75f, -0.9f, 3f, 3f, 3f),
            floatArrayOf(0.75f, 0.9f, 2.5f, 2.5f, 2.5f),
        )
    }

    init {
        // paddingCount is 1, and notCoverWidgetsStartIndex 1 leaves row 0 before that index and
        // rows 1 and 2 at or after it.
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
        // Slot 1 takes LEFT then RIGHT and slot 2 takes TOP then BOTTOM. Both are written after
        // super.initWidget(), so these builds are what the slots keep.
        widgets[1] =
            buildNewCoordinateTemplateAnimate(ORIENTATION.LEFT, ORIENTATION.RIGHT)
        widgets[2] =
            buildNewCoordinateTemplateAnimate(ORIENTATION.TOP, ORIENTATION.BOTTOM)
    }
}
