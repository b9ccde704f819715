/*
 * Describes a nine-frame template where the first frame of every nine lasts longer than the
 * others, backed by four bitmaps decoded from the resource root.
 */
package app.template

import android.graphics.Bitmap
import config.AppConfig
import app.template.base.FrameBitmapTemplate
import com.prisario.mediasdk.common.utils.BitmapUtils
import java.util.Arrays

class NineFrameBitmapTemplate : FrameBitmapTemplate() {
    override fun getFrameCount(): Int {
        return 9
    }

    override fun getFrameDuration(position: Int): Long {
        // Positions 0 and 9 give 3400 and position 4 gives 800, so one cycle totals 3400 + 8 × 800
        // = 9800 ms.
        return if (position % 9 == 0) 3400L else 800L
    }

    override fun createFrameBitmaps(): MutableList<Bitmap> {
        // Arrays.asList returns a fixed-size list, so adding or removing elements throws.
        return Arrays.asList(
            BitmapUtils.decodeBitmap(AppConfig.resourceRoot + "/916"),
            BitmapUtils.decodeBitmap(AppConfig.resourceRoot + "/169"),
            BitmapUtils.decodeBitmap(AppConfig.resourceRoot + "/11"),
            BitmapUtils.decodeBitmap(AppConfig.resourceRoot + "/text")
        )
    }
}
