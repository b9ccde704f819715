package app.config2;

import androidx.annotation.NonNull;

/**
 * Decides ordering and whether a config version may be used.
 */
public interface ConfigVersionPolicy<E> {

    /**
     * Compare two config whether one is newer than the other one.
     *
     * @return positive number if config1 is newer than config2.
     */
    int compare(@NonNull E config1, @NonNull E config2);

    /**
     * False stops the online version check in the sdcard task.
     */
    boolean isVersionAllowed(@NonNull String configName, @NonNull E config);

    /**
     * @return 0 if not limited; 1 if limited but can use history version; 2 if limited and
     * cannot use history version.
     */
    int checkLimit(@NonNull String configName, @NonNull E config, boolean checkVersion);

    void recordCheckTime(@NonNull String configName, long checkTime);

}
