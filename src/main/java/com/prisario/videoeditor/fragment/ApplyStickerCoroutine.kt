/*
 * Finishes placing a prepared DrawableSticker in an EditClipStickerFragment: tags it with the
 * event's resource id and path, adds it, dismisses the sticker dialog if one is held, and hides
 * loading.
 */
package com.prisario.videoeditor.fragment

import com.prisario.videoeditor.Event.StickerSelectEvent
import com.prisario.videoeditor.view.sticker.DrawableSticker

fun applyStickerCoroutine(
    drawableSticker: DrawableSticker,
    stickerSelectEvent: StickerSelectEvent,
    fragment: EditClipStickerFragment
) {
    drawableSticker.drawableId = stickerSelectEvent.resourceId
    drawableSticker.path = stickerSelectEvent.path
    fragment.addDrawableSticker(drawableSticker)
    fragment.stickerDialog?.dismiss()
    fragment.baseActivity.dismissLoading()
}
