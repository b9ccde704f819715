package com.prisario.videoeditor.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Commits stickers and signals saveState before leaving, so the save happens before the screen
 * closes.
 */
internal class ClipOnBindViewCoroutine(
    private val fragment: EditClipStickerFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.persistStickers()
        fragment.viewModel?.getSaveFlow()?.emit(true)
        // The back press is a UI call, so it runs on Main.
        withContext(Dispatchers.Main) {
            backPressedCoroutine(fragment)
        }
    }
}
