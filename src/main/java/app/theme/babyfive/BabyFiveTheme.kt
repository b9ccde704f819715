/*
 * Defines a three-scene bitmap theme in which every scene uses a wave transition. Each scene also
 * gets a fixed duration and one decrypted background image, chosen by aspect ratio (default, 16:9
 * or square). Image selection wraps the scene index, while durations are keyed on the index modulo
 * 10. The animated-layer folders for each scene come from the companion table, one inner array per
 * scene.
 */
package app.theme.babyfive

import config.AppConfig
import android.graphics.Bitmap
import app.pag.transition.BitmapThemeBase
import com.prisario.mediasdk.common.utils.BitmapUtils
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters
import com.prisario.mediasdk.module.opengl.transition.TransitionType

class BabyFiveTheme : BitmapThemeBase() {

    override fun getCount(): Int = 3

    override fun getTransition(index: Int): TransitionFilter = TransitionFilters.createFilter(TransitionType.WAVE)

    /**
     * The value repeats every ten indices. For example, index 13 gives 13 % 10 = 3 and so 2140L,
     * while index 9 or any negative index falls through to 2927L.
     */
    override fun getDuration(index: Int): Long =
        when ((index % 10)) {
            0, 6, 8 -> 2150L
            1, 3 -> 2140L
            2, 5 -> 2860L
            4, 7 -> 2850L
            else -> 2927L
        }

    /**
     * The same folder table is returned for every ratio type.
     */
    override fun getPaths(ratioType: RatioType): Array<Array<String>> = folderNames
    override fun buildDefaultBitmaps(index: Int): MutableList<Bitmap> {
        val bitmaps = mutableListOf<Bitmap>()
        // A negative index yields a negative remainder, so no branch matches and the list comes
        // back empty.
        when (index % 3) {
            0 -> bitmaps.add(BitmapUtils.decriptImage("${AppConfig.resourceDir}/baby_five_theme1_1$label"))
            1 -> bitmaps.add(BitmapUtils.decriptImage("${AppConfig.resourceDir}/baby_five_theme2_1$label"))
            2 -> bitmaps.add(BitmapUtils.decriptImage("${AppConfig.resourceDir}/baby_five_theme3_1$label"))
        }
        return bitmaps
    }

    override fun build16x9Bitmaps(index: Int): MutableList<Bitmap> {
        val bitmaps = mutableListOf<Bitmap>()
        // Wraps by count, not by the literal 3 that the other two builders use.
        when (index % count) {
            0 -> bitmaps.add(BitmapUtils.decriptImage("${AppConfig.resourceDir}/baby_five_theme169_1_1$label"))
            1 -> bitmaps.add(BitmapUtils.decriptImage("${AppConfig.resourceDir}/baby_five_theme169_2_1$label"))
            2 -> bitmaps.add(BitmapUtils.decriptImage("${AppConfig.resourceDir}/baby_five_theme169_3_1$label"))

        }
        return bitmaps
    }

    override fun buildSquareBitmaps(index: Int): MutableList<Bitmap> {
        val bitmaps = mutableListOf<Bitmap>()
        when (index % 3) {
            0 -> bitmaps.add(BitmapUtils.decriptImage("${AppConfig.resourceDir}/baby_five_theme11_1_1$label"))
            1 -> bitmaps.add(BitmapUtils.decriptImage("${AppConfig.resourceDir}/baby_five_theme11_2_1$label"))
            2 -> bitmaps.add(BitmapUtils.decriptImage("${AppConfig.resourceDir}/baby_five_theme11_3_1$label"))
        }
        return bitmaps
    }

    companion object {
        /**
         * Row i lists the dynamic-layer folders for scene i. Rows hold one, two and three folders
         * in turn.
         */
        private val folderNames = arrayOf(
            arrayOf("/01_dynamic"),
            arrayOf("/02flag_dynamic", "/02duck_dynamic"),
            arrayOf("/03lb_dynamic", "/03rb_dynamic", "/03rainbow_dynamic")
        )
    }
}
