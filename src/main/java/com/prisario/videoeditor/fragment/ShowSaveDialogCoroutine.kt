/*
 * Persists the clip fragment's stickers and emits true on the view model's save flow, then on the
 * main thread closes the save dialog and sends a back press through dismissSaveDialogCoroutine.
 */
package com.prisario.videoeditor.fragment

import androidx.appcompat.app.AlertDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShowSaveDialogCoroutine(
    private val fragment: EditClipStickerFragment,
    private val dialog: AlertDialog
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.persistStickers()
        // Skipped when viewModel is null or getSaveFlow returns null; the dialog is still closed
        // afterwards.
        fragment.viewModel?.getSaveFlow()?.emit(true)
        withContext(Dispatchers.Main) {
            dismissSaveDialogCoroutine(dialog, fragment)
        }
    }
}
