/*
 * Theme built from one PAG file chosen by AppConfig.ratioType, with a fade-in filter for every
 * transition and durations cycling by index. getPags and fill each load a new PAGFile, so ratio
 * and theme path are read at call time.
 */
package app.transition.pag

import app.pag.transition.BitmapThemeBase
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter
import com.prisario.mediasdk.module.opengl.transition.TransitionType
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters
import com.prisario.mediasdk.module.entity.RatioType
import config.AppConfig
import org.libpag.PAGFile
import java.util.Arrays

class FadeInTelsaLio : BitmapThemeBase() {

    override fun getDuration(index: Int): Long {
        // Cycle of 39: index 0 or 39 gives 2050, 38 gives 1712, and every other index gives 1333.
        return when (index % 39) {
            0 -> 2050L
            38 -> 1712L
            else -> 1333L
        }
    }

    override fun getPags(): List<PAGFile> = Arrays.asList(loadPagForRatio())

    /**
     * A null list is ignored; otherwise its contents become exactly one file.
     */
    override fun fill(list: MutableList<PAGFile>?) {
        list?.apply {
            clear()
        }

        list?.add(loadPagForRatio())
    }

    override fun getTransition(index: Int): TransitionFilter {
        return TransitionFilters.createFilter(TransitionType.FADE_IN)
    }

    fun loadPagForRatio(): PAGFile {
        // Unlisted ratios fall back to the 1:1 file.
        val name = when (AppConfig.ratioType) {
            RatioType._16_9 -> "/169"
            RatioType._4_3 -> "/43"
            RatioType._9_16 -> "/916"
            RatioType._1_1 -> "/11"
            RatioType._3_4 -> "/34"
            else -> "/11"
        }
        return org.libpag.PAGFile.Load(AppConfig.themePath + name)
    }
}
