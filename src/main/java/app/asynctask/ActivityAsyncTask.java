/*
 * Runs doInBackground off the main thread and hands its result to onResult on the activity's UI
 * thread. start and execute submit a BackgroundTask to the proxy executor, and executeOn to a
 * given one. The task keeps the input, so onResult receives both the input and the result. Both
 * steps are skipped once the host activity is destroyed.
 */
package app.asynctask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.Executor;

import threadpool.ProxyThreadPools;

public abstract class ActivityAsyncTask<T extends AppCompatActivity> {
    protected T activity;

    public ActivityAsyncTask(T activity) {
        this.activity = activity;
    }

    protected Object doInBackground(Object input) {
        return null;
    }

    protected void onResult(@Nullable Object input, Object result) {
    }

    protected void start() {
        execute(null);
    }

    class BackgroundTask implements Runnable {
        final Object value;

        class UiResultRunnable implements Runnable {
            final Object result;

            UiResultRunnable(Object result) {
                this.result = result;
            }

            @Override
            public void run() {
                // Checked again on the UI thread, since the activity can be destroyed between
                // posting and running.
                if (!ActivityAsyncTask.this.activity.isDestroyed()) {
                    ActivityAsyncTask.this.onResult(BackgroundTask.this.value, this.result);
                }
            }
        }

        BackgroundTask(Object value) {
            this.value = value;
        }

        @Override
        public void run() {
            if (!ActivityAsyncTask.this.activity.isDestroyed()) {
                Object doInBackground = ActivityAsyncTask.this.doInBackground(this.value);
                // A second check after the work, so no result is posted to a destroyed activity.
                if (!ActivityAsyncTask.this.activity.isDestroyed()) {
                    ActivityAsyncTask.this.activity.runOnUiThread(new UiResultRunnable(doInBackground));
                }
            }
        }
    }

    protected void execute(@Nullable Object value) {
        executeOn(ProxyThreadPools.getProxyExecutor(), value);
    }

    protected void executeOn(@NonNull Executor executor, @Nullable Object value) {
        executor.execute(new BackgroundTask(value));
    }
}
