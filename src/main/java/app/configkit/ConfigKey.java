package app.configkit;

/**
 * Content of a config's version file: the data version, the minimum app version code the data
 * needs, and how long (minutes) to wait before asking the server again.
 */
public class ConfigKey {

    /**
     * A higher number means newer data. RetryPolicy orders version files by this number alone.
     */
    private final int version;
    private final int minAppVersion;
    /**
     * Minutes, not milliseconds. RetryPolicy multiplies by 60_000, e.g. 30 becomes 1_800_000 ms.
     */
    private final long intervalMinutes;

    public ConfigKey(int version, int minAppVersion, long intervalMinutes) {
        this.version = version;
        this.minAppVersion = minAppVersion;
        this.intervalMinutes = intervalMinutes;
    }

    public int getVersion() {
        return version;
    }

    public int getMinAppVersion() {
        return minAppVersion;
    }

    public long getIntervalMinutes() {
        return intervalMinutes;
    }

    @Override
    public String toString() {
        return "ConfigKey{version=" + version + ", minAppVersion=" + minAppVersion + ", intervalMinutes=" + intervalMinutes + '}';
    }
}
