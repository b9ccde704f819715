package task;

import android.app.Activity;

import androidx.annotation.Nullable;

import threadpool.ProxyThreadPools;

/**
 * Base of a panel whose data is read off the main thread: load runs loadInBackground on a worker
 * thread and hands its result to onLoaded on the UI thread, unless the activity is finishing by
 * then.
 */
public abstract class BackgroundLoader {

    private final Activity hostActivity;

    public BackgroundLoader(Activity activity) {
        this.hostActivity = activity;
    }

    public void load() {
        // Passes null as param to both loadInBackground and onLoaded.
        load(null);
    }

    public void load(@Nullable final Object param) {
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread, so loadInBackground must not touch views.
                final Object result = loadInBackground(param);
                // Nothing is posted if the activity began finishing while loading.
                if (hostActivity.isFinishing()) {
                    return;
                }
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again: the activity may start finishing between the post and the
                        // run.
                        if (!hostActivity.isFinishing()) {
                            onLoaded(param, result);
                        }
                    }
                });
            }
        });
    }

    protected abstract Object loadInBackground(Object param);

    protected abstract void onLoaded(@Nullable Object param, Object result);
}
