/*
 * Provides a scene with one GIF filter, built once from the first dynamicMitmaps entry of the
 * media item and laid out again on every size change. It reports Travel17Action as its filter
 * class.
 */
package app.travel.content

import app.widget.ThemeActionFactory
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.opengl.filter.GLFilter
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel17.Travel17Action

/**
 * Scene with a single GIF overlay whose filter classes are [Travel17Action].
 */
class Travel17Content : ThemeActionFactory.ActionProvider() {

    override fun setupFilters(item: MediaItem?, index: Int) {
        // Only the first call builds the list, and item must then be non-null because !! throws
        // otherwise.
        if (filters == null) {
            filters = listOf(GifFilter().also { it.setMitmaps(item!!.dynamicMitmaps[0]) })
        }
    }

    override fun onSizeChanged(direction: Int, width: Int, height: Int) {
        super.onSizeChanged(direction, width, height)
        // Base handling runs first, then the single filter is laid out for the new size.
        filters?.get(0)?.applyLayout(width, height, 0f, 0.5f, 2f)
    }

    override fun filterClasses(): List<Class<out GLFilter>> = listOf(Travel17Action::class.java)
}
