package core;

import threadpool.ProxyThreadPools;

/**
 * Runs background work on the shared proxy pool.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        // Returns at once; the task runs later on a pool thread.
        ProxyThreadPools.getBackgroundExecutor().execute(task);
    }
}
