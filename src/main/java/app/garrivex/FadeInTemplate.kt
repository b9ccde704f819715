/*
 * Plays the 916 PAG file with a fade-in transition created anew for each slide.
 */
package app.garrivex

import com.prisario.mediasdk.module.opengl.transition.TransitionFilter
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters
import com.prisario.mediasdk.module.opengl.transition.TransitionType
import config.AppConfig
import org.libpag.PAGFile
import app.pag.transition.BitmapThemeBase
import java.util.Arrays

class FadeInTemplate : BitmapThemeBase() {


    override fun getPags(): List<PAGFile>? {
        return Arrays.asList(PAGFile.Load(AppConfig.pagDir + "/916"))
    }

    override fun getTransition(index: Int): TransitionFilter? {
        return TransitionFilters.create(TransitionType.FADE_IN)
    }

    // The last slide of every 33-slide cycle is held longer.
    override fun getDuration(index: Int): Long {
        // Index 32 or 65 gives 2155 ms and any other index 1500 ms; a negative index leaves a
        // negative remainder and so always gets 1500.
        return if (index % 33 == 32) 2155L else 1500L
    }


}
