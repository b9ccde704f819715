/*
 * Builds a timed overlay from the first three widget bitmaps. The third bitmap feeds a one-shot
 * particle burst, and the first and second become layers, each with its own enter and exit action.
 * onPrepare then scales each prepared target according to its w branch. The GIF filter methods
 * wrap the media item's first frame list in a single filter and place it with a fixed offset and
 * scale, so loadGifFilters has to run before adjustGifFilters has anything to place.
 */
package app.theme.effects4

import android.graphics.Bitmap
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.particle.ParticleBuilder
import com.prisario.mediasdk.module.opengl.particle.ParticleType
import com.prisario.mediasdk.module.opengl.theme.action.ActionTarget
import com.prisario.mediasdk.module.opengl.theme.action.AnimateActions
import com.prisario.mediasdk.module.opengl.theme.action.ParticleAction
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo
import theme.blur.BlurTheme

class BurstTheme : BlurTheme() {
    override fun initWidgets(widgetMipmaps: List<Bitmap>): Boolean {
        // subList(2, 3) copies only the third bitmap into the particle list, so widgetMipmaps
        // needs at least three entries. Recycling is off, so the eight particles are not reused.
        val particleBuilder = ParticleBuilder(ParticleType.RANDOM, widgetMipmaps.subList(2, 3).toCollection(arrayListOf()))
            .setCount(8)
            .setLifetime(0.02f)
            .setPauseOnStart(true)
            .setAllowRecycle(false)
        val drawer = particleBuilder.createDrawer()
        drawer.onSurfaceCreated()
        // The burst is active only from 1200 to 4200, which lies inside the 5400 that
        // totalDuration reports.
        actions.add(ParticleAction(listOf(TimeRange(1200L, 4200L)), drawer))

        val layer = TimeRange(1200, 0, 1000, 0L, 2200L).apply {
            bindBitmap(widgetMipmaps[0])
        }
        addLayer(layer).apply {
            setEnterAction(AnimateActions.enterAction(2000, AnimateInfo.ORIENTATION.BOTTOM))
            setExitAction(ActionBuilder().withAnchor(1.0f, 0.0f))
        }


        TimeRange(800, 0, 800, 2400L, 5000L).apply {
            bindBitmap(widgetMipmaps[1])
        }.also {
            layer ->
            addLayer(layer).apply {
                setEnterAction(AnimateActions.slideAction(800, AnimateInfo.ORIENTATION.BOTTOM))
                setExitAction(ActionBuilder().withAnchor(1.0f, 0.0f))
            }

        }

        return true
    }

    override fun onPrepare(w: Int, target: ActionTarget?) {
        super.onPrepare(w, target)
        if (target == null) return
        // Any w other than 0 and 1 gets only the base class's preparation.
        when (w) {
            0 -> {
                // Wider-than-tall images get the smaller 2.5 factor, while square and tall images
                // fall through to the 3.2 branch.
                if (target.imageWidth() > target.imageHeight()) {
                    target.adjustScaling(0.0F, 0.7f, 2.5f)
                } else {
                    target.adjustScaling(0.0F, 0.7f, 3.2f)
                }
            }

            1 -> {
                target.adjustScalingFrom(AnimateInfo.ORIENTATION.BOTTOM, 0.0F, 1.2f)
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
        // get(0) relies on loadGifFilters having stored a list with one element.
        gifFilters?.get(0)?.adjustScaling(w, h,  0F, -0.85F, 1.2f, 1.2f)

    }
    override fun totalDuration(): Int {
        return 5400
    }

    override fun createItem(widgetSize: Int): TimeRange? {
        return null
    }

}
