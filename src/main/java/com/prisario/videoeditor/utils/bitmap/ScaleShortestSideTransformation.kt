/*
 * A Glide transformation that scales an image down so its shorter side becomes shortestSidePx,
 * keeping the aspect ratio. Images whose shorter side is already at or below that size are
 * returned as they are. equals, hashCode and the disk cache key all depend only on shortestSidePx,
 * so instances with the same value count as the same transformation.
 */
package com.prisario.videoeditor.utils.bitmap

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.prisario.mediasdk.common.utils.DebugUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * 此处仅缩放，不做裁剪
 */
@Keep
class ScaleShortestSideTransformation(private val shortestSidePx: Int) : BitmapTransformation() {
    private val ID =
        "com.prisario.videoeditor.utils.bitmap.ScaleShortestSideTransformation.$shortestSidePx"
    private val ID_BYTES = ID.toByteArray()

    override fun equals(other: Any?): Boolean {
        return other is ScaleShortestSideTransformation && other.shortestSidePx == shortestSidePx
    }

    override fun hashCode(): Int {
        return shortestSidePx
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val ratio = width.toFloat() / height
        var toWidth = 0
        var toHeight = 0
        var needTransform = false
        // Square images take the else branch. Example: 1000x2000 with 500 gives ratio 0.5 and a
        // 500x1000 target.
        if (width < height) {
            if (width > shortestSidePx) {
                needTransform = true
                toWidth = shortestSidePx
                toHeight = (shortestSidePx / ratio).toInt()
            }
        } else {
            if (height > shortestSidePx) {
                needTransform = true
                // Example: 3000x2000 with 1000 gives ratio 1.5 and a 1500x1000 target; toInt drops
                // any fraction.
                toWidth = (shortestSidePx * ratio).toInt()
                toHeight = shortestSidePx
            }
        }
        return if (needTransform) {
            DebugUtils.log()
            // outWidth and outHeight are not used; the computed size is the bound that fitCenter
            // fits the image into.
            TransformationUtils.fitCenter(pool, toTransform, toWidth, toHeight)
        }else {
            DebugUtils.log()
            toTransform
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // The size is also appended as four big-endian bytes, after the ID bytes that already
        // contain it.
        messageDigest.update(ByteBuffer.allocate(4).putInt(shortestSidePx).array())
    }
}
