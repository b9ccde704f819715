/*
 * Shows the first bitmap as one full-length layer that fades in with a sine alpha curve while held
 * at one fixed point. That point comes from the center of the layer's computed bounds, shifted by
 * 0.1 on its second coordinate. init depends on initWidget having already replaced widgets with
 * that single ActionLayer. The stay and out phases keep the same point and last only 40 each.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.sport.sport1

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.prisario.mediasdk.module.opengl.filter.FilterRenderer
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.SineAction
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo
import stay.StayAction

class Sport1Action @Keep constructor(width: Int, height: Int, time: Int) :
    ThemeAction3(
        width,
        height,
        time,
        true,
        true
    ) {
    override fun initWidget() {
        super.initWidget()
        // Replaces the whole widgets array with one layer, built from totalTime twice and 40
        // twice, and sets its z to 0.
        widgets = arrayOf(ActionLayer(totalTime, totalTime, 40, 40, true).also {
            it.setZView(0f)
        })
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
        val layer = widgets[0]
        // bitmap must be non-null and hold at least one element, otherwise the !! or the index
        // throws before any layout happens.
        layer.init(bitmap!![0], viewWidth, viewHeight)
        // A portrait view (width below height) uses 2, while landscape and square views use 3. For
        // example, 1080x1920 gives 2 and 1920x1080 gives 3.
        val rateScale = if (viewWidth < viewHeight) 2f else 3f
        val startBounds = layer.computeCubeVertices(
            viewWidth,
            viewHeight,
            layer.bitmap.width,
            layer.bitmap.height,
            AnimateInfo.ORIENTATION.TOP,
            0f,
            rateScale
        )
        val center = FilterRenderer.getCubeCenter(startBounds)
        // Only the second coordinate moves, by 0.1. The same array then serves as both start and
        // end for all three phases.
        center[1] = center[1] + 0.1f
        layer.adjustScaling(
            viewWidth,
            viewHeight,
            layer.bitmap.width,
            layer.bitmap.height,
            0f,
            0f,
            rateScale,
            rateScale
        )
        // Enter spans totalTime with a 1 by 1.1 top-left crop and a 1000-long sine alpha.
        widgets[0].setEnterAnimation(
            ActionBuilder(totalTime).withStartEnd(center).withCropTopLeft(1f, 1.1f).withAlphaAction(
                SineAction(
                    1000, false, true, false,
                    false
                )
            ).withVisible(true).build()
        )
        widgets[0].setStayAction(
            ActionBuilder(40).withStartEnd(center).withVisible(true).build()
        )
        widgets[0].setOutAnimation(
            ActionBuilder(40).withStartEnd(center).withVisible(true).build()
        )
    }
}
