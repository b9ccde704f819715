/*
 * Supplies a bitmap theme with five entries of 2240 ms each that pads every photo with a white
 * border. When the base class yields no bitmap, the default photo bitmap is used instead.
 * buildFrames loads two frame images from the configured resource directory.
 */
package app.holiday

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import app.config.AppConfig
import app.config.BitmapConfigHolder
import app.pag.transition.BaseBitmapTheme
import com.prisario.mediasdk.common.utils.BitmapUtils
import com.prisario.mediasdk.module.entity.MediaEntity
import com.prisario.mediasdk.module.entity.PhotoMediaItem

class HolidayBorderTheme : BaseBitmapTheme() {

    override fun getCount(): Int {
        return 5
    }

    override fun getDuration(index: Int): Long {
        return 2240L
    }

    // Pads the photo (or the default bitmap) with a 20px white border and recycles the source
    override fun getBitmap(item: MediaEntity?): Bitmap? {
        // For example, a 1000x800 source becomes a 1040x840 bitmap with the source drawn at
        // (20,20). A null source config falls back to the globally configured one.
        return (super.getBitmap(item) ?: PhotoMediaItem.getDefaultBitmap())?.let { bitmap ->
            Bitmap.createBitmap(
                bitmap.width + 40,
                bitmap.height + 40,
                bitmap.config ?: BitmapConfigHolder.instance.getBitmapConfig()
            ).also {
                Canvas(it).run {
                    drawColor(Color.WHITE)
                    drawBitmap(bitmap, 20f, 20f, Paint())
                    bitmap.recycle()
                }
            }
        }
    }

    /**
     * Loads two images whose names end in rt and lb, in that order.
     */
    override fun buildFrames(): List<Bitmap> {
        return listOf(
            BitmapUtils.load("${AppConfig.resourceDir}/holiday27_rt"),
            BitmapUtils.load("${AppConfig.resourceDir}/holiday27_lb")
        )
    }
}
