/*
 * Handles the confirm button of a dialog. When the view model has a non-empty selection, it shows
 * loading and launches the confirm-selection task in the activity's lifecycle scope.
 */
package com.prisario.videoeditor.activity

import androidx.lifecycle.lifecycleScope
import com.prisario.videoeditor.utils.DialogUtils
import kotlinx.coroutines.launch

class ConfirmCallback(private val activity: SelectClipActivity) : DialogUtils.Callback {
    override fun onConfirm() {
        // An empty selection gives null here, so nothing is shown or launched.
        activity.requireViewModel().selectedMedia().takeIf { it.isNotEmpty() }
            ?.also { activity.showLoading("") }
            ?.also {
                activity.lifecycleScope.launch {
                    activity.confirmSelectionTask(it)
                }
            }
    }
}
