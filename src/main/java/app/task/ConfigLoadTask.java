package app.task;

import androidx.annotation.NonNull;

import ads.manager.AdvManager;
import app.config3.BetaUpgradeConfig;
import app.util2.ThreadUtils;

/**
 * Applies a beta upgrade config: once it holds an upgrade id, its listener changes the ad setup on
 * the main thread.
 */
public class ConfigLoadTask implements Runnable {
    private final BetaUpgradeConfig config;

    public ConfigLoadTask(@NonNull BetaUpgradeConfig config) {
        this.config = config;
    }

    @Override
    public void run() {
        // The check runs on the calling thread; with no upgrade id nothing is posted.
        if (!config.isUpgradeValid())
            return;
        // The listener and the AdvManager lookup run later on the thread ThreadUtils posts to, not
        // on the caller's thread.
        ThreadUtils.getInstance().post(() -> {
            AdvManager manager = AdvManager.getInstance();
            config.getUpgradeListener().onUpgrade(manager, manager.getAdvConfig());
        });
    }
}
