/*
 * Theme built from one PAG file chosen by AppConfig.ratioType, using the PAG_HALO6 filter for
 * every transition and a 13-step duration cycle. A new PAGFile is loaded on each getPags or fill
 * call, reading ratio and theme path at that moment.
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

class Halo6TelsaLio : BitmapThemeBase() {

    override fun getDuration(index: Int): Long
        = when(index % 13) {
        0 -> 2000L
        1 -> 1833L
        2 -> 1835L
        3 -> 1836L
        4 -> 1837L
        5 -> 1838L
        6 -> 1839L
        7 -> 1840L
        8 -> 1841L
        9 -> 1842L
        10 -> 1843L
        11 -> 1844L
        else -> 3085L
    }

    override fun getPags(): List<PAGFile> = Arrays.asList(loadPagForRatio())

    override fun fill(list: MutableList<PAGFile>?) {
        // Clears and then adds, so a non-null list ends holding one file.
        list?.clear()
        list?.add(loadPagForRatio())
    }

    override fun getTransition(index: Int): TransitionFilter = TransitionFilters.createFilter(TransitionType.PAG_HALO6)

    fun loadPagForRatio(): PAGFile {
        // Unlisted ratios use the 1:1 file.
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
