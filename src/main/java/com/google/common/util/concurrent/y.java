/*
 * Static helpers that pass a task to a ListeningExecutorService's submit overloads and return the
 * handle typed as a plain Future.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public final class y {

    public static Future a(ListeningExecutorService executorService, Runnable runnable) {
        return executorService.submit(runnable);
    }

    /**
     * The returned Future yields the given result once the runnable completes normally.
     */
    public static Future b(ListeningExecutorService executorService, Runnable runnable, @ParametricNullness Object result) {
        return executorService.submit(runnable, result);
    }

    public static Future c(ListeningExecutorService executorService, Callable callable) {
        return executorService.submit(callable);
    }
}
