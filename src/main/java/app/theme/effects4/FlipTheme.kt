/*
 * Stacks three layers with identical timing over the whole 6400 ms, one for each widget bitmap,
 * and gives each a different placement in onPrepare. The first layer scales in from the lower
 * left, and the other two each hold a 2400 stay action whose scaling differs only in the sign of
 * its second value. The media item's first frame list becomes one GIF filter pinned to the top
 * edge, and the theme asks for an overlay.
 */
package app.theme.effects4

import android.graphics.Bitmap
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget
import com.prisario.mediasdk.module.opengl.theme.action.AnimateActions
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo
import app.theme.motion3.BlurMoveTimeline
import base.Interpolators

class FlipTheme : BlurMoveTimeline() {

    override fun initWidgets(widgetMipmaps: List<Bitmap>): Boolean {
        // widgetMipmaps must hold at least three bitmaps, and the values of every layer match the
        // 6400 returned by totalDuration.
        val backLayer = TimeRange(0, 6400, 0, 0L, 6400L).also {

            it.bindBitmap(widgetMipmaps[0])
        }
        addLayer(backLayer)
        addLayer(TimeRange(0, 6400, 0, 0L, 6400L).also {

            it.bindBitmap(widgetMipmaps[1])
        })
        addLayer(TimeRange(0, 6400, 0, 0L, 6400L).also {

            it.bindBitmap(widgetMipmaps[2])
        })
        return true
    }

    override fun onPrepare(
        w: Int,
        target: ActionTarget?
    ) {
        super.onPrepare(w, target)
        if (target == null) return
        when (w) {
            0 -> {
                // Interpolators.select chooses between 0.9 and 1.2 depending on whether the image
                // is taller than it is wide.
                target.scaleFrom(AnimateInfo.ORIENTATION.LEFT_BOTTOM, Interpolators.select(target.imageWidth() < target.imageHeight(), 0.9f, 1.2f).toFloat())
            }

            1 -> {
                target.setStayAction(
                    AnimateActions.stayAction(
                        2400,
                        target.adjustScaling(0.6f, 0.7f, 3.2f)
                    )
                )
            }

            // Same as branch 1 except that the second scaling value is negated to -0.7, which
            // mirrors that placement.
            2 -> {
                target.setStayAction(
                    AnimateActions.stayAction(
                        2400,
                        target.adjustScaling(0.6f, -0.7f, 3.2f)
                    )
                )
            }

        }
    }

    override fun loadGifFilters(mediaItem: MediaItem, w: Int) {
        val gifFilter = GifFilter()
        gifFilter.setFrames(mediaItem.dynamicMitmaps[0] as MutableList<Bitmap>)
        gifFilters = arrayOf(gifFilter).asList()
    }

    override fun adjustGifFilters(w: Int, h: Int, textureId: Int) {
        if (gifFilters == null) return
        // Does nothing until loadGifFilters has stored its one-element list.
        gifFilters?.get(0)?.adjustScalingToEdge(w, h, AnimateInfo.ORIENTATION.TOP, -0.6f, 1.4f)

    }

    override fun totalDuration(): Int {
        return 6400
    }

    override fun createItem(widgetSize: Int): TimeRange? {
        return null
    }

    override fun usesOverlay(): Boolean {
        return true
    }
}
