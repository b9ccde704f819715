/*
 * Describes a bitmap theme with three PAG files, numbered 1 to 3, loaded from the app resource
 * directory, each lasting 1140 ms. fill swaps a caller's list contents for a freshly loaded set,
 * and buildFrames supplies no bitmaps.
 */
package templateconfig

import android.graphics.Bitmap
import config.AppConfig
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.libpag.PAGFile
import app.pag.transition.BaseBitmapTheme

class TelsaLio3 : BaseBitmapTheme() {
    override fun getCount(): Int = 3
    override fun getDuration(index: Int): Long = 1140

    /**
     * runBlocking holds the calling thread until all three loads return, and the result order
     * follows the await order 1, 2, 3.
     */
    override fun getPags(): List<PAGFile> = runBlocking {
        val d1 = async { PAGFile.Load("${AppConfig.resourceDir}/1.pag") }
        val d2 = async { PAGFile.Load("${AppConfig.resourceDir}/2.pag") }
        val d3 = async { PAGFile.Load("${AppConfig.resourceDir}/3.pag") }
        listOf(d1.await(), d2.await(), d3.await())
    }
    /**
     * A null list is left untouched, and each call loads the files again instead of reusing
     * earlier ones.
     */
    override fun fill(current: MutableList<PAGFile>?) {
        current?.clear()
        current?.addAll(getPags())
    }

    override fun buildFrames(): List<Bitmap>? {
        return null
    }
}
