/*
 * Builds a decorated photo frame: the item's bitmap, or a default one when the base class returns
 * none, is transformed with random parameters and then given two decrypted corner images. Title
 * images come from two more decrypted files under the configured resource directory.
 */
package app.effect3

import config.AppConfig
import android.graphics.Bitmap
import app.dynamic.BaseOverlayTheme
import com.prisario.mediasdk.common.utils.BitmapEffects
import com.prisario.mediasdk.common.utils.BitmapUtils
import com.prisario.mediasdk.module.entity.PhotoMediaItem
import com.prisario.mediasdk.module.entity.MediaData
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION
import util.RandomUtil

class OverlayTheme : BaseOverlayTheme() {

    override fun getBitmap(item: MediaData): Bitmap {
        var bitmap = super.getBitmap(item) ?: PhotoMediaItem.getDefaultBitmap()
        val deleteBitmaps = loadResources(
            BitmapUtils::decriptImage,
            "${AppConfig.resourceDir}/lb",
            "${AppConfig.resourceDir}/rt"
        )
        val effect = BitmapEffects
        // Both corner overlays use a factor of 1.5f. They read the first two entries of the loaded
        // list, so that list must hold at least two bitmaps.
        bitmap = effect.attachCorners(
            effect.transform(bitmap, RandomUtil.range(45, 0), RandomUtil.range(15, -1)),
            Triple(ORIENTATION.LEFT_BOTTOM, deleteBitmaps[0], 1.5f),
            Triple(ORIENTATION.RIGHT_TOP, deleteBitmaps[1], 1.5f)
        )
        return bitmap
    }

    override fun getTitleBitmaps(): MutableList<Bitmap> =
        loadResources(
            BitmapUtils::decriptImage,
            "${AppConfig.resourceDir}/title",
            "${AppConfig.resourceDir}/bg"
        )

}
