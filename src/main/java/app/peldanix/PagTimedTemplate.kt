/*
 * Describes five PAG slots, each with its own display time in milliseconds, takes its files from
 * loadPags and supplies no bitmaps.
 */
package app.peldanix

import android.graphics.Bitmap
import app.pag.transition.AbstractPagFileSource
import org.libpag.PAGFile

class PagTimedTemplate : AbstractPagFileSource() {
    override val count: Int
        get() = 5

    override fun getDuration(index: Int): Long {
        // Index 7 maps to slot 2, which gives 480.
        return when (index % count) {
            0 -> 600
            1, 2, 3 -> 480
            4 -> 2400
            else -> 1200
        }
    }

    public override fun getPags(): List<PAGFile> {
        return loadPags() as List<PAGFile>
    }

    override val bitmaps: List<Bitmap>?
        get() = null
}
