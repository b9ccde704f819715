/*
 * Lazily builds one shared thread pool on first use, and all three getters return that same
 * executor. The pool has 2 core threads, a maximum of three times the processor count, an
 * unbounded queue, and core threads that may stop after one idle minute.
 */
package threadpool;

import com.prisario.mediasdk.common.utils.LogUtil;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.net.exec.NamedThreadFactory;
import app.net.exec.ThreadPools;

/**
 * @deprecated 只做业务线程的替代
 */
@Deprecated(since = "只做业务线程的替代")
public class ProxyThreadPools {
    private static ThreadPoolExecutor proxyPool;

    private static void ensurePool() {
        LogUtil.i("ThreadFactory", "checkProxyThreadPool()");
        // Null is checked before and after taking the lock, so only the first caller builds the
        // pool and later calls skip the lock.
        if (proxyPool == null) {
            synchronized (ThreadPools.class) {
                if (proxyPool == null) {
                    int threadNum = Runtime.getRuntime().availableProcessors();

                    int minSize = 2;
                    // Example: on 8 processors the maximum is 24 threads, with 2 core threads.
                    int maxSize = threadNum * 3;
                    proxyPool = new ThreadPoolExecutor(
                            minSize,
                            maxSize,
                            1,
                            TimeUnit.MINUTES,
                            new LinkedBlockingQueue<>(),
                            new NamedThreadFactory("proxy-thread_pool"));
                    // Core threads also expire after the one-minute keep-alive, so an idle pool
                    // ends up holding no threads.
                    proxyPool.allowCoreThreadTimeOut(true);
                }
            }
            proxyPool.allowCoreThreadTimeOut(true);
        }
    }

    public static Executor getProxyExecutor() {
        ensurePool();
        return proxyPool;
    }

    public static Executor getBackgroundExecutor() {
        ensurePool();
        return proxyPool;
    }

    public static Executor getExecutor() {
        return getBackgroundExecutor();
    }
}
