/*
 * Defines a text action with one widget in a companion table, a MoveAnimation to enter and one to
 * leave, and a StayAction for the hold. After the base widget setup runs, slot 0 is replaced by a
 * fade in/out template.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel18

import androidx.annotation.Keep
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION
import stay.StayAction

class Travel18TextAction2 @Keep constructor(width: Int, height: Int, type: Int) :
    ThemeAction3(1200, width, 1200, height, type, false, true) {
    companion object {
        /**
         * This single row is stored in the companion, so all instances share it. Row index 0
         * matches widget slot 0.
         */
        private var widgetsMeta = arrayOf(
            floatArrayOf(0.0f, 0.5f, 1.5f, 2.0f, 1.5f),
        )
    }

    override fun getWidgetsMeta(): Array<FloatArray> {
        return Companion.widgetsMeta
    }

    override fun initEnterAnimation(): ActionAnimation {
        // Chains bounds, TOP orientation and a top-left crop on an ActionBuilder timed by
        // enterTime, then wraps it in a MoveAnimation.
        return MoveAnimation(
            ActionBuilder(enterTime)
                .withBoundsCopy(0f, -2f, 0f, 0f)
                .withOrientation(ORIENTATION.TOP)
                .withCropTopLeft(1.1f, 1.1f)
        )
    }

    override fun initOutAnimation(): ActionAnimation {
        // The exit builder uses outTime, sets LEFT orientation and sets no crop.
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
        // This runs only after super.initWidget(), so the fade template is what stays in slot 0,
        // the sole row of widgetsMeta.
        widgets[0] = buildNewFadeInOutTemplateAnimate()
    }
}
