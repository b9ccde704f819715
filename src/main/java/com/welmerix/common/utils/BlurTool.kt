/*
 * Blurs a bitmap by copying its pixels into an int array and running three rounds of a horizontal
 * then a vertical box pass. The passes alternate between pixels and temp, and the result is
 * written into a new bitmap. boxPass keeps a running sum per channel over a window of 2r+1
 * samples, so each pass costs width × height steps whatever the radius. index maps a (line,
 * position) pair onto the row-major array for either direction.
 */
package com.welmerix.common.utils

import android.graphics.Bitmap

/**
 * Software blur: three passes of a separable box blur, which approximate a Gaussian blur of the
 * given radius. The source bitmap is left unchanged.
 */
object BlurTool {

    fun blur(source: Bitmap, radius: Int): Bitmap {
        // The radius is clamped to 1..25: 0 becomes 1, and 40 becomes 25 with a 51-sample window.
        val r = radius.coerceIn(1, 25)
        val width = source.width
        val height = source.height
        val pixels = IntArray(width * height)
        source.getPixels(pixels, 0, width, 0, 0, width, height)
        val temp = IntArray(pixels.size)
        // Each round ends with the vertical pass writing back into pixels, so pixels holds the
        // final result after the loop.
        repeat(3) {
            boxPass(pixels, temp, width, height, r, true)
            boxPass(temp, pixels, width, height, r, false)
        }
        // A source with no config is created as ARGB_8888.
        val config = source.config ?: Bitmap.Config.ARGB_8888
        val result = Bitmap.createBitmap(width, height, config)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }

    /** One box blur pass along rows (horizontal) or columns, clamping at the edges. */
    private fun boxPass(src: IntArray, dst: IntArray, width: Int, height: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        val window = 2 * r + 1
        for (line in 0 until lines) {
            var a = 0
            var red = 0
            var g = 0
            var b = 0
            // Seeds the window for position 0. Out-of-range positions clamp to the edge pixel, so
            // with r = 2 the sum is p0 + p0 + p0 + p1 + p2.
            for (k in -r..r) {
                val p = src[index(line, k.coerceIn(0, length - 1), width, horizontal)]
                a += p ushr 24
                red += (p shr 16) and 0xff
                g += (p shr 8) and 0xff
                b += p and 0xff
            }
            for (i in 0 until length) {
                dst[index(line, i, width, horizontal)] =
                    ((a / window) shl 24) or ((red / window) shl 16) or ((g / window) shl 8) or (b / window)
                // Slides the window one step: the pixel at i - r leaves and the one at i + r + 1
                // enters, both clamped to the line, ready for position i + 1.
                val out = src[index(line, (i - r).coerceIn(0, length - 1), width, horizontal)]
                val inn = src[index(line, (i + r + 1).coerceIn(0, length - 1), width, horizontal)]
                a += (inn ushr 24) - (out ushr 24)
                red += ((inn shr 16) and 0xff) - ((out shr 16) and 0xff)
                g += ((inn shr 8) and 0xff) - ((out shr 8) and 0xff)
                b += (inn and 0xff) - (out and 0xff)
            }
        }
    }

    private fun index(line: Int, pos: Int, width: Int, horizontal: Boolean): Int =
        if (horizontal) line * width + pos else pos * width + line
}
