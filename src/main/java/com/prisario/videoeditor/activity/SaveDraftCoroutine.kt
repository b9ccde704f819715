/*
 * Releases the resource manager and repository state, logs the size of the repository's
 * dataOperate, then hides loading and closes the selection screen.
 */
package com.prisario.videoeditor.activity

import com.prisario.videoeditor.entity.MediaDataRepository
import com.prisario.videoeditor.utils.CoroutineTags
import com.prisario.videoeditor.utils.LogUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import manager.ResourceManager

internal class SaveDraftCoroutine(private val activity: SelectClipActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        ResourceManager.getInstance().release()
        MediaDataRepository.onDestory()
        LogUtils.debug(CoroutineTags.tag(coroutineScope), "size:" + MediaDataRepository.dataOperate!!.size)
        // Hiding loading and finishing the activity touch the UI, so they switch to the main
        // thread in case this runs on another dispatcher.
        withContext(Dispatchers.Main) {
            activity.finishLoading()
            activity.finish()
        }
    }
}
