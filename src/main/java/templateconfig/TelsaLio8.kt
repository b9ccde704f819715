/*
 * Describes a bitmap theme built from eight PAG paths under the resource directory, each index
 * lasting 1200 ms. The files are produced by passing PAGFile::Load and the paths to loadResources,
 * and buildFrames supplies no bitmaps.
 */
package templateconfig

import android.graphics.Bitmap
import config.AppConfig
import org.libpag.PAGFile
import app.pag.transition.BaseBitmapTheme

class TelsaLio8 : BaseBitmapTheme() {
    override fun getDuration(index: Int): Long = 1200

    /**
     * The two christmas files are listed twice, so the last four entries alternate pag1, pag2,
     * pag1, pag2.
     */
    override fun getPags(): List<PAGFile> = loadResources(
        PAGFile::Load,
        "${AppConfig.resourceDir}/1.pag",
        "${AppConfig.resourceDir}/2.pag",
        "${AppConfig.resourceDir}/3.pag",
        "${AppConfig.resourceDir}/4.pag",
        "${AppConfig.resourceDir}/christmas_pag1.pag",
        "${AppConfig.resourceDir}/christmas_pag2.pag",
        "${AppConfig.resourceDir}/christmas_pag1.pag",
        "${AppConfig.resourceDir}/christmas_pag2.pag",
    ).toList()

    override fun buildFrames(): List<Bitmap>? {
        return null
    }
}
