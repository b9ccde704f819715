/*
 * Theme built from one PAG file chosen by AppConfig.ratioType, with the PAG_HALO8 filter for every
 * transition and a fixed duration table by index. Each getPags or fill call logs the path and
 * loads a new PAGFile, reading ratio and theme path at that moment.
 */
package app.transition.pag

import app.pag.transition.BitmapThemeBase
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter
import com.prisario.mediasdk.module.opengl.transition.TransitionType
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.common.utils.LogUtil
import config.AppConfig
import org.libpag.PAGFile
import java.util.Arrays

class Halo8TelsaLio : BitmapThemeBase() {

    override fun getDuration(index: Int): Long
        = when(index) {
        0 -> 1283L
        1 -> 2517L
        2 -> 2483L
        3 -> 2500L
        4 -> 2517L
        5 -> 2500L
        6 -> 2500L
        7 -> 2483L
        8 -> 2500L
        9 -> 2517L
        else -> 1264L
    }

    override fun getPags(): List<PAGFile> = Arrays.asList(loadPagForRatio())

    override fun fill(list: MutableList<PAGFile>?) {
        // A null list is skipped; a non-null one ends holding one file.
        list?.clear()
        list?.add(loadPagForRatio())
    }

    override fun getTransition(index: Int): TransitionFilter = TransitionFilters.createFilter(TransitionType.PAG_HALO8)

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
        // Logged with an empty tag.
        LogUtil.log("", "ConstantMediaSize.themePath:${AppConfig.themePath},name:$name")
        return org.libpag.PAGFile.Load(AppConfig.themePath + name)
    }
}
