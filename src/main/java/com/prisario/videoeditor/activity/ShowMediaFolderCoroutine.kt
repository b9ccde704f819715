/*
 * Suspends until the view model's media load job finishes and then returns Unit, or returns null
 * at once when no load job is set.
 */
package com.prisario.videoeditor.activity

import com.prisario.videoeditor.model.viewmodel.LoadMediaViewModel

import kotlinx.coroutines.CoroutineScope

internal class ShowMediaFolderCoroutine(private val activity: SelectClipActivity) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        // Waits for the running media load, if any
        val loadJob = (activity.viewModel as LoadMediaViewModel).loadJob ?: return null
        loadJob.join()
        return Unit
    }
}
