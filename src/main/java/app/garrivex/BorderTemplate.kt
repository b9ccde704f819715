/*
 * Theme with no prebuilt frames that gives every slide 1200 ms and loads the border PAG file
 * afresh on each getPags call.
 */
package app.garrivex

import android.graphics.Bitmap
import config.AppConfig
import org.libpag.PAGFile
import app.pag.transition.BaseBitmapTheme
import java.util.Arrays

class BorderTemplate : BaseBitmapTheme() {


    override fun buildFrames(): MutableList<Bitmap>? {
        return null
    }

    override fun getDuration(index: Int): Long {
        return 1200L
    }

    override fun getPags(): List<PAGFile>? {
        return Arrays.asList(PAGFile.Load(AppConfig.pagDir + "/border"))
    }

}
