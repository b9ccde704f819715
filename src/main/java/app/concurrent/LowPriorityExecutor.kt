/*
 * Runs every submitted task on one shared cached pool, which reuses idle threads and creates new
 * ones at minimum priority when none are free.
 */
package app.concurrent

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

/**
 * 低优先级任务共享的缓存线程池。
 */
object LowPriorityExecutor {

    private val threadFactory = ThreadFactory(::newLowPriorityThread)
    private val executor: ExecutorService = Executors.newCachedThreadPool(threadFactory)

    private fun newLowPriorityThread(runnable: Runnable): Thread {
        return Thread(runnable).apply {
            priority = Thread.MIN_PRIORITY
        }
    }

    fun execute(task: Runnable) {
        executor.execute(task)
    }
}
