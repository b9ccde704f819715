/*
 * Sequence template whose one PAG file follows the configured aspect ratio; each pags read or fill
 * call loads it anew.
 */
package app.garrivex

import com.prisario.mediasdk.module.entity.RatioType
import config.AppConfig
import org.libpag.PAGFile
import template.PagSequenceTemplate
import java.util.Arrays

class RatioTemplate : PagSequenceTemplate() {

    override val pags: List<PAGFile>
        get() {
            return Arrays.asList(loadRatioFile())
        }

    override fun fill(action: MutableList<PAGFile>?) {
        // Null is ignored; otherwise the list is cleared first so it holds just the freshly loaded
        // file.
        action?.clear()
        action?.add(loadRatioFile())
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
