/*
 * Supplies one GIF filter built from a media item's first frame list and rescales it to the w by h
 * surface on every parameter update. No layers or widgets are set up here.
 */
package app.theme.effects4

import android.graphics.Bitmap
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.entity.TimeRange
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import thememanager.BaseFilterEffect

class ZoomOutTheme : BaseFilterEffect() {
    fun createItem(widgetSize: Int): TimeRange? {
        return null
    }

    override fun loadFilters(mediaItem: MediaItem, w: Int) {
        val gifFilter = GifFilter()
        gifFilter.setFrames(mediaItem.dynamicMitmaps[0])
        gifFilters = arrayOf(gifFilter).asList()
    }

    override fun updateFilterParams(textureId: Int, w: Int, h: Int) {
        if (gifFilters == null) return
        gifFilters?.get(0)?.adjustScaling(w, h,  0F, 0.85F, 1.2f, 1.2f)

    }

    fun totalDuration(): Int = 12000
}
