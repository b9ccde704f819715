/*
 * Loads the media sets for one mode into the view model, first starting a media scan when no sets
 * exist. The scan job is stored on the view model and created under its lock, so concurrent
 * loaders wait on one scan.
 */
package com.prisario.videoeditor.model.viewmodel

import androidx.lifecycle.viewModelScope
import com.prisario.mediasdk.common.utils.ArrayUtils
import com.prisario.videoeditor.entity.MediaSet
import com.prisario.videoeditor.model.AsyncMediaScanTask
import com.prisario.videoeditor.model.MediaBucketManager
import dialog.FolderPopupWindow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.suspendCoroutine

/**
 * 按模式加载媒体集，必要时先扫描媒体库
 */
class MediaModeLoader(
    private val model: LoadMediaViewModel,
    private val mode: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (ArrayUtils.isEmpty(MediaBucketManager.getInstance().getAllMediaSets())) {
            synchronized(model.lock) {
                // Checked inside the lock so only the first caller creates the job, and later
                // callers reuse it.
                if (model.scanJob == null) {
                    model.scanJob = model.viewModelScope.launch(Dispatchers.Default) {
                        // Bridges the callback-based scan into the coroutine, so the job completes
                        // only when onFinish resumes it.
                        suspendCoroutine<Unit> { continuation ->
                            val mediaScanTask = AsyncMediaScanTask().apply {
                                setCallback(object : AsyncMediaScanTask.ScanCallback {
                                    override fun onFinish() {
                                        continuation.resumeWith(kotlin.Result.success(Unit))
                                    }
                                })
                            }

                            mediaScanTask.execute()
                        }
                    }
                }
            }
        }

        // Waits at most 5000 ms, and on timeout the code goes on to read whatever sets exist.
        withTimeoutOrNull(5000) {
            model.scanJob?.join()
        }

        synchronized(model.lock) {
            val buckets: List<MediaSet> = MediaBucketManager.getInstance().getCurrentMediaSets(mode)
            val mediaScan = FolderPopupWindow.createDisplayList(buckets, mode)
            // If the caller's scope was cancelled, its result is dropped instead of overwriting
            // mediaSets.
            if (scope.isActive) {
                model.mediaSets = mediaScan
            }
        }

    }
}
