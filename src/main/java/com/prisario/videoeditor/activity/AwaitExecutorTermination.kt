/*
 * Shuts down the shared executor, waits for its queued tasks to finish, and then releases it.
 * After that it logs the release and hides the loading indicator on the main thread.
 */
package com.prisario.videoeditor.activity

import common.ExecutorManager
import com.prisario.videoeditor.utils.CoroutineTags
import com.prisario.videoeditor.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AwaitExecutorTermination(private val activity: SelectClipActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        ExecutorManager.getInstance().shutdown()
        // Waits at most 60 (in the unit ExecutorManager uses). If this returns false, nothing is
        // released, logged or hidden, so loading stays visible.
        if (ExecutorManager.getInstance().awaitTermination(60L)) {
            ExecutorManager.getInstance().release()
            LogUtils.log(
                CoroutineTags.tag(scope),
                "awaitTermination--release",
            )
            // hideLoading touches the UI, so the call is moved onto the main dispatcher.
            withContext(Dispatchers.Main) {
                AfterAwaitUpdate(activity).invoke()
            }
        }
    }
}
