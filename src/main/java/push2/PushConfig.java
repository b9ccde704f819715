/*
 * Settings for push notifications: small and large icon resource ids, an asset config path, an
 * online config URL and an Activity class. Instances come only from the nested PushConfigBuilder.
 * Its chained setters collect values, and build copies them into a new PushConfig. The outer class
 * has no setters, so a built config cannot be changed through its public methods. A second group
 * of getters gives the same fields under other names.
 */
package push2;

import android.app.Activity;

import app.util2.Logger;

public class PushConfig {

    private int smallIconId;
    private int largeIconId;
    private String assetConfigPath;
    private String onlineConfigUrl;
    private Class<? extends Activity> pendingActivityClass;

    public String getAssetConfigPath() {
        return assetConfigPath;
    }

    public int getLargeIconId() {
        return largeIconId;
    }

    public int getSmallIconId() {
        return smallIconId;
    }

    public String getOnlineConfigUrl() {
        return onlineConfigUrl;
    }

    public Class<? extends Activity> getPendingActivityClass() {
        return pendingActivityClass;
    }

    /**
     * Private so that PushConfigBuilder.build is the only way to create an instance.
     */
    private PushConfig() {
    }


    /**
     * Alias accessors: each of these returns the same field as the matching get…Id, get…Path or
     * get…Url method above.
     */
    public String getAssetName() {
        return getAssetConfigPath();
    }

    public String getConfigUrl() {
        return getOnlineConfigUrl();
    }

    public int getSmallIconRes() {
        return getSmallIconId();
    }

    public int getLargeIconRes() {
        return getLargeIconId();
    }

    public Class<? extends Activity> getActivityClass() {
        return getPendingActivityClass();
    }

    /**
     * Mutable collector of values. Unset ints stay 0 and unset references stay null until build
     * copies them.
     */
    public static final class PushConfigBuilder {

        private int smallIconId;
        private int largeIconId;
        private String assetConfigPath;
        private String onlineConfigUrl;
        private Class<? extends Activity> pendingActivityClass;


        public PushConfig build() {
            // The checks run only when Logger.debug is true. Otherwise a null class, null path or
            // URL, or a zero icon id is copied into the config unchanged.
            if (Logger.debug) {
                if (pendingActivityClass == null) {
                    throw new IllegalArgumentException("pendingActivityClass can not be null");
                }
                // 0 is the default int value, so it stands for an icon id that was never set.
                if (smallIconId == 0) {
                    throw new IllegalArgumentException("small icon id is 0");
                }
                if (largeIconId == 0) {
                    throw new IllegalArgumentException("large icon id is 0");
                }
                if (assetConfigPath == null) {
                    throw new IllegalArgumentException("assetConfigPath can not be null");
                }
                if (onlineConfigUrl == null) {
                    throw new IllegalArgumentException("onlineConfigUrl can not be null");
                }
            }
            // The fields are copied one by one. Later builder calls therefore do not affect a
            // config that has already been built.
            PushConfig pushConfig = new PushConfig();
            pushConfig.pendingActivityClass = pendingActivityClass;
            pushConfig.largeIconId = largeIconId;
            pushConfig.smallIconId = smallIconId;
            pushConfig.assetConfigPath = assetConfigPath;
            pushConfig.onlineConfigUrl = onlineConfigUrl;
            return pushConfig;
        }

        public PushConfigBuilder setAssetConfigPath(String assetConfigPath) {
            this.assetConfigPath = assetConfigPath;
            return this;
        }

        public PushConfigBuilder setLargeIconId(int largeIconId) {
            this.largeIconId = largeIconId;
            return this;
        }

        public PushConfigBuilder setSmallIconId(int smallIconId) {
            this.smallIconId = smallIconId;
            return this;
        }

        public PushConfigBuilder setOnlineConfigUrl(String onlineConfigUrl) {
            this.onlineConfigUrl = onlineConfigUrl;
            return this;
        }

        public PushConfigBuilder setPendingActivityClass(Class<? extends Activity> pendingActivityClass) {
            this.pendingActivityClass = pendingActivityClass;
            return this;
        }
    }
}
