/*
 * Theme built from one PAG file chosen by AppConfig.ratioType, with the wipe-left filter for every
 * transition and durations cycling every 53 indices. Each getPags or fill call logs the theme path
 * and loads a new PAGFile.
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

class WipeLeftTelsaLio : BitmapThemeBase() {

    override fun getDuration(index: Int): Long {
        // Index 0 or 53 gives 1780, 52 or 105 gives 2536, and all others give 1800.
        return when (index % 53) {
            0 -> 1780L
            52 -> 2536L
            else -> 1800L
        }
    }

    override fun getPags(): List<PAGFile> = Arrays.asList(loadPagForRatio())

    override fun fill(list: MutableList<PAGFile>?) {
        // A null list is skipped; a non-null one is emptied before the single file is added.
        list?.apply {
            clear()
        }

        list?.add(loadPagForRatio())
    }

    override fun getTransition(index: Int): TransitionFilter {
        return TransitionFilters.createFilter(TransitionType.WIPE_LEFT)
    }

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
        LogUtil.log("", "ConstantMediaSize.themePath:${AppConfig.themePath},name:$name")
        return org.libpag.PAGFile.Load(AppConfig.themePath + name)
    }
}
