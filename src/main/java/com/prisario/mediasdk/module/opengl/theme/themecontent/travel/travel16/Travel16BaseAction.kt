/*
 * Shared base for the Travel16 actions. It passes the fixed values 1200 and 40 to ThemeAction3
 * along with the size and time. It overrides the scale-in/out template so that a layer keeps one
 * center point through every phase. Subclasses call initNewSelfScaleInOutTemplateAnimate from init
 * after super.init, once per widget they animate. Each call sizes the layer from its computed
 * bounds, sets the enter, stay and out actions, and then calls createThemeExample with the
 * timings.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel16

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.prisario.mediasdk.module.opengl.filter.FilterRenderer
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.SineAction

abstract class Travel16BaseAction @Keep constructor(width: Int, height: Int, time: Int) :
    ThemeAction3(
        1200,
        width,
        40,
        height,
        time,
        true,
        true
    ) {
    override fun initNewSelfScaleInOutTemplateAnimate(
        bitmap: Bitmap,
        viewWidth: Int,
        viewHeight: Int,
        widgetPostion: Int,
        bodyStayTimeRate: Int
    ) {
        val aspect: Float = when {
            viewWidth < viewHeight -> {
                getWidgetsMeta()[widgetPostion][2]
            }
            viewWidth > viewHeight -> {
                getWidgetsMeta()[widgetPostion][3]
            }
            else -> if (getWidgetsMeta()[0].size > 4) {
                getWidgetsMeta()[widgetPostion][4]
            } else {
                getWidgetsMeta()[widgetPostion][3]
            }
        }
        // The bounds come from this widget's scaling, and their center anchors every phase below.
        val enterBounds = adjustScalingWithoutSettingCube(widgetPostion, bitmap)
        val centerPoint = FilterRenderer.getCubeCenter(enterBounds)
        val layer = widgets[widgetPostion]
        // Corners are centered on the origin: (-w/2, h/2), (-w/2, -h/2), (w/2, h/2), (w/2, -h/2),
        // where w = bounds[4] - bounds[0] and h = bounds[1] - bounds[3]. For w = 0.6, the x values
        // are -0.3 and 0.3.
        layer.setVertex(
            floatArrayOf(
                -(enterBounds[4] - enterBounds[0]) / 2f,
                (enterBounds[1] - enterBounds[3]) / 2f,
                -(enterBounds[4] - enterBounds[0]) / 2f,
                -(enterBounds[1] - enterBounds[3]) / 2f,
                (enterBounds[4] - enterBounds[0]) / 2f,
                (enterBounds[1] - enterBounds[3]) / 2f,
                (enterBounds[4] - enterBounds[0]) / 2f,
                -(enterBounds[1] - enterBounds[3]) / 2f
            )
        )
        val bodyTime = layer.totalTime
        // Enter lasts 1200, the same value given to the super constructor. It is built from cx, 2
        // - cy, cx, cy, so only the second value is mirrored about 1; for example, cy 0.4 becomes
        // 1.6.
        layer.setEnterAnimation(
            ActionBuilder(1200)
                .withVisible(true)
                .withBoundsCopy(
                    centerPoint[0], 2 - centerPoint[1], centerPoint[0], centerPoint[1]
                )
                .withLoopEnabled(true)
                .build()
        )
        // Stay spans the layer's whole totalTime at the center, with a 1 by 0.8 top-left crop. The
        // alpha sine lasts bodyTime / bodyStayTimeRate with integer division, so 3000 with a rate
        // of 2 gives 1500. The rate must be non-zero, or the division throws.
        layer.setStayAction(
            ActionBuilder(bodyTime).withStartEnd(centerPoint)
                .withCropTopLeft(1f, 0.8f)
                .withAlphaAction(
                    SineAction(
                        bodyTime / bodyStayTimeRate,
                        false,
                        true,
                        false,
                        false
                    )
                )
                .withVisible(true)
                .withLoopEnabled(true)
                .build()
        )
        // Out lasts only 40 but reuses the same crop and the same sine duration as stay.
        layer.setOutAnimation(
            ActionBuilder(40).withStartEnd(centerPoint)
                .withCropTopLeft(1f, 0.8f)
                .withAlphaAction(
                    SineAction(
                        bodyTime / bodyStayTimeRate,
                        false,
                        true,
                        false,
                        false
                    )
                )
                .withVisible(true)
                .withLoopEnabled(true)
                .build()
        )
        // Called after all three actions are set, with totalTime, 1200, bodyTime and 40.
        layer.createThemeExample(layer.totalTime, 1200, bodyTime, 40)
    }
}
