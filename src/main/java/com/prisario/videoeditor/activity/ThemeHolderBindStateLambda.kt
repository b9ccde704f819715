/*
 * Reads a theme's download state off the main thread and shows it on the holder's download button.
 */
package com.prisario.videoeditor.activity

import com.prisario.videoeditor.entity.SlideshowEntity
import app.coroutine.FilterDownloadHelper
import app.download.SlideshowThemeFactory
import download.task.DownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ThemeHolderBindStateLambda(
    private val entity: SlideshowEntity,
    private val holder: ThemePreviewActivity.MediaViewHolder.ThemeHolder,
) {
    suspend operator fun invoke() {
        // Runs first so the holder's cachedFiles and queuedFiles are filled in before
        // getDownloadState reads them.
        SlideshowThemeFactory.collectDownloadPaths(
            entity,
            holder.cachedFiles,
            holder.queuedFiles
        )
        val idState = withContext(Dispatchers.IO) {
            FilterDownloadHelper.getDownloadState(
                holder.cacheKey,
                holder.queuedFiles,
                holder.cachedFiles
            )
        }
        // Collapses the state: 0 stays 0, 1 and 2 become 1, and anything else becomes 2.
        holder.binding.downloadButton.setState(
            when (idState) {
                0 -> 0
                1, 2 -> 1
                else -> 2
            }
        )
        // Only states 1 and 2 register the holder's listener under its cacheKey for further
        // updates.
        if (idState == 1 || idState == 2) DownloadManager.addListener(
            holder.cacheKey,
            holder.progressListener
        )
    }
}
