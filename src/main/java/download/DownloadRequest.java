package download;

/**
 * One file to download: the url and the local path it is saved to.
 */
public class DownloadRequest {
    /**
     * Not checked here; a null url or path fails only when Downloader uses it.
     */
    private final String url;
    private final String path;

    public DownloadRequest(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }
}
