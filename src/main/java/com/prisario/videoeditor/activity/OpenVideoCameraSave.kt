/*
 * Prepares a video capture target the same way as the photo path, using a new video file name and
 * onVideoCaptured. The shared cameraFile field is overwritten on each call.
 */
package com.prisario.videoeditor.activity

import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.prisario.videoeditor.utils.PathUtils
import java.io.File

internal fun SelectClipActivity.openVideoCameraSave() {
    val cameraDir = File(PathUtils.cameraDirectory)
    if (!cameraDir.exists()) {
        cameraDir.mkdirs()
    }
    cameraFile = File(cameraDir, PathUtils.newVideoFileName())
    // cameraFile was assigned just above, so the non-null assertion holds here.
    val videoCaptureURI: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        FileProvider.getUriForFile(
            this,
            packageName + ".fileProvider",
            cameraFile!!
        )
    } else {
        Uri.fromFile(cameraFile)
    }
    onVideoCaptured(videoCaptureURI)
}
