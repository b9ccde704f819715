/*
 * Loads the border PAG file and gives each slide a randomly chosen border-preset transition, timed
 * by a 14-slide table.
 */
package app.garrivex

import com.prisario.mediasdk.module.opengl.transition.TransitionFilter
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets
import config.AppConfig
import org.libpag.PAGFile
import app.pag.transition.BitmapThemeBase
import java.util.Arrays

class RandomBorderTemplate : BitmapThemeBase() {


    override fun getPags(): List<PAGFile>? {
        return Arrays.asList(PAGFile.Load(AppConfig.pagDir + "/border"))
    }

    override fun getTransition(index: Int): TransitionFilter? {
        // A new random pick happens on every call, so the same index can get different
        // transitions; an empty preset makes random() throw.
        return TransitionFilters.create(TransitionPresets.borderPreset.getAllTransitions().random())
    }

    // Slide durations in milliseconds, repeating every 14 slides.
    override fun getDuration(index: Int): Long {
        // Index 13 and negative indices fall to else (2506 ms); a full cycle of 14 slides lasts
        // 30689 ms.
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
}
