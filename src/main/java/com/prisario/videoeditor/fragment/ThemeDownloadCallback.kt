package com.prisario.videoeditor.fragment

import app.download.SlideshowThemeFactory
import download.task.DownloadCallback

/** Hands a material page's theme download events to its dialog, then to the holder that started it. */
class ThemeDownloadCallback internal constructor(
    private val fragment: TypeMaterialFragment,
    private val holder: TypeMaterialFragment.ThemeHolder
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
        SlideshowThemeFactory.recycle(holder.entity)
        holder.onError(path, errorCode)
    }
}
