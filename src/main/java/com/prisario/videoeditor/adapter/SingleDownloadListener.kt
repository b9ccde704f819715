/*
 * Relays events of a single-file material download, first to the adapter's shared dialog and then
 * to the requesting holder. The dialog is read with !!, so showSingleDownload must have created it
 * first.
 */
package com.prisario.videoeditor.adapter

import download.task.DownloadCallback

class SingleDownloadListener internal constructor(
    val adapter: MainMaterialAdapter<*>,
    val holder: MainMaterialAdapter<*>.MyMaterialHolder
) : DownloadCallback {
    override fun onProgress(url: String, downloadSize: Long, totalSize: Long) {
        adapter.adDialog!!.onProgress(url, downloadSize, totalSize)
        holder.onProgress(url, downloadSize, totalSize)
    }

    override fun onSuccess(url: String) {
        adapter.adDialog!!.onSuccess(url)
        holder.onSuccess(url)

    }

    override fun onError(url: String, code: Int) {
        adapter.adDialog!!.onError(url, code)
        holder.onError(url, code)
    }
}
