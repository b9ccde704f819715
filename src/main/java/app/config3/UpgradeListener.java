package app.config3;

import androidx.annotation.NonNull;

import ads.manager.AdvConfig;
import ads.manager.AdvManager;

/**
 * Told when a beta upgrade config applies, so it can change the ad setup.
 */
public interface UpgradeListener {
    /**
     * Both arguments are non-null. The listener may change advConfig.
     */
    void onUpgrade(@NonNull AdvManager advManager, @NonNull AdvConfig advConfig);
}
