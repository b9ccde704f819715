/*
 * Keeps one GifFilter bound to the media item's first dynamic layer set. setupFilters builds a new
 * one-element list when an item is given. updateFilters rebinds the layers and rescales by the
 * filter's own pos, but only when the item has layers. The action class list is one shared
 * companion constant.
 */
package app.theme.freeze

import theme.ThemeActionFactory
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.filter.ImageOriginFilter
import com.prisario.mediasdk.module.opengl.theme.action.FendaRexFreezeAction

/**
 * Theme that draws the item's first dynamic layer set through one GifFilter and supplies
 * FendaRexFreezeAction as its action class.
 */
class FreezeBlurTheme : ThemeActionFactory.ActionProvider() {
    /**
     * A null item leaves filters untouched. Unlike updateFilters, this does not check for an empty
     * dynamicMitmaps, so an empty one throws here.
     */
    override fun setupFilters(item: MediaItem?, i: Int) {
        if (item != null) {
            val arrayList = ArrayList<GifFilter>()
            this.filters = arrayList
            val gifFilter = GifFilter()
            gifFilter.setLayers(item.dynamicMitmaps[0])
            arrayList.add(gifFilter)
        }
    }

    override fun updateFilters(i: Int, i2: Int, i3: Int, item: MediaItem?) {
        item?.let { mediaItem ->
            this.filters?.let { filterList ->
                filterList[0]?.let { gifFilter ->
                    if (mediaItem.dynamicMitmaps != null && mediaItem.dynamicMitmaps.size > 0) {
                        gifFilter.setLayers(mediaItem.dynamicMitmaps[0])
                        // Scaling is reapplied from the filter's current pos after the layers
                        // change.
                        gifFilter.adjustScalingByCube(gifFilter.pos)
                    }
                }
            }
        }
    }

    override fun getActionClasses(): List<Class<out ImageOriginFilter>> =
        filterClasses

    companion object {
        private val filterClasses = listOf(FendaRexFreezeAction::class.java)
    }

}
