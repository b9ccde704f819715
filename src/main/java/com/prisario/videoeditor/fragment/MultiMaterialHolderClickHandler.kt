/*
 * Handles a tap on a multi-material holder. It reads the download state on the IO dispatcher, then
 * opens the preview, ignores the tap, or starts a download. A download starts only when a network
 * is available, after the progress view and download icon are updated. The holder is passed as the
 * listener.
 */
package com.prisario.videoeditor.fragment

import android.view.View

import com.prisario.videoeditor.base.BaseActivity

import photo.to.video.music.slideshow.R

import app.util2.NetworkUtils
import app.util2.ToastUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.coroutine.FilterDownloadHelper

internal class MultiMaterialHolderClickHandler(
    private val holder: SelectMaterialFragment.MultiMaterialHolder,
    private val activity: BaseActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the lookup runs on IO; afterwards execution returns to the calling context for the
        // view changes below.
        val state = withContext(Dispatchers.IO, MultiMaterialHolderStateLoader(holder))
        if (state == 3) {
            holder.onPreviewClick()
        }
        // States 1 and 2 end here; any value outside 0 to 3 also does nothing.
        if (state == 1 || state == 2) {
            return
        }
        // state 0: not downloaded yet, so start the download
        if (state == 0) {
            if (!NetworkUtils.isNetworkAvailable(activity.applicationContext)) {
                ToastUtils.showResIdWithDuration(
                    activity,
                    R.string.network_request_exception,
                    500
                )
            } else {
                holder.progressView.setState(1)
                holder.downloadIconView.visibility = View.GONE
                FilterDownloadHelper.download(
                    holder.materialId,
                    holder.previewUrl,
                    holder.downloadUrl,
                    holder
                )
            }
        }
    }
}
