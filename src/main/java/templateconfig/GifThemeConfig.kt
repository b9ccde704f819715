/*
 * Supplies a thumbnail-source configuration with a fixed 9:16 ratio, a preset transition set and a
 * single row of three GIF paths that is returned for every ratio. Per-frame durations are chosen
 * from the index modulo 9.
 */
package templateconfig

import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets
import app.pag.transition.LazyPagThumbnailSource

class GifThemeConfig : LazyPagThumbnailSource() {
    private val transition = TransitionPresets.GIF_THEME

    override fun getTransitionSet(): TransitionPresets = transition
    override fun getRatio(): RatioType = RatioType._9_16

    /**
     * The ratio argument is ignored, and every instance returns the same companion array object.
     */
    override fun getPaths(type: RatioType): Array<Array<String>> {
        return frameUrls
    }


    companion object {
        private val frameUrls: Array<Array<String>> = arrayOf(arrayOf("/1.gif", "/2.gif", "/3.gif"))
    }

    override fun getDuration(index: Int): Long {
        // Index 9 gives 2866, index 17 gives 2262 and index 5 gives 2850; a negative remainder
        // falls through to 2850.
        return when (index % 9) {
            0 -> 2866
            8 -> 2262
            else -> 2850
        }
    }
}
