/*
 * Builds two time ranges: the first shows one of three orientation variants, the second a fourth
 * bitmap. Steps set an action anchored at (0, 1), reset the target on step 0 and scale it on step
 * 1. The bitmaps field is filled in addBitmapActions and read in onSurfaceChanged, so
 * addBitmapActions must run first.
 */
package app.theme.move2

import android.graphics.Bitmap
import app.theme.actions.ActionListBuilder
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder

class TripleBitmapMoveTheme : ActionListBuilder() {
    /**
     * Holds list items 0, 1 and 2 as the portrait, landscape and square variants.
     */
    private val bitmaps: MutableList<Bitmap> = ArrayList(3)

    override fun addBitmapActions(list: List<Bitmap>?): Boolean {
        // The list must hold at least four bitmaps: indices 0 to 2 are copied here and index 3 is
        // used below; null or fewer throws.
        bitmaps.addAll(list!!.subList(0, 3))
        val timeRange = TimeRange(1000, 5600, 0, 0, 6600)
        timeRange.setBitmap(
            when {
                width < height -> bitmaps[0]
                width > height -> bitmaps[1]
                else -> bitmaps[2]
            }
        )
        addTimeRange(timeRange)
        addTimeRange(TimeRange(6600, 10600).also {
            it.setBitmap(list[3])
        })
        return true
    }

    override fun applyStepAction(index: Int, target: ActionTarget?) {
        target?.setAction(ActionBuilder(1000).withAnchor(0F, 1F))
        when (index) {
            // Step 0 resets the target; any index other than 0 and 1 only gets the action set
            // above.
            0 -> target?.reset()
            1 -> when {
                // Square frames take this branch, unlike the bitmap choice, which gives squares
                // their own variant.
                width <= height -> target?.setTransform(0F, 0.6F, 2F)
                else -> target?.setTransform(0F, 0.7F, 4F)
            }
        }
    }

    override fun onSurfaceChanged(
        surfaceWidth: Int,
        surfaceHeight: Int,
        frameWidth: Int,
        frameHeight: Int,
        x: Int,
        y: Int
    ) {
        // Portrait, landscape or square frame picks the matching bitmap
        layers[0].target.setBitmap(
            when {
                // Uses the frame's size, e.g. a 1080×1920 frame picks bitmaps[0] and 1920×1080
                // picks bitmaps[1].
                frameWidth < frameHeight -> bitmaps[0]
                frameWidth > frameHeight -> bitmaps[1]
                else -> bitmaps[2]
            }
        )
        super.onSurfaceChanged(
            surfaceWidth,
            surfaceHeight,
            frameWidth,
            frameHeight,
            x,
            y
        )
    }
}
