/*
 * Theme with no prebuilt frames whose single PAG file follows the configured aspect ratio,
 * reloaded on each getPags or fill call.
 */
package app.garrivex

import android.graphics.Bitmap
import com.prisario.mediasdk.module.entity.RatioType
import config.AppConfig
import org.libpag.PAGFile
import app.pag.transition.BaseBitmapTheme
import java.util.Arrays

class RatioDurationTemplate : BaseBitmapTheme() {

    override fun buildFrames(): MutableList<Bitmap>? {
        return null
    }


    override fun getPags(): List<PAGFile>? {
        return Arrays.asList(loadRatioFile())
    }

    override fun getDuration(index: Int): Long {
        // With count 10, index 16 leaves 6 and gets 1800 ms; with a positive count of 6 or less
        // the remainder never reaches 6, so every slide gets 1000 ms.
        return if (index % count == 6) 1800L else 1000
    }

    override fun fill(pags: MutableList<PAGFile>?) {
        pags?.clear()
        pags?.add(loadRatioFile())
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
