/*
 * Extends the bitmap theme with one PAG file chosen by aspect ratio, per-theme clip timings, and
 * transitions cycled from the current theme's list.
 */
package app.pag.transition

import appwall.timing.AlbumTiming
import appwall.timing.BirthdayTiming
import appwall.timing.SummerTiming
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.opengl.theme.ThemeEnum
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters
import config.AppConfig
import org.libpag.PAGFile

class PeldaNixTheme : BitmapThemeBase() {

    /**
     * Captured once at construction, so the PAG path follows the ratio the theme had when this
     * object was created.
     */
    private val themeRatioType = AppConfig.currentTheme.ratioType
    /**
     * Lazy, so the path is resolved on the first read of pagPath and reused afterwards.
     */
    private val pagPathLazy = lazy { resolvePagPath(this) }

    private fun resolvePagPath(theme: PeldaNixTheme): String = when (theme.themeRatioType) {
        RatioType._16_9 -> "/169.pag"
        RatioType._4_3  -> "/43.pag"
        RatioType._3_4  -> "/34.pag"
        RatioType._9_16 -> "/916.pag"
        else            -> "/11.pag"
    }

    val pagPath: String get() = pagPathLazy.value

    override fun getDuration(index: Int): Long {
        val type = AppConfig.currentTheme
        val te = ThemeEnum.Companion
        return when {
            type == te.birthday -> BirthdayTiming.getDuration(index)
            type == te.family   -> AlbumTiming.getDuration(index)
            type == te.sunset   -> SummerTiming.getDuration(index)
            else                -> 3000L
        }
    }

    override fun getPags(): List<PAGFile> {
        // Loads a fresh PAGFile on every call.
        return listOf(PAGFile.Load(AppConfig.pagDir + pagPath))
    }

    override fun fill(list: MutableList<PAGFile>?) {
        // Replaces the list's contents with the loaded file; a null list is left alone.
        if (list != null) list.clear()
        if (list != null) list.addAll(getPags())
    }

    override fun getTransition(index: Int): TransitionFilter? {
        val transitions = AppConfig.currentTheme.transitionTypes
        // The index wraps around the list, so index 4 with three transitions uses the second one;
        // a null transitionTypes passes null to createFilter.
        return TransitionFilters.createFilter(
            transitions?.get(index % transitions.size)
        )
    }
}
