/*
 * Builds a framed photo bitmap and lists thumbnail bitmaps for a theme. getBitmap pads the
 * pretreated image with a transparent margin, trims it with a mask matched to the ratio, and
 * paints a matching border over the whole canvas. It recycles each temporary bitmap once drawn.
 */
package app.frame.pag

import config.AppConfig
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import app.pag.transition.BitmapThemeBase
import com.prisario.mediasdk.common.utils.BitmapUtils
import com.prisario.mediasdk.module.entity.RatioType
import com.prisario.mediasdk.module.entity.ImageItem

class BorderBitmapBuilder : BitmapThemeBase() {

    override fun getStartIndex(): Int = 0

    override fun getCount(): Int = 3

    override fun getBitmap(item: ImageItem?): Bitmap? {
        // A null item throws here, and an empty item yields null.
        if (item!!.isEmpty) {
            return null
        }
        val pretreated = composePretreatedBitmap(item)!!
        val pretreatedWidth = pretreated.width
        val pretreatedHeight = pretreated.height
        // 4:3 and 16:9 share the landscape border, 9:16 and 3:4 share the portrait one, and every
        // other ratio gets the square one. The mask below uses the same grouping.
        val borderRes = when (item.ratioType) {
            RatioType._4_3, RatioType._16_9 -> "/border169"
            RatioType._9_16, RatioType._3_4 -> "/border916"
            else -> "/border11"
        }
        val borderBitmap = BitmapUtils.decriptImage(AppConfig.path + borderRes)
        // The width ratio is cut to a whole number before it is multiplied. A 1080-wide image over
        // a 540-wide border gives 2 * 112 = 224, so the canvas grows by 224 each way and the photo
        // sits 112 in. An image narrower than the border image gives 0.
        val border = (pretreatedWidth.toFloat() / borderBitmap.width).toInt() * 112
        val result = Bitmap.createBitmap(
            pretreatedWidth + border,
            pretreatedHeight + border,
            Bitmap.Config.ARGB_4444
        )
        val c = Canvas(result)
        val p = Paint()
        p.isAntiAlias = true
        c.drawARGB(0, 0, 0, 0)
        c.drawBitmap(pretreated, border / 2f, border / 2f, p)
        // DST_ATOP keeps the photo only where the mask drawn next is opaque, so the mask shapes
        // the photo's outline.
        p.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
        val maskRes = when (item.ratioType) {
            RatioType._4_3, RatioType._16_9 -> "/169"
            RatioType._9_16, RatioType._3_4 -> "/916"
            else -> "/11"
        }
        val maskBitmap = BitmapUtils.decriptImage(AppConfig.path + maskRes)
        val maskBitmapScale = Bitmap.createScaledBitmap(
            maskBitmap, pretreatedWidth, pretreatedHeight, true
        )
        c.drawBitmap(maskBitmapScale, border / 2f, border / 2f, p)
        maskBitmapScale.recycle()
        // Scaling must come before borderBitmap is recycled below. The border is drawn last, so it
        // covers the masked photo.
        val borderBitmapScale = Bitmap.createScaledBitmap(
            borderBitmap,
            pretreatedWidth + border,
            pretreatedHeight + border,
            true
        )
        borderBitmap.recycle()
        c.drawBitmap(borderBitmapScale, 0f, 0f, null)
        borderBitmapScale.recycle()
        pretreated.recycle()
        return result
    }

    override fun getThumbnails(ratioType: RatioType?, index: Int): List<Bitmap> {
        val list = mutableListOf<Bitmap>()
        // A negative index leaves a negative remainder and falls through to the empty list.
        val names = when (index % getCount()) {
            0 -> listOf("1", "2", "3")
            1 -> listOf("4", "3", "2")
            2 -> listOf("2", "3", "4")
            else -> listOf()
        }
        names.forEach {
            list.add(BitmapUtils.decriptImage(AppConfig.path + "/" + it))
        }
        return list
    }

}
