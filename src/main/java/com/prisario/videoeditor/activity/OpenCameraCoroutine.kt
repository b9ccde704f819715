/*
 * Builds a new camera file path under PathUtils.CAMERA_DIR and gives the activity both the File
 * and a Uri for it; cameraFile is assigned first because the Uri step reads it back.
 */
package com.prisario.videoeditor.activity

import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.prisario.videoeditor.utils.PathUtils
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class OpenCameraCoroutine(private val activity: SelectPhotoActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var file = File(PathUtils.CAMERA_DIR)
        if (!file.exists()) file.mkdirs()
        file = File(file, PathUtils.createCameraFileName())
        activity.cameraFile = file

        // API 24 and above gets a FileProvider content Uri with authority packageName +
        // ".fileProvider"; older versions get a plain file Uri.
        activity.setCameraUri(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                FileProvider.getUriForFile(
                    activity, activity.packageName + ".fileProvider", activity.cameraFile!!
                )
            else Uri.fromFile(activity.cameraFile)
        )
    }
}
