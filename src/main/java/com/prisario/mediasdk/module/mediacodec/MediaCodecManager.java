package com.prisario.mediasdk.module.mediacodec;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Front door of the ffmpeg jobs of the editor screens (trim, cut, music cut). It holds the
 * screen it works for, tells the screen's Callback while the ffmpeg worker is being connected,
 * runs each task through FfmpegTaskManager and reports progress, finish and failure to the
 * task's TaskCallback on the main thread. A screen that binds its lifecycle is dropped when it
 * is destroyed.
 */
public final class MediaCodecManager {

    private static final String TAG = "MediaCodecManager";
    private static final MediaCodecManager INSTANCE = new MediaCodecManager();

    /** Told while the worker is being connected, so the screen can show a loading state. */
    public interface Callback {
        void connecting();

        void finishConnecting();
    }

    public interface TaskCallback {
        void progress(int progress);

        void finish();

        /**
         * run reports failures through onFail, which forwards to onFailed. A caller may override
         * either one.
         */
        default void onFail() {
            onFailed();
        }

        default void onFailed() {
        }

        default void onMessage(@Nullable String message) {
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Held weakly so this process-wide singleton does not keep a destroyed screen's context alive.
     */
    private WeakReference<Context> contextRef = new WeakReference<>(null);
    private Callback callback;
    private Lifecycle lifecycle;
    private int lastProgress;

    private final DefaultLifecycleObserver observer = new DefaultLifecycleObserver() {
        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            // Unregisters from whichever lifecycle was destroyed, even if it is no longer the
            // bound one.
            owner.getLifecycle().removeObserver(this);
            // State is cleared only if the destroyed lifecycle is still the bound one. A screen
            // bound later keeps its callback and context.
            if (lifecycle == owner.getLifecycle()) {
                lifecycle = null;
                callback = null;
                contextRef = new WeakReference<>(null);
            }
        }
    };

    private MediaCodecManager() {
    }

    public static MediaCodecManager getInstance() {
        return INSTANCE;
    }

    /** Binds the screen's lifecycle and context. */
    public void init(Lifecycle lifecycle, Context context) {
        bindLifecycle(lifecycle, context);
    }

    public void bindLifecycle(Lifecycle lifecycle, Context context) {
        // Moves the single observer to the new lifecycle, so an older screen's destruction cannot
        // clear this binding.
        if (this.lifecycle != null) this.lifecycle.removeObserver(observer);
        this.lifecycle = lifecycle;
        if (lifecycle != null) lifecycle.addObserver(observer);
        bindContext(context);
    }

    public void bindContext(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public void attachContext(Context context) {
        bindContext(context);
    }

    public void bindActivity(Context activity) {
        bindContext(activity);
    }

    public void setActivity(Context activity) {
        bindContext(activity);
    }

    public void setCallback(@Nullable Callback callback) {
        this.callback = callback;
    }

    public void setLoadingCallback(@Nullable Callback callback) {
        setCallback(callback);
    }

    public void setTaskHandler(@Nullable Callback callback) {
        setCallback(callback);
    }

    public void executeTask(BackroundTask task, int durationMs, TaskCallback taskCallback) {
        run(task, durationMs, taskCallback);
    }

    public void execute(BackroundTask task, int durationMs, TaskCallback taskCallback) {
        run(task, durationMs, taskCallback);
    }

    /** Runs several command lines in order as one task. */
    public void executeTasks(List<String[]> commands, int durationMs, TaskCallback taskCallback) {
        run(new BackroundTask(commands, FfmpegTaskType.COMMON_TASK), durationMs, taskCallback);
    }

    private void run(BackroundTask task, int durationMs, TaskCallback taskCallback) {
        FfmpegTaskManager manager = FfmpegTaskManager.getInstance();
        // Loading callbacks fire only when a connection is needed. The callback is captured now,
        // so a later setCallback or release does not change who gets finishConnecting.
        final Callback loading = manager.isConnected() ? null : callback;
        // Posted to the main looper before the thread starts, so connecting always runs before
        // finishConnecting.
        if (loading != null) mainHandler.post(loading::connecting);
        // Each call gets its own thread, so connect and execute never run on the caller's thread.
        new Thread(() -> {
            manager.connect();
            if (loading != null) mainHandler.post(loading::finishConnecting);
            // Every result is posted to the main looper, so TaskCallback methods run on the main
            // thread in the order reported.
            manager.execute(task, durationMs, new FfmpegTaskManager.Callback() {
                @Override
                public void onSuccess() {
                    mainHandler.post(taskCallback::finish);
                }

                @Override
                public void onProgress(int progress) {
                    mainHandler.post(() -> taskCallback.progress(progress));
                }

                @Override
                public void onFailure() {
                    mainHandler.post(taskCallback::onFail);
                }
            });
        }, TAG).start();
    }

    /** Progress of the export shown on screen, kept as the current progress. */
    public void reportProgress(int progress) {
        lastProgress = progress;
        Log.i(TAG, "export progress " + progress);
    }

    /** Stops the running task and lets go of the screen. */
    public void release() {
        FfmpegTaskManager.getInstance().cancel();
        if (lifecycle != null) lifecycle.removeObserver(observer);
        lifecycle = null;
        callback = null;
        contextRef = new WeakReference<>(null);
    }

    /** Runs the command lines in order as one task (the cut screens' name for executeTasks). */
    public void executeBatch(List<String[]> commands, int durationMs, TaskCallback taskCallback) {
        executeTasks(commands, durationMs, taskCallback);
    }
}
