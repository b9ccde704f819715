/*
 * Keeps at most one running config task per key. Loading a key cancels any task already registered
 * under it, then starts and registers a new one. Tasks unregister themselves through removeTask,
 * which reposts itself to the main thread before touching the map.
 */
package app.config2;

import androidx.annotation.NonNull;

import app.net.exec.ThreadPools;
import app.util2.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class ConfigManager {

    private static volatile ConfigManager instance;

    private final Map<String, ConfigTask> tasks = new HashMap<>();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public void cancel(@NonNull String configName) {
        ConfigTask task = tasks.get(configName);
        if (task != null) {
            task.cancel();
        }
    }

    public <A, B> void load(@NonNull ConfigRequest<A, B> loader) {
        ConfigTask task = tasks.get(loader.getKey());
        if (task != null) {
            task.cancel();
        }
        // The task is started before it is put in the map. Its removal is always posted to, or run
        // on, the main thread, so when load runs on the main thread that removal cannot happen
        // before this put.
        task = new ConfigTask(loader);
        task.start();
        tasks.put(loader.getKey(), task);
    }

    void removeTask(@NonNull String configName) {
        // Called from worker threads by finishing tasks; it defers to the main thread so the plain
        // HashMap is only changed there.
        if (!ThreadPools.isMainThread()) {
            ThreadUtils.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    removeTask(configName);
                }
            });
            return;
        }
        tasks.remove(configName);
    }

}
