/*
 * Hands out two executors that are built lazily, one for network requests and one for network
 * image loads. Each is created on first request under the class lock and reused afterwards.
 * isMainThread lets callers check whether they are on the Android main thread.
 */
package app.net.exec;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {
    private static ThreadPoolExecutor netExecutor = null;

    private static ThreadPoolExecutor imageExecutor = null;

    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * 网络请求线程池
     */
    public static Executor getNetExecutor() {
        if (netExecutor == null) {
            synchronized (ThreadPools.class) {
                if (netExecutor == null) {
                    // Core and maximum size are both three and the queue is unbounded, so at most
                    // three tasks run at once and any further tasks wait in the queue rather than
                    // being rejected.
                    netExecutor = new ThreadPoolExecutor(
                            3,
                            3,
                            1,
                            TimeUnit.MINUTES,
                            new LinkedBlockingQueue<>(),
                            new NamedThreadFactory("l-net"));
                }
            }
        }
        return netExecutor;
    }

    /**
     * 网络图片请求线程池
     */
    public static Executor getImageExecutor() {
        if (imageExecutor == null) {
            synchronized (ThreadPools.class) {
                if (imageExecutor == null) {
                    // Sized like the network pool, but its threads are named l-netImage-0,
                    // l-netImage-1 and so on, which keeps them apart from the l-net threads.
                    imageExecutor = new ThreadPoolExecutor(
                            3,
                            3,
                            1,
                            TimeUnit.MINUTES,
                            new LinkedBlockingQueue(),
                            new NamedThreadFactory("l-netImage"));
                }
            }
        }
        return imageExecutor;
    }
}
