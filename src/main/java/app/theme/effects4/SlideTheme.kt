/*
 * Lays out four widget bitmaps on a 10000 ms timeline. The first bitmap spans the whole run with
 * no enter or exit action, and the next three enter one after another: two rise from the bottom
 * and the last slides in from the right. Each of those three leaves through the same anchored
 * exit. onPrepare then places each target by its w branch, choosing scale and offset from whether
 * the image is wider than it is tall.
 */
package app.theme.effects4

import android.graphics.Bitmap
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget
import com.prisario.mediasdk.module.opengl.theme.action.AnimateActions
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo
import transition.flip2.FlipRotateTransition

class SlideTheme : FlipRotateTransition() {
    override fun initWidgets(widgetMipmaps: List<Bitmap>): Boolean {
        // The base layer's values equal the 10000 from totalDuration, and widgetMipmaps needs four
        // entries.
        TimeRange(0, 10000, 0, 0L, 10000L).apply {
            bindBitmap(widgetMipmaps[0])
        }.also {
            layer ->
            addLayer(layer)

        }

        TimeRange(1200, 0, 1000, 0L, 2400L).apply {
            bindBitmap(widgetMipmaps[1])
        }.also {
                layer ->
            addLayer(layer).apply {
                setEnterAction(AnimateActions.enterAction(2000, AnimateInfo.ORIENTATION.BOTTOM))
                setExitAction(ActionBuilder().withAnchor(1.0f, 0.0f))
            }

        }

        // The last two values step forward from layer to layer, 0 to 2400, 3200 to 5600 and 6400
        // to 8800, with gaps between the ranges.
        TimeRange(1200, 0, 800, 3200L, 5600L).apply {
            bindBitmap(widgetMipmaps[2])
        }.also {
                layer ->
            addLayer(layer).apply {
                setEnterAction(AnimateActions.enterAction(800, AnimateInfo.ORIENTATION.BOTTOM))
                setExitAction(ActionBuilder().withAnchor(1.0f, 0.0f))
            }

        }

        TimeRange(800, 0, 800, 6400L, 8800L).apply {
            bindBitmap(widgetMipmaps[3])
        }.also {
                layer ->
            addLayer(layer).apply {
                setEnterAction(AnimateActions.slideAction(800, AnimateInfo.ORIENTATION.RIGHT))
                setExitAction(ActionBuilder().withAnchor(1.0f, 0.0f))
            }

        }

        return true
    }

    override fun onPrepare(w: Int, target: ActionTarget?) {
        super.onPrepare(w, target)
        if (target == null) return
        when (w) {
            0 -> {
                // Square images take the else branch and are only aligned to the top, with no
                // rescaling.
                if (target.imageWidth() > target.imageHeight()) {
                    target.adjustScalingFrom(AnimateInfo.ORIENTATION.TOP, 0f, 2.2f)
                } else {
                    target.alignTo(AnimateInfo.ORIENTATION.TOP)
                }
            }

            1 -> {
                if (target.imageWidth() > target.imageHeight()) {
                    target.adjustScalingFrom(AnimateInfo.ORIENTATION.BOTTOM, 0.6f, 2.2f)
                } else {
                    // Portrait and square images get a larger 3.2 factor and an offset of 0.5
                    // instead of 0.6.
                    target.adjustScalingFrom(AnimateInfo.ORIENTATION.BOTTOM, 0.5f, 3.2f)
                }
            }
            2 -> {
                // Branches 2 and 3 ignore orientation and differ only in the sign of the offset.
                target.adjustScalingFrom(AnimateInfo.ORIENTATION.BOTTOM, -0.5f, 2.2f)
            }

            3 -> {
                target.adjustScalingFrom(AnimateInfo.ORIENTATION.BOTTOM, 0.5f, 2.2f)
            }
        }
    }

    override fun createItem(widgetSize: Int): TimeRange? {
        return null
    }

    override fun totalDuration(): Int {
        return 10000
    }
}
