package com.prisario.videoeditor.fragment.material

import kotlinx.coroutines.CoroutineScope

/**
 * Suspend function object that puts the fragment's sticker list into its adapter and then attaches
 * that adapter to the sticker recycler. The scope argument is not used.
 */
internal class StickerAdapterUpdate(private val fragment: StickerFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.adapter?.setItems(fragment.stickerList)
        fragment.rvSticker.adapter = fragment.adapter
    }
}
