/*
 * Builds a three-widget text action. Row 0 gets a widget with no animation, and rows 1 and 2 get
 * coordinate template animations built from orientation pairs. A StayAction covers the hold.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel20

import androidx.annotation.Keep
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION
import stay.StayAction

class Travel20TextAction0 @Keep constructor(width: Int, height: Int, type: Int) :
    ThemeAction3(width, height, type, true, true) {
    companion object {
        /**
         * Rows map to widget slots by index, and the companion shares them across instances.
         */
        private var widgetsMeta = arrayOf(
            floatArrayOf(0.0f, 0.0f, 1.0f, 1.0f, 1.0f),
            floatArrayOf(-0.75f, 0.9f, 3f, 3f, 3f),
            floatArrayOf(0.75f, -0.9f, 3f, 3f, 3f),
        )
    }

    init {
        // Sets base-class fields: paddingCount is 1, and notCoverWidgetsStartIndex 1 places rows 1
        // and 2 at or past that index while row 0 stays before it.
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
        // Slot 1 passes TOP then BOTTOM and slot 2 passes LEFT then RIGHT. Both are assigned after
        // super.initWidget() returns, so these templates are what the slots keep.
        widgets[1] =
            buildNewCoordinateTemplateAnimate(ORIENTATION.TOP, ORIENTATION.BOTTOM)
        widgets[2] =
            buildNewCoordinateTemplateAnimate(ORIENTATION.LEFT, ORIENTATION.RIGHT)
    }
}
