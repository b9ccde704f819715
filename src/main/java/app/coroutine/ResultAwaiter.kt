/*
 * Suspends a coroutine until a string download enqueued through DownloadManager reports back, then
 * resumes it through ContinuationListener with the error code from onError. While progress
 * arrives, a cancelled coroutine cancels that download by its url.
 */
package app.coroutine

import download.task.DownloadCallback
import download.task.DownloadManager
import download.task.StringRequest
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object ResultAwaiter {

	suspend fun awaitInteger(url: String?): Int = suspendCancellableCoroutine {
		val task = ReadTask()
		DownloadManager.enqueue(
			StringRequest().withUrl(url!!)
				.withTask(task)
				.withCallback(ContinuationListener(it))
		)
	}

	class ContinuationListener(private val continuation: CancellableContinuation<Int>) : DownloadCallback {

		override fun onProgress(url: String, downloadLength: Long, contentLength: Long) {
			// Cancellation is only checked when a progress event arrives.
			if (continuation.isCancelled) {
				DownloadManager.cancelTask(url)
			}
		}

		override fun onSuccess(url: String) {

		}

		override fun onError(url: String, errorCode: Int) {
			continuation.resume(errorCode)
		}

	}

}
