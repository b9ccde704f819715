/*
 * Theme provider pairing two GifFilters with FendaRexFreezeAction. loadMediaItem feeds the filters
 * from the item's first two dynamic bitmap sets and must run before applyLayout, which otherwise
 * finds glitch null and lays out nothing.
 */
package app.transition.theme

import theme.ThemeActionFactory
import com.prisario.mediasdk.module.entity.MediaItem
import com.prisario.mediasdk.module.opengl.filter.BackgroundFilter
import com.prisario.mediasdk.module.opengl.filter.GifFilter
import com.prisario.mediasdk.module.opengl.theme.action.FendaRexFreezeAction
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo

class BlurFreezeTheme : ThemeActionFactory.ProviderBase() {
    override fun loadMediaItem(mediaItem: MediaItem, index: Int) {
        // Replaces any earlier pair; the item needs at least two dynamic bitmap entries.
        glitch = mutableListOf(GifFilter(), GifFilter()).apply {
            get(0).setBitmaps(mediaItem.getDynamicMitmaps()[0])
            get(1).setBitmaps(mediaItem.getDynamicMitmaps()[1])
        }
    }

    override fun applyLayout(index: Int, width: Int, height: Int) {
        glitch?. apply {
            // Choice.choose picks between 1.6 and 2.5 by whether width exceeds height; the two
            // filters then start from opposite corners.
            val ratio = Choice.choose(width > height, 1.6F, 2.5F)
            get(0).setLayout(width, height, AnimateInfo.ORIENTATION.LEFT_TOP, 0f, ratio)
            get(1).setLayout(width, height, AnimateInfo.ORIENTATION.RIGHT_BOTTOM, 0f, ratio)
        } ?: return
    }

    override val actionClasses: List<Class<out BackgroundFilter>>
        get() = listOf(
            FendaRexFreezeAction::class.java
        )
}
