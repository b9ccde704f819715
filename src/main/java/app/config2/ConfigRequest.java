/*
 * Holds everything needed for one load, built through the nested Builder, which copies each
 * setting into final fields when build is called. Only the callback can change afterwards:
 * onCancel clears it, so code that delivers a result must read getCallback at delivery time and
 * handle null. The Builder's names differ from the fields: versionConfig becomes the primary
 * source, config the secondary source, and limited the skip-version-check flag.
 */
package app.config2;

import androidx.annotation.NonNull;

/**
 * One config to load: a version file (primary source, ordered and limited by the policy) and the
 * data it describes (secondary source), under a name that keys the running task.
 */
public class ConfigRequest<A, B> {

    private final String key;
    private final ConfigSource<A> primarySource;
    private final ConfigSource<B> secondarySource;
    private final ConfigVersionPolicy<A> policy;
    private final boolean skipVersionCheck;
    /**
     * Volatile so that a cancel on one thread is seen by the thread that later reads the callback
     * to deliver.
     */
    private volatile ConfigCallback<B> callback;

    /**
     * Values are taken as they are, with no checks, so a builder that never set the name, a source
     * or the policy leaves that field null.
     */
    private ConfigRequest(Builder<A, B> builder) {
        this.key = builder.name;
        this.primarySource = builder.versionConfig;
        this.secondarySource = builder.config;
        this.policy = builder.policy;
        this.skipVersionCheck = builder.limited;
        this.callback = builder.callback;
    }

    public String getKey() {
        return key;
    }

    public ConfigCallback<B> getCallback() {
        return callback;
    }

    public ConfigVersionPolicy<A> getPolicy() {
        return policy;
    }

    public ConfigSource<A> getPrimarySource() {
        return primarySource;
    }

    public ConfigSource<B> getSecondarySource() {
        return secondarySource;
    }

    /**
     * Fixed to false for every request.
     */
    public boolean isOnlyOnline() {
        return false;
    }

    /**
     * Fixed to false, so nothing here asks for the callback to run on the main thread.
     */
    public boolean isCallbackOnMain() {
        return false;
    }

    /**
     * A cancelled request delivers nothing more.
     */
    public void onCancel() {
        callback = null;
    }

    /**
     * A limited request uses local data only and never asks the server for a newer version.
     */
    public boolean shouldSkipVersionCheck() {
        return skipVersionCheck;
    }

    public static class Builder<A, B> {
        private String name;
        private ConfigSource<B> config;
        private ConfigSource<A> versionConfig;
        private ConfigVersionPolicy<A> policy;
        /**
         * Defaults to false, so the version check runs unless limited(true) is called.
         */
        private boolean limited;
        private ConfigCallback<B> callback;

        public Builder<A, B> name(@NonNull String name) {
            this.name = name;
            return this;
        }

        public Builder<A, B> config(@NonNull ConfigSource<B> config) {
            this.config = config;
            return this;
        }

        public Builder<A, B> versionConfig(@NonNull ConfigSource<A> versionConfig) {
            this.versionConfig = versionConfig;
            return this;
        }

        public Builder<A, B> policy(@NonNull ConfigVersionPolicy<A> policy) {
            this.policy = policy;
            return this;
        }

        public Builder<A, B> limited(boolean limited) {
            this.limited = limited;
            return this;
        }

        public Builder<A, B> onResult(ConfigCallback<B> callback) {
            this.callback = callback;
            return this;
        }

        public ConfigRequest<A, B> build() {
            return new ConfigRequest<>(this);
        }
    }
}
