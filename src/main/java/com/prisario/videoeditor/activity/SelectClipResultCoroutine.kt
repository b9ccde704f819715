/*
 * Loads a media entity from a captured photo URI on the IO dispatcher and places it into the
 * selection screen with a default duration. The entity then updates the bucket or view model, the
 * selection listeners and the folder popup, and the preview opens at screen centre.
 */
package com.prisario.videoeditor.activity

import android.net.Uri
import com.prisario.videoeditor.model.MediaBucketManager
import com.prisario.videoeditor.model.viewmodel.LoadMediaViewModel
import com.prisario.videoeditor.utils.DisplayUtils
import com.prisario.videoeditor.utils.TimeConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SelectClipResultCoroutine(
    private val activity: SelectClipActivity,
    private val uri: Uri,
) {
    suspend operator fun invoke() {
        val entity = withContext(Dispatchers.IO) {
            LoadMediaFromUri(activity, uri)()
        }
        // The duration is overwritten with a fixed default, whatever the load produced.
        entity.duration = TimeConstants.DEFAULT_DURATION
        if (activity.getCurrentBucketId() != entity.bucketId && activity.viewModel.getSelectMode() != 10) {
            // The refresh flag here is true, whereas the video path passes false.
            MediaBucketManager.getInstance().refreshBucket(entity.bucketId, true)
        } else {
            activity.viewModel.addMedia(entity)
            activity.getMediaFragment()?.onRefresh()
        }
        activity.viewModel.notifySelectedChanged(activity.viewModel.getSelectedList())
        activity.folderPopupWindow?.refreshBucket(entity.bucketId)
        val centerLocation = intArrayOf(
            DisplayUtils.getScreenWidth(activity) / 2,
            DisplayUtils.getScreenHeight(activity) / 2
        )
        // onEditStart is called on the media fragment before the clip preview opens.
        activity.getMediaFragment()?.onEditStart()
        activity.showClipEntity(entity, centerLocation)
        // Clearing photoCapture comes last, after the entity has been shown.
        activity.photoCapture = null
    }
}
