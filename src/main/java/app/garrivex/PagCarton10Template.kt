/*
 * Theme that picks its PAG file by the configured aspect ratio and pairs the PAG_CARTON10
 * transition with an 11-slide duration table; getPags and fill reload the file on each call,
 * following the ratio set at that moment.
 */
package app.garrivex

import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters
import com.prisario.mediasdk.module.opengl.transition.TransitionType
import config.AppConfig
import org.libpag.PAGFile
import app.pag.transition.BitmapThemeBase
import java.util.Arrays

class PagCarton10Template : BitmapThemeBase() {

    override fun getPags(): List<PAGFile>? {
        return Arrays.asList(loadRatioFile())
    }

    override fun fill(pags: MutableList<PAGFile>?) {
        // A null list is ignored; otherwise the list ends up holding exactly the one newly loaded
        // file.
        pags?.clear()
        pags?.add(loadRatioFile())
    }

    override fun getTransition(index: Int): TransitionFilter? {
        return TransitionFilters.create(TransitionType.PAG_CARTON10)
    }

    // Slide durations in milliseconds, repeating every 11 slides.
    override fun getDuration(index: Int): Long {
        // One full cycle of indices 0 to 10 lasts 28116 ms, e.g. index 14 maps to 3 and gets 2833
        // ms; else is reached only by negative indices.
        return when (index % 11) {
            0 -> 2050L - 267
            1 -> 2050L + 200
            2 -> 2050L
            3 -> 2050L + 783
            4 -> 2050L + 717
            5 -> 2050L + 800
            6 -> 2050L + 817
            7 -> 2050L + 683
            8 -> 2050L + 883
            9 -> 2050L + 750
            10 -> 2050L + 200
            else -> 2050L + 426
        }
    }

    /** Loads the PAG file that matches the current aspect ratio. */
    fun loadRatioFile(): PAGFile =
        PAGFile.Load(AppConfig.pagDir + when (AppConfig.ratioType) {
            RatioType._16_9 -> "/169"
            RatioType._4_3 -> "/43"
            RatioType._9_16 -> "/916"
            RatioType._3_4 -> "/34"
            else -> "/11"
        })
}
