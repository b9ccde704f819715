/*
 * Picks its PAG file by the configured aspect ratio and gives each slide a random ratio-preset
 * transition timed by a 14-slide table; getPags and fill reload the file on every call, so a ratio
 * change shows at the next call.
 */
package app.garrivex

import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets
import config.AppConfig
import org.libpag.PAGFile
import app.pag.transition.BitmapThemeBase
import java.util.Arrays

class RandomRatioTemplate : BitmapThemeBase() {


    override fun getPags(): List<PAGFile>? {
        return Arrays.asList(loadRatioFile())
    }

    override fun fill(pags: MutableList<PAGFile>?) {
        // A null list is skipped; otherwise old entries are cleared before the fresh file goes in.
        pags?.clear()
        pags?.add(loadRatioFile())
    }


    override fun getTransition(index: Int): TransitionFilter? {
        // Each call draws anew, so repeated calls for one index may differ.
        return TransitionFilters.create(TransitionPresets.ratioPreset.getAllTransitions().random())
    }

    // Slide durations in milliseconds, repeating every 14 slides.
    override fun getDuration(index: Int): Long {
        return when (index % 14) {
            0 -> 2050 + 433L
            1 -> 2050 + 117L
            2 -> 2050 + 133L
            3 -> 2050 + 183L
            4 -> 2050 + 67L
            5 -> 2050 + 67L
            6 -> 2050 + 83L
            7 -> 2050 + 33L
            8 -> 2050 + 67L
            9 -> 2050 + 83L
            10 -> 2050 + 117L
            11 -> 2050 + 50L
            12 -> 2050 + 100L
            else -> 2050L + 456L
        }
    }


    /** Loads the PAG file that matches the current aspect ratio. */
    fun loadRatioFile(): PAGFile =
        PAGFile.Load(AppConfig.pagDir + when (AppConfig.ratioType) {
            // Any ratio value other than these four falls to the /11 file.
            RatioType._16_9 -> "/169"
            RatioType._4_3 -> "/43"
            RatioType._9_16 -> "/916"
            RatioType._3_4 -> "/34"
            else -> "/11"
        })
}
