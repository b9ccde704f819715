/*
 * Fans each download callback out to two receivers: the activity's download dialog, when one is
 * set, and the theme holder's own progress listener, with path, byte counts and error code passed
 * unchanged.
 */
package com.prisario.videoeditor.activity

import download.task.DownloadCallback

class DownloadProgressListener(
    private val activity: ThemePreviewActivity,
    private val holder: ThemePreviewActivity.MediaViewHolder.ThemeHolder,
) : DownloadCallback {
    override fun onProgress(path: String, downloaded: Long, total: Long) {
        // With no dialog set, the safe call skips it and only the holder hears the event.
        activity.downloadDialog?.onProgress(path, downloaded, total)
        holder.progressListener.onProgress(path, downloaded, total)
    }

    override fun onSuccess(path: String) {
        activity.downloadDialog?.onSuccess(path)
        holder.progressListener.onSuccess(path)
    }

    override fun onError(path: String, error: Int) {
        activity.downloadDialog?.onError(path, error)
        holder.progressListener.onError(path, error)
    }
}
