/*
 * Sets up one animated text layout by overriding ThemeAction3 hooks. The hooks supply a single
 * widget row from a companion table, a MoveAnimation for entering and another for leaving, and a
 * StayAction for the hold. Slot 0 then gets a fade in/out template widget once the base widgets
 * are built.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel18

import androidx.annotation.Keep
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION
import stay.StayAction

class Travel18TextAction1 @Keep constructor(width: Int, height: Int, type: Int) :
    ThemeAction3(1200, width, 1200, height, type, false, true) {
    companion object {
        /**
         * Holds one row per widget. It lives in the companion, so every instance of this class
         * returns this same array from getWidgetsMeta.
         */
        private var widgetsMeta = arrayOf(
            floatArrayOf(0.0f, 0.0f, 1.5f, 2.0f, 1.5f),
        )
    }

    override fun getWidgetsMeta(): Array<FloatArray> {
        return Companion.widgetsMeta
    }

    override fun initEnterAnimation(): ActionAnimation {
        // The builder settings are chained on an ActionBuilder timed by the base-class enterTime,
        // which uses TOP orientation and a top-left crop, and MoveAnimation wraps the result.
        return MoveAnimation(
            ActionBuilder(enterTime)
                .withBoundsCopy(0f, -2f, 0f, 0f)
                .withOrientation(ORIENTATION.TOP)
                .withCropTopLeft(1.1f, 1.1f)
        )
    }

    override fun initOutAnimation(): ActionAnimation {
        // Unlike the enter animation, the exit builder sets no crop and uses LEFT orientation, and
        // outTime comes from the base class.
        return MoveAnimation(
            ActionBuilder(outTime).withBoundsCopy(0f, 0f, 2f, 0f)
                .withOrientation(ORIENTATION.LEFT)
        )
    }

    override fun initStayAction(): ActionAnimation {
        return StayAction(stayTime, false, 3f, 0.1f, 1.1f)
    }

    override fun initWidget() {
        super.initWidget()
        // This is assigned after super.initWidget() returns, so slot 0 holds the fade template
        // whatever the base call put there. Slot 0 lines up with the only widgetsMeta row.
        widgets[0] = buildNewFadeInOutTemplateAnimate()
    }
}
