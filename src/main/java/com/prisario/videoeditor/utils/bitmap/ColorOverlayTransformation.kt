/*
 * A Glide transformation that repaints each image with the black_60 color through an SRC_IN
 * filter. Every pixel takes that color scaled by its own alpha, which leaves a tinted silhouette
 * of the source's shape.
 */
package com.prisario.videoeditor.utils.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import photo.to.video.music.slideshow.R

class ColorOverlayTransformation(private val context: Context) : BitmapTransformation() {
    companion object {
        fun createOverlayPaint(context: Context): Paint {
            return Paint().apply {
                colorFilter = PorterDuffColorFilter(
                    context.resources.getColor(R.color.black_60),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The pool and the requested output size are not used. Each call allocates a new bitmap of
        // the input's size and builds a new Paint.
        return toTransform.copyWithPaint(createOverlayPaint(context))
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
    }
}
