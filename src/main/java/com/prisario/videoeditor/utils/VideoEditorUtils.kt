/*
 * Static helpers for Java and Kotlin callers that launch work in coroutines, collect flows tied to
 * a lifecycle and query lists. Most launchers hand a Runnable, Callable or suspend block to a
 * CoroutineScope, or to a LifecycleOwner's lifecycleScope, on a chosen dispatcher and return the
 * Job. The nested objects expose dispatchers and a launcher as plain methods. runWithLoading races
 * a background block against a delay and shows the activity's loading indicator only when the
 * block takes longer than the delay.
 */
package com.prisario.videoeditor.utils

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.prisario.videoeditor.base.BaseActivity
import java.util.concurrent.Callable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

object VideoEditorUtils {

    /**
     * Points at the object itself, so Java code can reach it as a static field.
     */
    @JvmField
    val instance: VideoEditorUtils = this

    @JvmStatic
    fun <T> countMatching(list: List<T>, filter: (T) -> Boolean): Int {
        return list.count(filter)
    }

    @JvmStatic
    fun <T> indexOfFirstMatch(list: List<T>, filter: (T) -> Boolean): Int {
        return list.indexOfFirst(filter)
    }

    fun <T> collectWithLifecycleOwner(lifecycleOwner: LifecycleOwner, flow: SharedFlow<T>, observer: Observer<T>) {
        // launchWhenResumed suspends collection while the owner is below RESUMED and cancels it
        // when the lifecycle is destroyed, so the observer is never called on a destroyed owner.
        lifecycleOwner.lifecycleScope.launchWhenResumed {
            flow.collect { observer.onChanged(it) }
        }
    }

    /**
     * Looks on the view and then its parents, and returns null when none of them has an owner set.
     */
    fun findLifecycleOwner(v: View): LifecycleOwner? {
        return ViewTreeLifecycleOwner.get(v)
    }

    fun getFragmentScope(fragment: Fragment): LifecycleCoroutineScope {
        return fragment.lifecycleScope
    }

    fun isContextReady(context: Context): Boolean {
        return CoroutineDispatcherProvider.isContextReady(context)
    }

    fun launchInScope(
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return scope.launch(dispatcher, block = block)
    }

    fun launch(scope: CoroutineScope, dispatcher: CoroutineDispatcher, runnable: Runnable): Job {
        // The runnable runs inside the coroutine body, so cancelling the Job does not stop a run
        // that has already started.
        return scope.launch(dispatcher) { runnable.run() }
    }

    fun <V> launchAndCallBackToMainWithLifecycle(
        lifecycleOwner: LifecycleOwner,
        dispatcher: CoroutineDispatcher,
        callable: Callable<V>,
        consumer: androidx.core.util.Consumer<V>
    ): Job {
        // The callable runs on the given dispatcher, and only its result is passed to the main
        // thread. If the callable throws, the consumer is never called.
        return lifecycleOwner.lifecycleScope.launch(dispatcher) {
            val result = callable.call()
            withContext(Dispatchers.Main) { consumer.accept(result) }
        }
    }

    fun launchWhenResumed(lifecycleOwner: LifecycleOwner, block: Runnable) {
        lifecycleOwner.lifecycleScope.launchWhenResumed { block.run() }
    }

    fun launchRunnable(scope: CoroutineScope, dispatcher: CoroutineDispatcher, runnable: Runnable): Job =
        launch(scope, dispatcher, runnable)

    fun launchWithLifecycle(
        lifecycleOwner: LifecycleOwner,
        dispatcher: CoroutineDispatcher,
        runnable: Runnable
    ): Job {
        return lifecycleOwner.lifecycleScope.launch(dispatcher) { runnable.run() }
    }

    object DispatcherProvider {
        @JvmField
        val instance: DispatcherProvider = this
        /**
         * Both names return Dispatchers.IO.
         */
        fun getIODispatcher(): CoroutineDispatcher = getIoDispatcher()
        fun getDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default
        fun getIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
    }

    /** Runs the runnable in the owner's lifecycle scope on the dispatcher. */
    object TaskHelper {
        @JvmStatic
        fun launch(lifecycleOwner: LifecycleOwner, dispatcher: CoroutineDispatcher, runnable: Runnable): Job =
            lifecycleOwner.lifecycleScope.launch(dispatcher) { runnable.run() }
    }

    object Contexts {
        @JvmStatic
        fun io(): CoroutineContext = Dispatchers.IO
    }

    @JvmStatic
    fun launchIo(scope: CoroutineScope, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(context, block = block)

    /** The dispatcher a background load runs on. */
    enum class Options(val value: CoroutineDispatcher) {
        DEFAULT(Dispatchers.Default)
    }

    // Runs the block and only shows the loading indicator if it is still running after the delay.
    suspend fun <T> runWithLoading(
        activity: BaseActivity,
        delay: Long = 1000L,
        dispatcher: CoroutineContext = DispatcherProvider.getIoDispatcher(),
        block: suspend () -> T
    ): T {
        // The scope is built from the caller's context, so the deferred is a child of the caller's
        // job, and cancelling the caller also cancels the block.
        val deferred = CoroutineScope(coroutineContext).async(dispatcher) {
            block()
        }
        var result: T? = null
        // On timeout only this wait is cancelled and the deferred keeps running. With a delay of
        // 1000 ms, a block that takes 300 ms returns here with no indicator. A block that takes
        // 2500 ms shows the indicator at about 1000 ms and hides it at about 2500 ms.
        val completed = withTimeoutOrNull(delay) {
            result = deferred.await()
        }
        // completed is Unit when the await finished in time and null on timeout, so a block that
        // returns null still takes this path.
        if (completed != null) {
            @Suppress("UNCHECKED_CAST")
            return result as T
        }

        // The UI call has to run on the main thread.
        withContext(Dispatchers.Main) {
            activity.showLoading("")
        }
        val value = try {
            deferred.await()
        } finally {
            // Runs whether the await succeeds, the block throws or the caller is cancelled, so the
            // indicator is always hidden here.
            withContext(NonCancellable + Dispatchers.Main) {
                com.prisario.videoeditor.utils.BaseActivityUtils.hideLoading(activity)
            }
        }

        return value
    }

    /**
     * Prints each emitted Int to standard output.
     */
    private val fl = object : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            println(value)
        }
    }

}
