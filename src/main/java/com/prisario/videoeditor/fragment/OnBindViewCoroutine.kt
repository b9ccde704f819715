/*
 * Saves the fragment's doodles, clears its unsaved-changes flag and emits true on the view model's
 * sticker save flow, then performs a back press on the main thread.
 */
package com.prisario.videoeditor.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OnBindViewCoroutine(
    private val fragment: EditStickerFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.saveDoodles()
        fragment.hasChanges = false
        // Skipped when viewModel or stickerSaveFlow is null; the back press below still happens.
        fragment.viewModel?.stickerSaveFlow?.emit(true)
        withContext(Dispatchers.Main) {
            fragment.baseActivity.onBackPressed()
        }
    }
}
