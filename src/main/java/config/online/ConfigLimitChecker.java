/*
 * Version policy for online config files. Its state lives in the online_config_preference store,
 * under keys built from the config name, the key type and this app's version code. It compares
 * configs by their code strings and allows a new check once the configured number of hours has
 * passed since the recorded time. It maps the first version limit matching this app version to 1
 * for keep-assets or 2 for keep-sdcard, and a saved nonzero limit is returned on later calls.
 */
package config.online;

import androidx.annotation.NonNull;

import app.util2.ValueUtils;

import app.config2.ConfigVersionPolicy;

import app.prefs.Preferences2;

import java.util.List;

public class ConfigLimitChecker implements ConfigVersionPolicy<VersionConfig> {

    private final int versionCode;
    private final Preferences2 preference;

    public ConfigLimitChecker(int versionCode) {
        this.versionCode = versionCode;
        preference = new Preferences2("online_config_preference");
    }

    @Override
    public int compare(@NonNull VersionConfig config1, @NonNull VersionConfig config2) {
        return ValueUtils.compareVersions(config1.getCode(), config2.getCode());
    }

    /**
     * 距上次检查配置表的时间超过配置的间隔小时数时返回 true
     */
    @Override
    public boolean isVersionAllowed(@NonNull String configName, @NonNull VersionConfig config) {
        long interval = getLong(versionKey(configName, "last_time"), 0);
        // Example: interval 48 gives 48*3600*1000 = 172,800,000 ms. With no recorded time the
        // default of 0 is used, so the check passes.
        return System.currentTimeMillis() - interval > config.getInterval() * 3600 * 1000L;
    }

    @Override
    public final void recordCheckTime(@NonNull String configName, long currentTime) {
        putLong(versionKey(configName, "last_time"), currentTime);
    }

    /**
     * @return 1 表示 keep-assets，2 表示 keep-sdcard，0 表示不限制
     */
    @Override
    public int checkLimit(@NonNull String configName, @NonNull VersionConfig versionConfig, boolean saveIfNoLimit) {
        String versionLimitKey = versionKey(configName, "version_limit");
        int limitValue = getInt(versionLimitKey, 0);
        // A stored limit takes precedence over the passed config, so it stays fixed for this app
        // version.
        if (limitValue != 0) {
            return limitValue;
        }

        int value = 0;
        List<VersionConfig.VersionLimit> limits = versionConfig.getLimits();
        for (VersionConfig.VersionLimit vc : limits) {
            // Ranges are inclusive at both ends; the first entry with a keep strategy wins, and
            // entries with other strategies are passed over.
            if (versionCode >= vc.minAppVersion && versionCode <= vc.maxAppVersion) {
                if ("keep-assets".equals(vc.strategy)) {
                    value = 1;
                    break;
                } else if ("keep-sdcard".equals(vc.strategy)) {
                    value = 2;
                    break;
                }
            }
        }
        if (saveIfNoLimit && value != 0) {
            putInt(versionKey(configName, "version_limit"), value);
        }
        return value;
    }

    protected long getLong(String key, long def) {
        return preference.getLong(key, def);
    }

    protected void putLong(String key, long value) {
        preference.putLong(key, value);
    }

    protected int getInt(String key, int def) {
        return preference.getInt(key, def);
    }

    protected void putInt(String key, int value) {
        preference.putInt(key, value);
    }

    protected final String versionKey(@NonNull String configName, String type) {
        // Example: config "main", type "last_time" and version 305 give "main_last_time_305", so
        // each app version keeps separate state.
        return configName + "_" + type + "_" + versionCode;
    }
}
