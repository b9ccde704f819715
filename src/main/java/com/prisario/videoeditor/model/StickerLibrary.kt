package com.prisario.videoeditor.model

import com.prisario.videoeditor.entity.StickerGifEntity

/**
 * The animated stickers of the sticker config (pagsticker), as last loaded.
 */
object StickerLibrary {

    /**
     * Volatile so a list set on a loading thread is seen on every thread; it is only replaced
     * whole.
     */
    @Volatile
    private var stickers: List<StickerGifEntity> = emptyList()

    fun setStickers(list: List<StickerGifEntity>) {
        stickers = list
    }

    fun getStickers(): List<StickerGifEntity> = stickers
}
