/*
 * Turns each saved sticker entry into a DrawableSticker and keeps the input order, so there is one
 * sticker per entry. Each entry takes one of three routes: animated frames, a resource drawable,
 * or a bitmap decoded from its path within AppConfig's size limits. Every result then gets the
 * entry's flip bits, path, id and a hide flag.
 */
package com.prisario.videoeditor.fragment

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

import config.AppConfig

import com.prisario.mediasdk.common.utils.BitmapUtils
import com.prisario.mediasdk.module.playControl.GifDecoder
import com.prisario.mediasdk.module.playControl.PagFrameExtractor
import com.prisario.videoeditor.entity.DrawableStickerItemInfo
import com.prisario.videoeditor.view.sticker.DrawableSticker

import kotlinx.coroutines.CoroutineScope

import org.libpag.PAGFile

/**
 * 将原始贴纸数据解码为 [DrawableSticker] 列表。
 */
class DrawableStickersBuilder(
    private val items: List<DrawableStickerItemInfo>,
    private val fragment: EditStickerFragment
) : suspend (CoroutineScope) -> List<DrawableSticker> {
    override suspend fun invoke(scope: CoroutineScope): List<DrawableSticker> = items.map { info ->
        val path = info.path
        val drawableId = info.drawableId
        // The order of the cases matters: isGif is checked first, so a GIF entry that also has a
        // resource id still goes through createGifSticker.
        val sticker: DrawableSticker = when {
            info.isGif -> createGifSticker(path!!, drawableId, info)
            drawableId != 0 -> DrawableSticker(fragment.resources.getDrawable(drawableId), true)
            else -> {
                val bitmap = BitmapUtils.decodeLargeBitmap(
                    path, 0, AppConfig.maxWidth, AppConfig.maxHeight
                )
                // A failed decode gives a 1x1 ARGB_4444 bitmap instead of dropping the entry, so
                // the list length still matches items.
                if (bitmap == null) {
                    DrawableSticker(BitmapDrawable(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444)), true)
                } else {
                    DrawableSticker(BitmapDrawable(bitmap), true)
                }
            }
        }

        sticker.apply {
            // flipState is a bit mask where bit 0 flips horizontally and bit 1 flips vertically,
            // so 3 flips both ways and 2 flips only vertically.
            setFlippedHorizontally(info.flipState and 1 == 1)
            setFlippedVertically(info.flipState and 2 == 2)
            this.path = path
            this.drawableId = drawableId
            hide = true
        }
    }

    private fun createGifSticker(path: String, drawableId: Int, info: DrawableStickerItemInfo): DrawableSticker {
        // A .pag suffix goes to PAG frame extraction; otherwise any id other than 0 or -1 is read
        // as a raw resource, and the file path is the last choice.
        val frames = if (path.endsWith(".pag")) {
            PagFrameExtractor.decodeFrames(PAGFile.Load(path))
        } else if (drawableId != 0 && drawableId != -1) {
            GifDecoder.loadFromRaw(fragment.requireContext(), drawableId).bitmaps
        } else {
            GifDecoder.loadFromFile(fragment.requireContext(), path).bitmaps
        }
        return DrawableSticker(frames).apply { setGif(info.isGif) }
    }
}
