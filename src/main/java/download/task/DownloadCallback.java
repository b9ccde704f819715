package download.task;

/**
 * Every callback carries the path so that one listener can serve several downloads.
 */
public interface DownloadCallback {

	void onSuccess(String realPath);

	void onError(String realPath, int code);

	void onProgress(String realPath, long progress, long total);
}
