/*
 * Downloads one URL as a Runnable on the request's executor and reports back to the engine on the
 * main looper. run posts notifySuccess before fetching, progress reaches notifyProgress through
 * onProgress, and notifyError gets the fetch's result code at the end. All three go through one
 * main-thread Handler, so they arrive in that order. The cancel holder is shared with the fetcher;
 * the engine sets it through cancel and checks isCancelled before reusing a cached task.
 */
package app.download2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import app.util2.AppHolder;
import app.util2.Logger;
import app.util2.TextStateHolder;
import app.util2.ToastUtils;
import download.task.DownloadEngine;

final class DownloadTask implements Runnable, ProgressListener {
    private final DownloadEngine engine;

    private final TaskConfig config;
    private final TextStateHolder cancelToken;
    private final Handler handler;
    private final Fetcher fetcher;
    /**
     * Read and set only by DownloadEngine on the main thread, so the task is executed at most
     * once.
     */
    private boolean started;

    private DownloadTask(DownloadEngine engine, TaskConfig config) {
        this.engine = engine;
        this.cancelToken = new TextStateHolder();
        this.config = config;
        this.handler = new Handler(Looper.getMainLooper());
        // A save dir, which is the request tag, wraps the fetcher in GatedFetcher with the
        // priority as mode; without one the plain fetcher is used.
        if (config.getSaveDir() == null) {
            this.fetcher = config.getFetcherFactory().createFetcher();
        } else {
            this.fetcher = new GatedFetcher(config.getFetcherFactory().createFetcher(),
                    config.getPriority(), config.getSaveDir());
        }
    }

    public static DownloadTask create(DownloadEngine engine, TaskConfig config) {
        // The URL and file name are checked here, before construction, so no task exists without
        // them.
        if (config.getUrl() == null) {
            throw new NullPointerException("DownloadTask : DownloadUrl cannot be null");
        }
        if (config.getFileName() == null) {
            throw new NullPointerException("DownloadTask : DownloadSaveFilePath cannot be null");
        }
        if (config.getFileSize() > 0) {
            ToastUtils.showLong(AppHolder.getInstance().getContext(), "正在使用弱网环境,请在正式版时取消此操作");
        }
        return new DownloadTask(engine, config);
    }

    private void postEnd(@NonNull final String url, final int result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                engine.notifyError(url, result);
            }
        });
    }

    private void postStart(@NonNull final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                engine.notifySuccess(url);
            }
        });
    }

    @Override
    public void onProgress(@NonNull final String url, final long current, final long total) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                engine.notifyProgress(url, current, total);
            }
        });
    }

    public void cancel() {
        cancelToken.cancel();
    }

    public boolean isCancelled() {
        return cancelToken.isCancelled();
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    @Override
    public void run() {
        postStart(config.getUrl());
        // Blocks this executor thread until the fetcher returns its result code.
        final int code = fetcher.fetch(config, cancelToken, this);
        if (Logger.DEBUG) {
            Log.i("DownloadTask", "onDownloadEnd url:" + config.getUrl() + " result :" + code);
        }
        postEnd(config.getUrl(), code);
    }

    @Override
    public String toString() {
        return "DownloadTask{" +
                "mDownloadUrl=" + config.getUrl() +
                '}';
    }
}
