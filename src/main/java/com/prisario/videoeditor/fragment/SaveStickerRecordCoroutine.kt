/*
 * Writes a sticker history record holding the selected sticker's path, GIF flag, resource id and
 * gallery flag, stamped with the current time.
 */
package com.prisario.videoeditor.fragment

import com.prisario.videoeditor.Event.StickerSelectEvent
import com.prisario.videoeditor.entity.localRepository.StickerGalleryData
import com.prisario.videoeditor.utils.SqliteDataFetchHelper

import java.util.Date

/**
 * There is no thread switch here, so the database write runs on the caller's thread.
 */
fun saveStickerRecordCoroutine(stickerSelectEvent: StickerSelectEvent) {
    SqliteDataFetchHelper.saveStickerGalleryData(
        StickerGalleryData(
            stickerSelectEvent.path, stickerSelectEvent.isGif, stickerSelectEvent.resourceId,
            stickerSelectEvent.isGallery, Date()
        )
    )
}
