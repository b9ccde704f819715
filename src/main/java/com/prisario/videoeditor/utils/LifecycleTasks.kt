package com.prisario.videoeditor.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs work off the main thread inside a lifecycle: the task runs on IO, the result is handed to
 * onResult on the main thread, and both are dropped when the lifecycle is destroyed first.
 */
object LifecycleTasks {

    fun <T> runWithLifecycle(lifecycle: Lifecycle, task: () -> T, onResult: (T) -> Unit) {
        // The lifecycle's scope runs on the main thread and is cancelled on destroy, so onResult
        // is skipped then; a task already running still finishes on IO.
        lifecycle.coroutineScope.launch {
            val result = withContext(Dispatchers.IO) { task() }
            onResult(result)
        }
    }
}
