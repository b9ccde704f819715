/*
 * Turns the first clip-data item of a picked result into a media entity on the IO dispatcher and
 * drops it when its size is "0" or its id is 0. It then routes the entity by the activity's mode
 * string: edit_photo opens the editor; an empty mode or select_sticker returns GIFs directly and
 * sends other images to cropping; any other mode hands the entity back through invokeReturnResult.
 */
package com.prisario.videoeditor.activity

import android.content.Intent
import com.prisario.videoeditor.entity.MediaEntity
import com.prisario.videoeditor.model.AdHelper
import com.prisario.videoeditor.model.AppSettings
import com.prisario.videoeditor.utils.MediaEntityUtils
import photo.to.video.music.slideshow.R
import app.util2.ToastUtils
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves the first clip-data URI of a picked result into a media entity
 * and forwards it to the editor, the result caller or the sticker picker,
 * depending on the activity's mode.
 */
internal class OnClipDataPicked(private val activity: SelectPhotoActivity, private val intent: Intent?) {
    suspend fun pick() {
        val convertedIntent = intent ?: return
        val clipData = convertedIntent.clipData
        var result = withContext(Dispatchers.IO) {
            MediaEntityUtils.getImageEntity(activity, clipData!!.getItemAt(0).uri)
        }
        if ("0" == result.size || 0 == result.id) {
            ToastUtils.showLongRes(activity, R.string.file_not_exist)
            return
        }
        if (activity.mode == "edit_photo") {
            // Whether or not the features interstitial is shown first, the editor opens with the
            // entity's path and 0.
            if (AppSettings.shouldShowFeaturesAd()) AdHelper.showFeaturesInterstitial(activity) { openEntity(activity, result) } else AppSettings.openEditor(
                activity, result.path, 0
            )
        } else if ("" == activity.mode || "select_sticker" == activity.mode) {
            // The test is a lower-cased substring match, so a path such as /x/a.GIF counts as a
            // GIF.
            if (result.path.lowercase(Locale.getDefault()).contains(".gif")) {
                activity.invokeReturnStickerPath(result.path)
                activity.finish()
            } else {
                activity.invokeStartCrop(result.path, result.rotation)
            }
        } else {
            activity.invokeReturnResult(result)
        }
    }

    private fun openEntity(activity: SelectPhotoActivity, entity: MediaEntity) {
        AppSettings.openEditor(activity, entity.path, 0)
    }
}
