/*
 * Loads a video entity from a URI off the main thread and then places it into the clip selection
 * screen. If the entity's bucket differs from the current one and the select mode is not 10, only
 * that bucket is refreshed; otherwise the entity is added to the view model directly. Selection
 * listeners, the folder popup and a centred clip preview are then updated.
 */
package com.prisario.videoeditor.activity

import android.net.Uri
import com.prisario.videoeditor.model.MediaBucketManager
import com.prisario.videoeditor.model.viewmodel.LoadMediaViewModel
import com.prisario.videoeditor.utils.DisplayUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull

internal class ClipDelayCoroutine(
    private val scope: CoroutineScope,
    private val activity: SelectClipActivity,
    private val uri: Uri,
) {
    suspend operator fun invoke() {
        // Uses async rather than withContext so the load keeps running past the timeout and can be
        // awaited a second time in the slow path.
        val deferred = scope.async(Dispatchers.IO) {
            MediaEntityLoadCoroutine(activity, uri)()
        }
        // The loading dialog is only shown when loading takes longer than a second
        val entity = withTimeoutOrNull(1000) {
            DeferredAwaitCoroutine(deferred)()
        } ?: run {
            activity.showLoading("")
            deferred.await()
        }
        // Reached on both the fast and slow paths, so hideLoading is called even when no dialog
        // was shown.
        activity.hideLoading()
        if (entity == null) return
        if (activity.getCurrentBucketId() != entity.bucketId && activity.viewModel.getSelectMode() != 10) {
            MediaBucketManager.getInstance().refreshBucket(entity.bucketId, false)
        } else {
            activity.viewModel.addMedia(entity)
            activity.getMediaFragment()?.onRefresh()
        }
        activity.viewModel.notifySelectedChanged(activity.viewModel.getSelectedList())
        activity.folderPopupWindow?.refreshBucket(entity.bucketId)
        val location = intArrayOf(
            DisplayUtils.getScreenWidth(activity) / 2,
            DisplayUtils.getScreenHeight(activity) / 2
        )
        activity.showClipEntity(entity, location)
        // Cleared only after a non-null entity has been shown; a null result returns early and
        // leaves videoCapture set.
        activity.videoCapture = null
    }
}
