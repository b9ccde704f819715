/*
 * Redraws a bitmap through a Paint onto a new bitmap of the same size, using a default config when
 * the source's config is null.
 */
package com.prisario.videoeditor.utils.bitmap

import config.BitmapConfigHolder
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

fun Bitmap.copyWithPaint(paint: Paint): Bitmap {
    return Bitmap.createBitmap(width, height, config ?: BitmapConfigHolder.defaultConfig()).apply {
        Canvas(this).drawBitmap(this@copyWithPaint, 0f, 0f, paint)
    }
}
