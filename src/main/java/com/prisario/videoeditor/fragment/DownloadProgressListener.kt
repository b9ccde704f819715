/*
 * Relays each download callback for one theme to the fragment's download dialog first and then to
 * the theme's holder. Every callback asserts the dialog non-null, so it must be set before the
 * download reports anything.
 */
package com.prisario.videoeditor.fragment

import download.task.DownloadCallback
import app.download.SlideshowThemeFactory

class DownloadProgressListener internal constructor(
    private val fragment: TypeThemeFragment,
    private val holder: TypeThemeFragment.ThemeHolder
) : DownloadCallback {

    override fun onProgress(path: String, progress: Long, total: Long) {
        fragment.downloadDialog!!.onProgress(path, progress, total)
        holder.onProgress(path, progress, total)
    }

    override fun onSuccess(path: String) {
        fragment.downloadDialog!!.onSuccess(path)
        holder.onSuccess(path)
    }

    override fun onError(path: String, errorCode: Int) {
        fragment.downloadDialog!!.onError(path, errorCode)
        // The entity is recycled before the holder hears of the error.
        SlideshowThemeFactory.recycle(holder.entity)
        holder.onError(path, errorCode)
    }
}
