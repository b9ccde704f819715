/*
 * Shows one still image on top of ParticleTransition. setupParticles registers a time range
 * covering the whole duration for the first bitmap and sets up an ImageOriginFilter with the
 * second bitmap at the current size. onSurfaceChanged resizes that filter and reshapes the first
 * effect's cube. updateActions makes every action of the current cycle start at 0.2 progress. The
 * shared filter field is created by whichever of setupParticles or initColorFilter runs first
 * while it is null.
 */
package app.effect2

import android.graphics.Bitmap
import app.transition.effect2.ParticleTransition
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.filter.ImageOriginFilter
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation
import com.prisario.mediasdk.module.opengl.theme.action.FrameState
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo

class OriginImageTheme : ParticleTransition() {
    /**
     * Returning null means no frame range is supplied for any index.
     */
    override fun createFrameInfo(i: Int): TimeRange? {
        return null
    }

    /**
     * Needs at least two bitmaps, because index 0 feeds the time range and index 1 feeds the
     * filter; fewer throws. Returns false in every case.
     */
    override fun setupParticles(widgetMipmaps: List<Bitmap>): Boolean {
        TimeRange(0, duration).apply {
            this.setBitmap(widgetMipmaps[0])
            addTimeRange(this)
        }
        if (this.filter == null) {
            this.filter = ImageOriginFilter()
        }
        ImageOriginFilter.init(
            this.filter as ImageOriginFilter,
            widgetMipmaps[1],
            mWidth,
            mHeight
        )
        return false
    }

    override fun applyIndexAnimation(index: Int, frameState: FrameState?) {
    }

    override fun initColorFilter() {
        if (this.filter == null) {
            this.filter = ImageOriginFilter().apply {
                create()
            }
        }
    }

    override fun onSurfaceChanged(
        screenWidth: Int,
        screenHeight: Int,
        mimapWidth: Int,
        mimapHeight: Int,
        width: Int,
        height: Int
    ) {
        super.onSurfaceChanged(screenWidth, screenHeight, mimapWidth, mimapHeight, width, height)
        // This runs after the base call and needs filter to be non-null by now.
        this.filter.onSizeChanged(mimapWidth, mimapHeight)
        // Move the four corner y coordinates up a little
        val adjustScalingByCube =
            effects[0].computeCubeCoords(AnimateInfo.ORIENTATION.TOP, 0f, 1.25f).apply {
                this[1] += 0.1f
                this[3] += 0.1f
                this[5] += 0.1f
                this[7] += 0.1f
            }
        // The lifted coordinates go back to the same first effect, so effects must hold at least
        // one entry.
        effects[0].adjustScalingByCube(adjustScalingByCube)
    }

    override fun updateActions(cycle: Int, item: MediaItem?) {
        // The modulo wraps the cycle: cycle 5 with a length of 3 reads group 2. A missing group
        // skips the loop, and a length of zero would throw.
        val actions = actionGroups[(cycle % getCycleLength())] as java.util.ArrayList<ActionAnimation>?
        if (actions != null) {
            val it: Iterator<ActionAnimation> = actions.iterator()
            while (it.hasNext()) {
                val action: ActionAnimation = it.next()
                // Every action in the group starts at 0.2 progress instead of 0.
                action.setStartProgress(0.2f)
            }
        }
    }
}
