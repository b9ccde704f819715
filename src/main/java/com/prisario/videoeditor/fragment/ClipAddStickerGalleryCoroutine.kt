/*
 * A suspend (CoroutineScope) -> Unit block that builds a DrawableSticker from a
 * StickerSelectEvent, hands it to applyStickerCoroutine on the main thread, and then calls
 * saveStickerRecordCoroutine on the IO dispatcher. Decoding runs in whatever context invoke is
 * called from.
 */
package com.prisario.videoeditor.fragment

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.mediasdk.common.utils.BitmapUtils
import com.prisario.mediasdk.module.playControl.GifDecoder
import com.prisario.videoeditor.Event.StickerSelectEvent
import com.prisario.videoeditor.view.sticker.DrawableSticker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import config.AppConfig

internal class ClipAddStickerGalleryCoroutine(
    private val stickerSelectEvent: StickerSelectEvent,
    private val fragment: EditClipStickerFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val drawableSticker: DrawableSticker
        // For a gif, every frame is decoded into a list of bitmaps; a resource id of 0 or -1 both
        // count as unset.
        if (stickerSelectEvent.isGif) {
            // A set resource id means a bundled gif, otherwise the gif is read from its path
            val firstDrawable: List<Bitmap> =
                if (stickerSelectEvent.resourceId != 0 && stickerSelectEvent.resourceId != -1) {
                    GifDecoder.loadFromRaw(
                        fragment.requireContext(),
                        stickerSelectEvent.resourceId
                    ).bitmaps
                } else {
                    GifDecoder.loadFromFile(
                        fragment.requireContext(),
                        stickerSelectEvent.path
                    ).bitmaps
                }
            drawableSticker = DrawableSticker(firstDrawable)
            drawableSticker.setGif(true)
        } else if (ArrayUtils.isEmpty(stickerSelectEvent.path)) {
            drawableSticker =
                DrawableSticker(fragment.resources.getDrawable(stickerSelectEvent.resourceId), true)
        } else {
            // A file image is decoded with AppConfig.maxWidth and AppConfig.maxHeight passed as
            // the size arguments.
            val bitmap = BitmapUtils.decodeLargeBitmap(
                stickerSelectEvent.path, 0, AppConfig.maxWidth,
                AppConfig.maxHeight
            )
            val drawable = BitmapDrawable(bitmap)
            drawableSticker = DrawableSticker(drawable, true)
        }
        // withContext suspends until its block returns, so the sticker is applied on the main
        // thread before the IO save starts.
        withContext(Dispatchers.Main) {
            applyStickerCoroutine(drawableSticker, stickerSelectEvent, fragment)
        }
        withContext(Dispatchers.IO) {
            saveStickerRecordCoroutine(stickerSelectEvent)
        }
    }
}
