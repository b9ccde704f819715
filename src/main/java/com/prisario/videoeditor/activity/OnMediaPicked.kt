/*
 * Resolves a picked URI into a media entity on the IO dispatcher, adds it to the shown list or
 * only to its bucket's count, re-sorts the media and refreshes the folder popup for that bucket,
 * then routes the entity by the activity's mode.
 */
package com.prisario.videoeditor.activity

import android.net.Uri
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.model.MediaBucketManager
import com.prisario.videoeditor.model.viewmodel.LoadMediaViewModel
import com.prisario.videoeditor.utils.MediaEntityUtils
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves a picked image URI into a media entity, updates the media list
 * and forwards the entity according to the activity's mode.
 */
internal class OnMediaPicked(private val activity: SelectPhotoActivity, private val uri: Uri) {
    suspend fun pick() {
        val entity = withContext(Dispatchers.IO) { MediaEntityUtils.getImageEntity(activity, uri) }
        // When the entity is in a bucket other than the shown one and load mode is not 10, only
        // that bucket's count is updated; otherwise the entity joins the shown list and the photo
        // fragment refreshes.
        if (activity.mediaSetId != entity.bucketId && (activity.viewModel as LoadMediaViewModel).loadMode() != 10) {
            MediaBucketManager.getInstance().countInBucket(entity.bucketId, true)
        } else {
            activity.viewModel.addEntity(entity)
            activity.photoFragment!!.onRefresh()
        }
        activity.viewModel.reloadWithSort(activity.viewModel.currentSortType())
        activity.folderPopup?.refreshBucket(entity.bucketId)
        if (activity.mode == "edit_photo") {
            // Opens the editor on the camera file's path, not on the resolved entity's path.
            AppSettings.openEditor(activity, activity.cameraFile!!.absolutePath, 0)
        } else if ("" == activity.mode || "select_sticker" == activity.mode) {
            if (entity.path.lowercase(Locale.getDefault()).contains(".gif")) {
                activity.invokeReturnStickerPath(entity.path)
                activity.finish()
            } else {
                activity.invokeStartCrop(entity.path, entity.rotation)
            }
        } else {
            activity.invokeReturnResult(entity)
        }
    }
}
