/*
 * Draws a one-layer particle theme in which each theme action draws one of two items at the frame
 * index stored by onDrawFrame. When the filter at index 0 changes, its particle's pag file gets a
 * matrix that fits the filter to the overlay's current width and height. onDrawFrame must run
 * before the drawers draw, or they reuse the previous frame index.
 */
package flip.theme

import app.widget.FilterWidgetRenderer
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.filter.PeldaNixFilter
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction
import com.prisario.mediasdk.module.opengl.theme.action.ThemeActionDrawer

class ParticleThemeOverlay : FilterWidgetRenderer() {
    private var frameIndex = 0

    override fun onFilterChanged(index: Int, filter: PeldaNixFilter?) {
        super.onFilterChanged(index, filter)
        if (filter != null && index == 0) {
            // Only index 0 changes the particle, and the !! throws if that filter has no particle.
            val file = filter.getParticle()!!
            file.pagFile.setMatrix(filter.createFitMatrix(width, height))
        }
    }

    override fun prepareAction(mediaItem: MediaItem, index: Int, width: Int, height: Int): ThemeAction {
        return FrameDrawer(index)
    }

    override fun getLayerCount(): Int = 1

    override fun onDrawFrame(index: Int) {
        frameIndex = index
    }

    override fun onFrameChanged(index: Int) {
    }

    override fun getTimeRanges(): List<TimeRange> {
        return listOf(TimeRange.create(), TimeRange.create())
    }

    fun getFrameIndex(): Int = frameIndex

    /**
     * Index 0 draws items[0] and any other index draws items[1], both at the overlay's shared
     * frameIndex.
     */
    inner class FrameDrawer(private val index: Int) : ThemeActionDrawer() {
        override fun drawWiget() {
            super.drawWiget()
            val items = items
            if (items != null) {
                if (index == 0) {
                    items[0]?.drawFrame(getFrameIndex())
                } else {
                    items[1]?.drawFrame(getFrameIndex())
                }
            }
        }
    }
}
