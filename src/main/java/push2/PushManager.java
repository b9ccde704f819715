/*
 * Process-wide singleton that holds the current PushConfig and a Preferences2 store named
 * "preference_push". It also starts push setup by enqueuing a PushInitWorker job. The config stays
 * null until setConfig is called. init finds an application context and passes WorkManager to the
 * enqueue step through withWorkManager, which logs any exception and does not rethrow it.
 */
package push2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.prisario.push.work.PushInitWorker;

import app.util2.AppHolder;
import app.util2.Logger;
import app.util2.MediaPicker;

import app.prefs.Preferences2;

public class PushManager {

    private PushConfig pushConfig;
    private static volatile PushManager instance = null;
    private final Preferences2 preferences = new Preferences2("preference_push");

    private PushManager() {
    }

    /**
     * Double-checked locking: the volatile field makes a thread that skips the lock see a fully
     * built instance. The lock makes sure only one instance is created.
     */
    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * Failures from WorkManager.getInstance or from the callback are logged under "PushManager"
     * and not passed to the caller.
     */
    public void withWorkManager(Context context, MediaPicker.PickCallback<WorkManager> callback) {
        try {
            callback.accept(WorkManager.getInstance(context));
        } catch (Exception e) {
            Logger.error("PushManager", e);
        }
    }

    @NonNull
    public Preferences2 getPreferences() {
        return preferences;
    }

    @Nullable
    public PushConfig getConfig() {
        return pushConfig;
    }

    @Nullable
    public PushConfig getPushParams() {
        return pushConfig;
    }

    public void setConfig(PushConfig config) {
        this.pushConfig = config;
    }

    /**
     * A null context falls back to the application from AppHolder. Otherwise the application
     * context is used so that no Activity is held. If both are null, nothing is enqueued.
     */
    public void init(Context context) {
        if (context == null) {
            context = AppHolder.getInstance().getApplication2();
        } else {
            context = context.getApplicationContext();
        }
        if (context != null) {
            withWorkManager(context, PushManager::enqueueInitWorker);
        }
    }

    /**
     * Each call enqueues a separate one-time request. The shared tag lets these jobs be looked up
     * or cancelled as a group.
     */
    private static void enqueueInitWorker(WorkManager workManager) {
        workManager.enqueue(
                new OneTimeWorkRequest.Builder(PushInitWorker.class)
                        .setInputData(PushInitWorker.buildInputData(3, 0L))
                        .addTag("prisario_push_worker_init")
                        .build()
        );
    }
}
