/*
 * Runs the save path behind a dialog. It closes the dialog and emits true on the view model's
 * filter save flow. It passes mediaItems to the repository on the IO dispatcher, then clears the
 * modified flag, shows a success toast and goes back.
 */
package com.prisario.videoeditor.fragment

import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import photo.to.video.music.slideshow.R
import app.util2.ToastUtils

internal class FilterSaveDialogLambda(
    private val dialog: AlertDialog,
    private val fragment: EditFilterFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        dialog.dismiss()
        fragment.viewModel?.getFilterSaveFlow()?.emit(true)
        // Write the edited media data off the main thread
        withContext(Dispatchers.IO) {
            filterSaveOverride(fragment)
        }
        // Once withContext returns, the remaining steps run on the caller's dispatcher.
        fragment.modified = false
        ToastUtils.showLong(fragment.requireContext(), fragment.getString(R.string.save_success))
        fragment.baseActivity.onBackPressed()
    }
}
