package download.task;

/**
 * Every callback carries the download's key (its url or the key it was started under) so that one
 * listener can serve several downloads.
 */
public interface DownloadCallback {

	void onSuccess(String key);

	void onError(String key, int code);

	void onProgress(String key, long progress, long total);
}
