package com.prisario.base.activity;

import android.app.Activity;

/**
 * Runnable that runs a fragment's doInBackground on a worker thread and posts the result to the UI
 * thread through the host activity. It checks isViewDestroyed before the work, after it, and again
 * in ResultCallback just before calling onTaskResult.
 */
class BackgroundTask implements Runnable {
    final Object value;
    final BFragment<?> fragment;

    BackgroundTask(BFragment<?> fragment, Object value) {
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public void run() {
        if (fragment.isViewDestroyed()) {
            return;
        }
        Object result = fragment.doInBackground(value);
        // The view may be torn down while doInBackground runs, so the result is dropped instead of
        // posted.
        if (fragment.isViewDestroyed()) {
            return;
        }
        Activity activity = fragment.activity;
        if (activity != null) {
            activity.runOnUiThread(new ResultCallback(this, result));
        }
    }
    class ResultCallback implements Runnable {
        final BackgroundTask task;
        final Object result;

        ResultCallback(BackgroundTask task, Object result) {
            this.task = task;
            this.result = result;
        }

        @Override
        public void run() {
            // The view can be destroyed between posting and running on the UI thread.
            if (task.fragment.isViewDestroyed()) {
                return;
            }
            task.fragment.onTaskResult(task.value, result);
        }
    }
}
