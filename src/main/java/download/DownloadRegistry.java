package download;

/**
 * Remembers the URL of the download the user started last. A finished download is applied only
 * while it is still that one, so an older download cannot override a later choice.
 */
public class DownloadRegistry {

    private static final DownloadRegistry instance = new DownloadRegistry();

    /**
     * volatile because it is set on one thread and checked from download threads.
     */
    private volatile String current;

    public static DownloadRegistry getInstance() {
        return instance;
    }

    public void setCurrent(String url) {
        current = url;
    }

    public boolean isCurrent(String url) {
        // A null url is never current, and before any setCurrent nothing is.
        return url != null && url.equals(current);
    }

    public boolean isPending(String url) {
        return isCurrent(url);
    }
}
