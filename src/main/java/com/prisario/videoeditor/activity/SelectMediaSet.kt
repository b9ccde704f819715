package com.prisario.videoeditor.activity

import com.prisario.videoeditor.Event.ItemNameEvent

/**
 * Uses load mode 10 when mediaSetIndex is -1, and 11 otherwise. It then loads that index with the
 * event's text.
 */
internal fun SelectClipActivity.selectMediaSet(event: ItemNameEvent) {
    if (mediaSetIndex == -1) {
        viewModel.setLoadMode(10)
    } else {
        viewModel.setLoadMode(11)
    }
    viewModel.loadMedia(mediaSetIndex, event.text)
}
