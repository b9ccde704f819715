package app.configkit;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.config2.ConfigVersionPolicy;
import app.util2.AppHolder;

/**
 * Orders version files by their version number, refuses data that needs a newer app than
 * appVersion, and asks the server again only after the interval (minutes) the version file names
 * has passed since the last check.
 */
public class RetryPolicy implements ConfigVersionPolicy<ConfigKey> {

    private static final String PREFS = "config_check_time";

    private final int appVersion;

    public RetryPolicy(int appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public int compare(@NonNull ConfigKey config1, @NonNull ConfigKey config2) {
        // Orders by ascending version number.
        return Integer.compare(config1.getVersion(), config2.getVersion());
    }

    @Override
    public boolean isVersionAllowed(@NonNull String configName, @NonNull ConfigKey config) {
        long last = prefs().getLong(configName, 0L);
        // A config that was never checked reads 0 and passes at once. Long arithmetic keeps large
        // intervals from overflowing.
        return System.currentTimeMillis() - last >= config.getIntervalMinutes() * 60_000L;
    }

    @Override
    public int checkLimit(@NonNull String configName, @NonNull ConfigKey config, boolean checkVersion) {
        if (checkVersion && config.getMinAppVersion() > appVersion) {
            // 2 means the data needs a newer app. When checkVersion is false, the result is always
            // 0.
            return 2;
        }
        return 0;
    }

    @Override
    public void recordCheckTime(@NonNull String configName, long checkTime) {
        // apply() writes in the background. Times are keyed by config name in a private
        // preferences file.
        prefs().edit().putLong(configName, checkTime).apply();
    }

    private SharedPreferences prefs() {
        return AppHolder.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
