/*
 * Queues ffmpeg command lists on a single-thread executor and runs each list's commands through
 * the native library, stopping at the first non-zero result. While a list runs, its callback,
 * expected length and command position sit in volatile fields for onLog. The native library calls
 * onLog with log lines, and onLog turns their time= values into overall progress. cancel raises a
 * generation number so queued lists fail without running, and restart rebuilds the executor.
 */
package com.prisario.mediasdk.module.mediacodec;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs ffmpeg command lines one at a time on a worker thread, through the native ffmpeg library.
 * The library reports each log line of the running command to {@link #onNativeLog}; the "time="
 * field of ffmpeg's progress lines, divided by the expected output length, gives the progress.
 */
public final class FfmpegTaskManager {

    private static final String TAG = "FfmpegTaskManager";
    /**
     * Captures the hours, minutes, seconds and fraction of a time= field.
     */
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)\\.(\\d+)");
    private static final FfmpegTaskManager INSTANCE = new FfmpegTaskManager();

    public interface Callback {
        void onSuccess();

        void onProgress(int progress);

        void onFailure();
    }

    /**
     * One thread, so lists run strictly one after another. The field is not final because restart
     * swaps it.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile boolean loaded;
    private volatile boolean cancelled;
    /**
     * cancel bumps this value, and a task whose captured value no longer matches reports failure
     * instead of running.
     */
    private final AtomicInteger generation = new AtomicInteger();
    private volatile Callback running;
    private volatile long runningDurationMs;
    private volatile int commandIndex;
    private volatile int commandCount;

    private FfmpegTaskManager() {
    }

    public static FfmpegTaskManager getInstance() {
        return INSTANCE;
    }

    private static native int nativeExecute(String[] command);

    private static native void nativeCancel();

    /** Called by the native library with each log line of the running command. */
    static void onNativeLog(String line) {
        INSTANCE.onLog(line);
    }

    /** Loads the native library; false when it is missing. */
    public synchronized boolean connect() {
        // Synchronized so two threads don't both try to load. A failed load leaves loaded false
        // and is retried on the next call.
        if (!loaded) {
            try {
                System.loadLibrary("ffmpeg");
                loaded = true;
            } catch (Throwable e) {
                Log.e(TAG, "ffmpeg library missing", e);
            }
        }
        return loaded;
    }

    public boolean isConnected() {
        return loaded;
    }

    /**
     * Runs the task's commands in order; durationMs is the expected output length for progress.
     * The callback hears progress 0-100, then success, or failure at the first command that fails.
     */
    public void execute(BackroundTask task, int durationMs, Callback callback) {
        // Captured at submit time, so a cancel between submit and run makes the queued task fail.
        final int gen = generation.get();
        // Reset on each submit, so a cancel made before this call does not stop the new list.
        cancelled = false;
        executor.execute(() -> {
            if (gen != generation.get()) {
                callback.onFailure();
                return;
            }
            run(task, durationMs, callback);
        });
    }

    private void run(BackroundTask task, int durationMs, Callback callback) {
        if (!connect()) {
            callback.onFailure();
            return;
        }
        // Published before the first command so onLog can report progress for it, and cleared
        // after the loop so late log lines are ignored.
        running = callback;
        runningDurationMs = durationMs;
        commandCount = task.getCommands().size();
        boolean ok = true;
        for (int i = 0; i < commandCount && ok; i++) {
            // Checked only between commands; the command already running is stopped through
            // nativeCancel instead.
            if (cancelled) {
                ok = false;
                break;
            }
            commandIndex = i;
            String[] command = task.getCommands().get(i);
            try {
                // Exit code 0 means success. Any other code, or a thrown error, stops the list.
                ok = nativeExecute(command) == 0;
            } catch (Throwable e) {
                Log.e(TAG, "ffmpeg failed", e);
                ok = false;
            }
        }
        running = null;
        // cancelled is read again, so a cancel during the last command still reports failure even
        // if that command returned 0.
        if (ok && !cancelled) {
            callback.onProgress(100);
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }

    private void onLog(String line) {
        Callback callback = running;
        // Lines are ignored when no list is running or no expected length was given, which would
        // otherwise divide by zero below.
        if (callback == null || line == null || runningDurationMs <= 0) return;
        Matcher m = TIME.matcher(line);
        if (!m.find()) return;
        // Example: time=00:01:05.5 gives 65 s plus "500" (the fraction padded and cut to three
        // digits), so 65500 ms.
        long ms = (Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60 + Long.parseLong(m.group(3))) * 1000
                + Long.parseLong((m.group(4) + "00").substring(0, 3));
        float part = Math.min(1f, ms / (float) runningDurationMs);
        // Continuing the example with 131000 ms expected: part is 0.5, and at command index 1 of
        // 2, progress = 1.5 * 100 / 2 = 75.
        int progress = (int) ((commandIndex + part) * 100 / Math.max(1, commandCount));
        // Capped at 99 so only run reports 100, just before onSuccess.
        callback.onProgress(Math.min(99, progress));
    }

    /** Stops the running command and drops the queued ones. */
    public void cancel() {
        cancelled = true;
        // The flag stops the running loop between commands, and the generation fails the queued
        // tasks.
        generation.incrementAndGet();
        if (loaded) {
            try {
                nativeCancel();
            } catch (Throwable e) {
                Log.e(TAG, "cancel failed", e);
            }
        }
    }

    /** Cancels everything and starts a fresh worker. */
    public void restart(Context context) {
        cancel();
        // shutdownNow returns the tasks that never started. Running them here makes each one see
        // the new generation and report onFailure, so no callback is left waiting.
        for (Runnable dropped : executor.shutdownNow()) {
            dropped.run();
        }
        // A shut-down executor takes no more tasks, so later execute calls need a new one.
        executor = Executors.newSingleThreadExecutor();
        connect();
    }
}
