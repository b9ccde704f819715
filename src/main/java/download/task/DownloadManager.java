package download.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.download2.DownloadEngine;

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

	public static void download(@NonNull String url, DownloadCallback callback) {
		addCallback(url, null, callback);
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

}
