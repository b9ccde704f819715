/*
 * Parsed online config header: a version code string, a check interval in hours, and a list of
 * app-version ranges, each tied to a keep strategy.
 */
package config.online;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class VersionConfig {

    public static class VersionLimit {
        /**
         * Both bounds are inclusive, as ConfigLimitChecker matches them; a single version has min
         * equal to max.
         */
        public final int minAppVersion;
        public final int maxAppVersion;
        @NonNull
        public final String strategy;

        public VersionLimit(int minAppVersion, int maxAppVersion, @NonNull String strategy) {
            this.minAppVersion = minAppVersion;
            this.maxAppVersion = maxAppVersion;
            this.strategy = strategy;
        }

        @NonNull
        @Override
        public String toString() {
            return "Limit{" +
                    "minAppVersion=" + minAppVersion +
                    ", maxAppVersion=" + maxAppVersion +
                    ", strategy='" + strategy + '\'' +
                    '}';
        }
    }

    private int interval;
    /**
     * Final and returned as-is by getLimits, so the parser fills it by adding to that list.
     */
    private final List<VersionLimit> limits = new ArrayList<>();
    private String code;

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    @NonNull
    public List<VersionLimit> getLimits() {
        return limits;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
