/*
 * Chooses two item bitmaps from the resource root according to AppConfig.ratioType, gives every
 * item the same 1200 ms duration, and supplies two PAG files. buildItemBitmaps returns a new list,
 * while configureItemBitmaps clears and refills a list the caller passes in, using the same ratio
 * choice. A ratio that matches no branch leaves the list empty.
 */
package app.template

import android.graphics.Bitmap
import config.AppConfig
import app.pag.transition.BaseBitmapTheme
import com.prisario.mediasdk.common.utils.BitmapUtils
import com.prisario.mediasdk.module.entity.RatioType
import org.libpag.PAGFile

class ChristmasGarriVex : BaseBitmapTheme() {

    override fun buildItemBitmaps(): MutableList<Bitmap> {
        val list = ArrayList<Bitmap>()
        // 16:9 and 4:3 share the 169 assets, 3:4 and 9:16 share the 916 assets, and 1:1 uses 11;
        // e.g. _4_3 yields /169_1 then /169_2, in that order.
        when (AppConfig.ratioType) {
            RatioType._16_9, RatioType._4_3 -> {
                list.add(BitmapUtils.decodeBitmap(AppConfig.resourceRoot + "/169_1"))
                list.add(BitmapUtils.decodeBitmap(AppConfig.resourceRoot + "/169_2"))
            }

            RatioType._3_4, RatioType._9_16 -> {
                list.add(BitmapUtils.decodeBitmap(AppConfig.resourceRoot + "/916_1"))
                list.add(BitmapUtils.decodeBitmap(AppConfig.resourceRoot + "/916_2"))
            }

            RatioType._1_1 -> {
                list.add(BitmapUtils.decodeBitmap(AppConfig.resourceRoot + "/11_1"))
                list.add(BitmapUtils.decodeBitmap(AppConfig.resourceRoot + "/11_2"))
            }

            else -> {}
        }
        return list
    }

    override fun getItemDuration(position: Int): Long {
        // The position is ignored, so a list of n items lasts n × 1200 ms.
        return 1200
    }

    override fun configureItemBitmaps(list: MutableList<Bitmap>) {
        // Clearing first means a second call replaces the pair instead of appending another one.
        list.clear()
        when (AppConfig.ratioType) {
            RatioType._16_9, RatioType._4_3 -> {
                list.add(BitmapUtils.decodeBitmap(AppConfig.resourceRoot + "/169_1"))
                list.add(BitmapUtils.decodeBitmap(AppConfig.resourceRoot + "/169_2"))
            }

            RatioType._3_4, RatioType._9_16 -> {
                list.add(BitmapUtils.decodeBitmap(AppConfig.resourceRoot + "/916_1"))
                list.add(BitmapUtils.decodeBitmap(AppConfig.resourceRoot + "/916_2"))
            }

            RatioType._1_1 -> {
                list.add(BitmapUtils.decodeBitmap(AppConfig.resourceRoot + "/11_1"))
                list.add(BitmapUtils.decodeBitmap(AppConfig.resourceRoot + "/11_2"))
            }

            else -> {}
        }
    }

    override fun getPagFileList(): List<PAGFile> {
        // PAGFile.Load runs for both paths on each call.
        return listOf(
            PAGFile.Load(AppConfig.resourceRoot + "/christmas_pag1"),
            PAGFile.Load(AppConfig.resourceRoot + "/christmas_pag2")
        )
    }
}
