/*
 * Shows a loading dialog while a media codec connects and hides it when finishConnecting is called
 * or after five seconds. connecting parks a continuation in onFinish, and finishConnecting resumes
 * it.
 */
package com.prisario.videoeditor.model

import androidx.lifecycle.lifecycleScope
import com.prisario.mediasdk.module.mediacodec.MediaCodecManager
import com.prisario.videoeditor.base.BaseActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class LoadingConnectingCallback(val activity: BaseActivity) :
    MediaCodecManager.Callback {
    var onFinish: Continuation<Unit>? = null

    override fun connecting() {
        activity.showLoadingDialog(true, "")
        activity.lifecycleScope.launch {
            // Yields Unit when the continuation is resumed, and null only when 5000 ms pass first.
            val timeout = withTimeoutOrNull(5000) {
                suspendCancellableCoroutine<Unit> {
                    onFinish = it
                }
            }
            if (timeout == null) {
                activity.dismissLoading()
                onFinish = null
            }
        }
    }

    override fun finishConnecting() {
        activity.dismissLoading()
        onFinish?.resume(Unit)
        // Cleared after resuming, because resuming the same continuation twice throws.
        onFinish = null
    }
}
