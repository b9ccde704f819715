/*
 * Supplies PAG pages and transitions for a ratio-driven theme. getPages loads the one PAG file
 * that matches the global AppConfig.ratioType, and getTransition picks a preset transition filter
 * by index.
 */
package app.frame.pag

import config.AppConfig
import app.pag.transition.BitmapThemeBase
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets
import org.libpag.PAGFile

class PagRatioLoader : BitmapThemeBase() {

    override fun getPages(): List<PAGFile> {
        val list = mutableListOf<PAGFile>()
        // A ratio outside the five listed gives an empty list.
        when (AppConfig.ratioType) {
            RatioType._16_9 -> list.add(PAGFile.Load(AppConfig.path + "/169.pag"))
            RatioType._9_16 -> list.add(PAGFile.Load(AppConfig.path + "/916.pag"))
            RatioType._1_1 -> list.add(PAGFile.Load(AppConfig.path + "/11.pag"))
            RatioType._3_4 -> list.add(PAGFile.Load(AppConfig.path + "/34.pag"))
            RatioType._4_3 -> list.add(PAGFile.Load(AppConfig.path + "/43.pag"))
            else -> {}
        }
        return list
    }

    override fun getTransition(index: Int): TransitionFilter {
        val transitionTypes = TransitionPresets.allTypes()
        // The index cycles through the presets: with 5 types, index 7 uses type 2.
        return TransitionFilters.createFilter(transitionTypes[index % transitionTypes.size])
    }
}
