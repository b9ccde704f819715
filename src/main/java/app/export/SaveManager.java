/*
 * Process-wide holder of the latest save task. start records the task and runs it on the proxy
 * executor, and the other methods read progress, paths and completion from it or forward cancel
 * and callback.
 */
package app.export;

import java.util.List;

import threadpool.ProxyThreadPools;

// 持有当前导出任务的引用，负责启动任务
public class SaveManager {
    private static volatile SaveManager instance;
    private SaveTask currentTask;

    /**
     * Double-checked locking; the volatile field publishes the fully built instance to other
     * threads.
     */
    public static SaveManager getInstance() {
        if (instance == null) {
            synchronized (SaveManager.class) {
                if (instance == null) {
                    instance = new SaveManager();
                }
            }
        }
        return instance;
    }

    private SaveManager() {
    }

    public void cancel() {
        if (this.currentTask != null) {
            this.currentTask.cancel();
        }
    }

    /**
     * A previous task is replaced without being cancelled, so later calls only reach the newest
     * one.
     */
    public void start(SaveTask task) {
        this.currentTask = task;
        ProxyThreadPools.getProxyExecutor().execute(task);
    }

    public int getProgress() {
        return this.currentTask == null ? 0 : this.currentTask.getProgress();
    }

    public List<String> getSavedPaths() {
        return this.currentTask == null ? null : this.currentTask.getSavedPaths();
    }

    /**
     * With no task this reports finished; otherwise progress must be exactly 100.
     */
    public boolean isFinished() {
        return this.currentTask == null || this.currentTask.getProgress() == 100;
    }

    /**
     * Must follow start; with no current task the callback is dropped.
     */
    public void setCallback(SaveProgressListener callback) {
        if (currentTask != null) {
            this.currentTask.setCallback(callback);
        }
    }
}
