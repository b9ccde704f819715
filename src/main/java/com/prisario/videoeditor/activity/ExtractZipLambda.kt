/*
 * Unpacks a theme's downloaded archive, found through its zipPath, into the theme's own path.
 */
package com.prisario.videoeditor.activity

import app.coroutine.FilterDownloadHelper
import com.prisario.videoeditor.utils.ZipUtils

class ExtractZipLambda(private val holder: ThemePreviewActivity.MediaViewHolder.ThemeHolder) {
    suspend operator fun invoke() {
        // Any failure, including a null theme, is printed and swallowed, so callers never see it.
        try {
            ZipUtils.unzip(
                FilterDownloadHelper.getLocalPath(holder.theme!!.zipPath),
                holder.theme!!.path
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
