/*
 * Sets up a bitmap transition theme by clip index. Durations repeat every 7 indices and transition
 * filters every 5, and a default bitmap is loaded only for indices divisible by 5. For example,
 * index 8 gets durations[1], which is 4990, and transitions[3], which is PAG_FLOW1.
 */
package app.transition14

import config.AppConfig
import android.graphics.Bitmap
import app.pag.transition.BitmapThemeBase
import com.prisario.mediasdk.common.utils.BitmapUtils
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters
import com.prisario.mediasdk.module.opengl.transition.TransitionType

class Transition14Theme : BitmapThemeBase() {
    override fun getDuration(index: Int): Long {
        val durations = arrayOf(2170L, 4990L, 2990L, 2220L, 5920L, 2980L, 3897L)
        // Negative indices fall back to the last duration
        return durations.getOrElse(index % 7) { 3897L }
    }

    /**
     * The ratio is ignored, so every ratio gets the same five path sets, and the first set is
     * empty.
     */
    override fun getPaths(ratio: RatioType): Array<Array<String>> {
        return paths
    }

    override fun getTransition(index: Int): TransitionFilter {
        return TransitionFilters.createFilter(transitions[index % 5])
    }

    /**
     * Indices 0, 5, 10 and so on get one bitmap whose file name ends with label; every other index
     * gets an empty list.
     */
    override fun buildDefaultBitmaps(index: Int): MutableList<Bitmap> {
        val bitmaps: MutableList<Bitmap> = ArrayList()
        if (index % 5 == 0) {
            bitmaps.add(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/bd_twelve_theme1_1" + label))
        }
        return bitmaps
    }

    companion object {
        private val paths = arrayOf<Array<String>>(
            arrayOf<String>(),
            arrayOf<String>(
                "/flag1_dynamic"
            ),
            arrayOf<String>(
                "/balloon_dynamic"
            ),
            arrayOf<String>(
                "/flag2_dynamic"
            ),
            arrayOf<String>(
                "/gift_dynamic"
            )
        )
        private val transitions = arrayOf(
            TransitionType.PAG_CARTON11,
            TransitionType.PAG_MG11,
            TransitionType.PAG_MG1,
            TransitionType.PAG_FLOW1,
            TransitionType.PAG_FLOW2
        )
    }
}
