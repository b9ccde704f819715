/*
 * Prepares a photo capture target for SelectClipActivity. It creates the camera directory when
 * absent, stores a freshly named image file in the activity's cameraFile, converts it to a URI and
 * passes that URI to onImageCaptured.
 */
package com.prisario.videoeditor.activity

import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.prisario.videoeditor.utils.PathUtils
import java.io.File

internal fun SelectClipActivity.openCameraSave() {
    val cameraDir = File(PathUtils.cameraDirectory)
    if (!cameraDir.exists()) {
        cameraDir.mkdirs()
    }
    cameraFile = File(cameraDir, PathUtils.newImageFileName())
    // From API 24 the URI is a content URI from the FileProvider authority
    // "<packageName>.fileProvider"; older releases use a plain file URI.
    val imageCaptureURI: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        FileProvider.getUriForFile(
            this,
            packageName + ".fileProvider",
            cameraFile!!
        )
    } else {
        Uri.fromFile(cameraFile)
    }
    onImageCaptured(imageCaptureURI)
}
