/*
 * After the save dialog is confirmed, saves the doodles and emits true on the view model's
 * stickerSaveFlow; the emit is skipped if either of those is null.
 */
package com.prisario.videoeditor.fragment

import androidx.appcompat.app.AlertDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 保存对话框确认后的异步逻辑：保存贴纸并通知，然后在主线程关闭对话框并返回。
 */
class SaveDialogAction(
    private val fragment: EditStickerFragment,
    private val dialog: androidx.appcompat.app.AlertDialog
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.saveDoodles()
        fragment.viewModel?.stickerSaveFlow?.emit(true)
        // The dialog and navigation calls run on the main thread, and hasChanges is cleared before
        // onBackPressed is called.
        withContext(Dispatchers.Main) {
            dialog.dismiss()
            fragment.hasChanges = false
            fragment.baseActivity.onBackPressed()
        }
    }
}
