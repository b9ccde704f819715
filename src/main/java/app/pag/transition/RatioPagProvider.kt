/*
 * Supplies one PAG file chosen by aspect ratio, plus a transition filter picked from the theme's
 * transition types, where the theme's own ratioType takes precedence over the global
 * AppConfig.ratio.
 */
package app.pag.transition

import config.AppConfig
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters
import org.libpag.PAGFile

open class RatioPagProvider : BitmapThemeBase() {
    override fun getPags(): List<PAGFile> {
        // Example: with themeType.ratioType null and AppConfig.ratio _16_9, the fallback branch
        // loads assetDir + "/169.pag".
        return AppConfig.themeType.ratioType?.let {
            listOf(PAGFile.Load(AppConfig.assetDir + suffixHelper.getSuffix(it)))
        } ?: listOf(PAGFile.Load(AppConfig.assetDir + suffixHelper.getSuffix(AppConfig.ratio)))
    }

    override fun fill(files: MutableList<PAGFile>?) {
        // A null list is left alone; otherwise the old contents are replaced rather than appended
        // to.
        files?.clear()
        files?.addAll(getPags())
    }

    companion object suffixHelper {
        fun getSuffix(ratioType: RatioType): String {
            return when (ratioType) {
                RatioType._9_16 -> "/916.pag"
                RatioType._16_9 -> "/169.pag"
                RatioType._3_4 -> "/34.pag"
                RatioType._4_3 -> "/43.pag"
                else -> "/11.pag"
            }
        }
    }

    override fun getTransition(width: Int): TransitionFilter? {
        return AppConfig.themeType.transitionTypes?.let {
            // Width modulo the list size cycles through the types, e.g. width 1080 with 3 types
            // picks index 0; an empty list would throw ArithmeticException.
            TransitionFilters.createFilter(it[width % it.size])
        }
    }
}
