/*
 * Draws the first loaded bitmap through a single ImageOriginFilter as one looping step. Its time
 * range runs from 0 to Long.MAX_VALUE. The filter zooms 1.5x when the view is portrait and 2x
 * otherwise, and it reapplies this on every size change.
 */
package app.effect2

import android.graphics.Bitmap
import app.widget.FilterWidgetRenderer
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.filter.ImageOriginFilter

class ScaleFilterTheme : FilterWidgetRenderer() {

    private fun applyScaleBySize(filter: ImageOriginFilter, width: Int, height: Int) {
        if (width < height) {
            filter.adjustScaling(width, height, 0.0f, 0.0f, 1.5f, 1.5f)
        } else {
            filter.adjustScaling(width, height, 0.0f, 0.0f, 2.0f, 2.0f)
        }
    }

    override fun onBitmapsLoaded(mimaps: List<Bitmap>) {
        val filter = ImageOriginFilter()
        filter.create()
        // This first sizing happens before the listener is attached, so no zoom is applied yet.
        // The second call below applies it.
        filter.onSizeChanged(mWidth, mHeight)
        filter.initTexture(mimaps[0])
        filter.setOnSizeChangedListener { width: Int, height: Int -> applyScaleBySize(filter, width, height) }
        filter.onSizeChanged(mWidth, mHeight)
        // Replaces any earlier chain with this single filter.
        filterChains = mutableListOf(filter)
    }

    override fun getStepCount(): Int {
        return 1
    }

    override fun isLooped(): Boolean {
        return true
    }

    override fun getTimeRanges(): List<TimeRange> {
        return listOf(TimeRange(0, Long.MAX_VALUE))
    }
}
