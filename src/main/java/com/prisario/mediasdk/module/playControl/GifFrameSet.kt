/*
 * Holds the decoded frames with the GIF's width and height; bitmaps builds a new list of the
 * frames' bitmaps on each access.
 */
package com.prisario.mediasdk.module.playControl

import android.graphics.Bitmap

import app.frame2.BitmapLayer

data class GifFrameSet(
    val frames: List<BitmapLayer>,
    val width: Int,
    val height: Int
) {
    val bitmaps: List<Bitmap>
        get() = frames.map { it.bitmap }

    override fun toString(): String = "GlideGif(frames=$frames, width=$width, height=$height)"
}
