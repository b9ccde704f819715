/*
 * Starts a picker for media type codes 0 to 4 and returns without doing anything for any other
 * code. Codes 0 to 4 choose between a get-content intent for any file and a pick intent on the
 * image or video store. Codes 0, 3 and 4 also allow multiple selection.
 */
package com.prisario.videoeditor.utils

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import com.prisario.mediasdk.common.utils.DebugUtils
import app.util2.ToastUtils
import photo.to.video.music.slideshow.R

object MediaPicker {
    fun pickMedia(mediaType: Int, activity: Activity) {
        // 0：任意文件；1、4：图片；2、3：视频
        val intent = when (mediaType) {
            0 -> Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "*/*"
            }

            1, 4 -> Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )

            2, 3 -> Intent(
                Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            )

            else -> return
        }
        // 0、3、4 允许多选
        if (mediaType == 0 || mediaType == 3 || mediaType == 4) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        try {
            // Pinning the intent to one component makes startActivityForResult throw when that
            // component is absent. The catch below turns that into a log entry and a short toast.
            intent.setClassName(
                "com.google.android.apps.photos",
                "com.google.android.apps.photos.picker.external.ExternalPickerActivity"
            )
            activity.startActivityForResult(intent, 23)
        } catch (e: Exception) {
            DebugUtils.log()
            e.printStackTrace()
            ToastUtils.showShort(activity, activity.getString(R.string.p_no_app))
        }
    }
}
