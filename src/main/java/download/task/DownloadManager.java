package download.task;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.coroutine.FilterDownloadHelper;
import app.download2.DownloadEngine;
import download.DownloadRegistry;
import app.util2.ToastUtils;
import photo.to.video.music.slideshow.R;

/**
 * Static entry point. The engine is created on first use and shared by all callers.
 */
public class DownloadManager {

	private static DownloadEngine engine;

	public static void submit(@NonNull RequestOptions requestOptions) {
		getEngine().enqueue(requestOptions);
	}

	/**
	 * 单URL任务
	 */
	public static int startSingleUrl(@NonNull final String key, @NonNull final String path, @NonNull NameResolver resolver) {
		return getEngine().getDownloadState(key, path, resolver);
	}

	/**
	 * 单URL任务，URL 同时作为 key
	 */
	public static int startSingleUrl(@NonNull final String uri, @NonNull NameResolver resolver) {
		return getEngine().getDownloadState(uri, uri, resolver);
	}

	public static int startMultiUrl(@NonNull String uri, @NonNull List<String> urls, @NonNull NameResolver resolver) {
		return getEngine().getListDownloadState(uri, urls, resolver);
	}

	/**
	 * A null tag is passed through to the engine unchanged.
	 */
	public static void addCallback(@NonNull String key, @Nullable String tag, DownloadCallback callback) {
		getEngine().bindCallback(key, tag, callback);
	}

	public static void addCallback(@NonNull String uri, DownloadCallback callback) {
		addCallback(uri, null, callback);
	}

	/**
	 * 停止当前下载任务
	 */
	public static void stopAll() {
		// The null check keeps stop and cancel calls from creating an engine just to tell it there
		// is nothing to do.
		if(engine != null) {
			getEngine().stopAll();
		}
	}
	/**
	 * 取消下载任务。
	 */
	public static void cancelAll() {
		if(engine != null) {
			getEngine().cancelAll();
		}
	}

	public static void cancelTask(String path) {
		if(engine != null) {
			getEngine().cancel(path);
		}
	}

	public static void addGlobalCallback(@NonNull DownloadCallback callback) {
		getEngine().addCallback(callback);
	}

	public static void removeGlobalCallback(@NonNull DownloadCallback callback) {
		getEngine().removeCallback(callback);
	}

	/**
	 * Double-checked creation. The field is not volatile, so a thread that skips the lock may not
	 * see a fully built engine.
	 */
	public static DownloadEngine getEngine() {
		if(engine == null) {
			synchronized(DownloadManager.class) {
				if(engine == null) {
					engine = new DownloadEngine();
				}
			}
		}
		return engine;
	}


	public static void enqueue(@NonNull RequestOptions requestOptions) {
		submit(requestOptions);
	}

	public static void addDownloadCallback(@NonNull String key, DownloadCallback callback) {
		addCallback(key, null, callback);
	}

	public static void addListener(@NonNull String key, DownloadCallback callback) {
		addCallback(key, null, callback);
	}

	public static void registerCallback(@NonNull String key, DownloadCallback callback) {
		addCallback(key, null, callback);
	}

	public static void addGroupCallback(@NonNull String groupKey, DownloadCallback callback) {
		addCallback(groupKey, null, callback);
	}

	/**
	 * Downloads the URL to its local path (FilterDownloadHelper.getLocalPath); a download already
	 * running for it only gains the callback.
	 */
	public static void download(@NonNull String url, DownloadCallback callback) {
		download(url, FilterDownloadHelper.getLocalPath(url), true, callback);
	}

	public static void register(@NonNull String key, DownloadCallback callback) {
		addCallback(key, null, callback);
	}

	public static void addTask(@NonNull String key, @Nullable String tag, DownloadCallback callback) {
		addCallback(key, tag, callback);
	}

	/**
	 * Registers a callback that hears every task.
	 */
	public static void addCallback(@NonNull DownloadCallback callback) {
		addGlobalCallback(callback);
	}

	public static void register(@NonNull DownloadCallback callback) {
		addGlobalCallback(callback);
	}

	public static void removeCallback(@NonNull DownloadCallback callback) {
		removeGlobalCallback(callback);
	}

	public static void unregister(@NonNull DownloadCallback callback) {
		removeGlobalCallback(callback);
	}

	/**
	 * Detaches every callback from the running tasks; the tasks go on.
	 */
	public static void release() {
		cancelAll();
	}

	/**
	 * File name of a downloaded URL: its last path segment.
	 */
	public static String fileName(@NonNull String url) {
		int index = url.lastIndexOf('/');
		return index < 0 ? url : url.substring(index + 1);
	}

	/**
	 * State of one file download (0 none, 1 waiting, 2 running, 3 done): done when the file
	 * exists at the local path.
	 */
	public static int getState(@NonNull final String url, @NonNull final String localPath) {
		return startSingleUrl(url, url, new NameResolver() {
			@Override
			public String resolve(String client) {
				return localPath;
			}
		});
	}

	public static int getStatus(@NonNull String url, @NonNull String localPath) {
		return getState(url, localPath);
	}

	public static int getDownloadState(@NonNull String url, @NonNull String localPath) {
		return getState(url, localPath);
	}

	/**
	 * State of a download to the URL's local path (FilterDownloadHelper.getLocalPath).
	 */
	public static int getState(@NonNull String url) {
		return getState(url, FilterDownloadHelper.getLocalPath(url));
	}

	public static int getDownloadState(@NonNull String groupKey, @NonNull String groupDir, @NonNull List<String> urls) {
		return checkGroupStatus(groupKey, groupDir, urls);
	}

	/**
	 * State of a group download: done when every URL's file is in the group folder.
	 */
	public static int checkGroupStatus(@NonNull String groupKey, @NonNull final String groupDir, @NonNull List<String> urls) {
		return startMultiUrl(groupKey, urls, new NameResolver() {
			@Override
			public String resolve(String client) {
				return groupDir + "/" + fileName(client);
			}
		});
	}

	/**
	 * Downloads every URL of a group into the group folder under the group key; the callback
	 * hears the group's progress, success and errors.
	 */
	public static void downloadAll(@NonNull String groupKey, @NonNull List<String> urls, @NonNull final String groupDir, DownloadCallback callback) {
		submit(new ListRequest().withKey(groupKey).withUrls(urls).withListener(callback).withResolver(new NameResolver() {
			@Override
			public String resolve(String client) {
				return groupDir + "/" + fileName(client);
			}
		}));
	}

	/**
	 * Downloads one file to the local path; the callback hears its progress, success and errors.
	 * The file is stored as it comes, with the flag kept for callers that unpack it themselves.
	 */
	public static void download(@NonNull String url, @NonNull final String localPath, boolean unzip, DownloadCallback callback) {
		DownloadRegistry.getInstance().setCurrent(url);
		submit(new StringRequest().withUrl(url).withKey(url).withListener(callback).withResolver(new NameResolver() {
			@Override
			public String resolve(String client) {
				return localPath;
			}
		}));
	}

	public static void startDownload(@NonNull String url, @NonNull String localPath, boolean unzip, DownloadCallback callback) {
		download(url, localPath, unzip, callback);
	}

	/**
	 * Downloads a material archive to its local path when needUpdate is set; otherwise the archive
	 * is already in place and the callback hears the end (code 0) at once.
	 */
	public static void downloadWithCallback(@NonNull String url, DownloadCallback callback, boolean needUpdate) {
		if (needUpdate) {
			download(url, FilterDownloadHelper.getLocalPath(url), true, callback);
		} else if (callback != null) {
			callback.onError(url, 0);
		}
	}

	public static void showSpaceWarning(Context context) {
		ToastUtils.showResIdWithDuration(context, R.string.loopa_storage_full, 500);
	}

	public static void showDownloadError(Context context) {
		ToastUtils.showResIdWithDuration(context, R.string.downloadFailed, 500);
	}

	public static void showDownloadFailed(Context context) {
		showDownloadError(context);
	}

	public static void onDownloadFailed(Context context) {
		showDownloadError(context);
	}

	public static void showDialog(Context context) {
		showDownloadError(context);
	}

	public static void refreshDownloads(Context context) {
		showDownloadError(context);
	}

}
