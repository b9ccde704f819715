/*
 * Pairs a center-expanding particle layer with a GifFilter over the item's first dynamic layers.
 * addParticles builds one renderer from all widget bitmaps: 30 particles, rate 2 to 20, velocity
 * ×2, fixed coordinates, stopping when finished. It wraps that renderer in one action spanning
 * totalDuration. onItemChanged swaps in a fresh single filter, and onProgressChanged scales that
 * filter from the top.
 */
package app.theme.particle2

import android.graphics.Bitmap
import app.particle.effect.ParticleEffectTheme
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.particle.IParticleRender
import com.prisario.mediasdk.module.opengl.particle.ParticleBuilder
import com.prisario.mediasdk.module.opengl.particle.ParticleType
import com.prisario.mediasdk.module.opengl.theme.action.ParticleAction
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo

class CenterExpandParticleTheme : ParticleEffectTheme() {
    override fun addParticles(widgetMipmaps: List<Bitmap>): Boolean {
        val renderer: IParticleRender = ParticleBuilder(ParticleType.CENTER_EXPAND, ArrayList(widgetMipmaps)).setCount(30).setRateRange(2, 20).setVelocityScale(2f).setFixedCoordinates(true).setStopOnFinish(true).createDrawer()
        // The surface is created before the action is registered, so the action holds a ready
        // renderer.
        renderer.onSurfaceCreated()
        particleActions.add(ParticleAction(listOf(TimeRange(0, totalDuration)), renderer))
        return true
    }

    override fun onItemChanged(mediaItem: MediaItem, index: Int) {
        val gifFilter = GifFilter()
        // The list is replaced before the layers are set; an empty dynamicMitmaps throws.
        this.filters = listOf(gifFilter)
        gifFilter.setLayers(mediaItem.dynamicMitmaps[0])
    }

    override fun onProgressChanged(index: Int, cycle: Int, startFrame: Int) {
        // With no filters yet, the method returns without scaling.
        val widgetFilters: List<GifFilter?> = this.filters ?: return
        // Before startFrame the scale is 1x, after it 2x, and exactly at it 1.5x. For example,
        // cycle 3 with startFrame 5 gives 1x.
        if (cycle < startFrame) {
            widgetFilters[0]?.adjustScalingByOrientation(cycle, startFrame, AnimateInfo.ORIENTATION.TOP, 0f, 1f)
        } else if (cycle > startFrame) {
            widgetFilters[0]?.adjustScalingByOrientation(cycle, startFrame, AnimateInfo.ORIENTATION.TOP, 0f, 2f)
        } else {
            widgetFilters[0]?.adjustScalingByOrientation(cycle, startFrame, AnimateInfo.ORIENTATION.TOP, 0f, 1.5f)
        }
    }

}
