/*
 * Turns GIF bytes from a raw resource or a file into a GifFrameSet of frames with their delays.
 * Both loaders read the whole input into memory and pass it to decodeBytes. decodeBytes decodes
 * with Glide's StandardGifDecoder, using Glide's bitmap and array pools.
 */
package com.prisario.mediasdk.module.playControl

import android.content.Context

import androidx.annotation.RawRes

import app.frame2.BitmapLayer

import com.bumptech.glide.Glide
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.bumptech.glide.load.resource.gif.GifBitmapProvider

import java.io.FileInputStream
import java.io.FileNotFoundException
import java.nio.ByteBuffer

class GifDecoder {

    companion object {

        fun loadFromRaw(context: Context,@RawRes rawResId: Int): GifFrameSet {
            val bytes = context.resources.openRawResource(rawResId).readBytes()
            return decodeBytes(context,bytes)
        }

        fun loadFromFile(context: Context, path: String): GifFrameSet {
            var inputStream: FileInputStream? = null
            // Only FileNotFoundException is caught and turned into an empty 0x0 frame set; other
            // read errors propagate.
            return try {
                inputStream = FileInputStream(path)
                val bytes = inputStream.readBytes()
                inputStream.close()
                decodeBytes(context,bytes)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                try {
                    inputStream?.close()
                } catch (ignored: Exception) {
                }
                GifFrameSet(emptyList(), 0, 0)
            }
        }

        // Decodes every frame of the GIF data together with its delay.
        fun decodeBytes(context: Context,bytes: ByteArray): GifFrameSet {
            ByteBuffer.wrap(bytes)
            val glide = Glide.get(context)
            val provider = GifBitmapProvider(glide.bitmapPool, glide.arrayPool)
            val decoder = StandardGifDecoder(provider)
            decoder.read(bytes)

            val bitmaps = mutableListOf<BitmapLayer>()
            val frames = decoder.frameCount
            // A GIF with no frames yields an empty list but keeps the decoder's reported size.
            if (frames == 0) {
                return GifFrameSet(bitmaps, decoder.width, decoder.height)
            }

            // The decoder starts before the first frame, so it advances once here. Each pass then
            // reads the current frame's delay and bitmap and advances. For 3 frames this gives 3
            // BitmapLayers in order.
            decoder.advance()
            for (i in 0 until frames) {
                val delay = decoder.nextDelay
                val bitmap = decoder.nextFrame
                bitmaps.add(BitmapLayer(delay.toLong(), bitmap))
                decoder.advance()
            }

            return GifFrameSet(bitmaps, decoder.width, decoder.height)
        }
    }
}
