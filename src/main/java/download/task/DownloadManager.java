package download.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import engine.DefaultDownloadEngine;

/**
 * Static entry point. The engine is created on first use and shared by all callers.
 */
public class DownloadManager {

	private static DownloadEngine engine;

	public static void submit(@NonNull RequestOptions requestOptions) {
		getEngine().submit(requestOptions);
	}

	/**
	 * 单URL任务
	 */
	public static int startSingleUrl(@NonNull final String key, @NonNull final String path, @NonNull NameResolver resolver) {
		return getEngine().startSingleUrl(key, path, resolver);
	}

	/**
	 * 单URL任务，URL 同时作为 key
	 */
	public static int startSingleUrl(@NonNull final String uri, @NonNull NameResolver resolver) {
		return getEngine().startSingleUrl(uri, uri, resolver);
	}

	public static int startMultiUrl(@NonNull String uri, @NonNull List<String> urls, @NonNull NameResolver resolver) {
		return getEngine().startMultiUrl(uri, urls, resolver);
	}

	/**
	 * A null tag is passed through to the engine unchanged.
	 */
	public static void addCallback(@NonNull String key, @Nullable String tag, DownloadCallback callback) {
		getEngine().addCallback(key, tag, callback);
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
		getEngine().addGlobalCallback(callback);
	}

	public static void removeGlobalCallback(@NonNull DownloadCallback callback) {
		getEngine().removeGlobalCallback(callback);
	}

	/**
	 * Double-checked creation. The field is not volatile, so a thread that skips the lock may not
	 * see a fully built engine.
	 */
	public static DownloadEngine getEngine() {
		if(engine == null) {
			synchronized(DownloadManager.class) {
				if(engine == null) {
					engine = new DefaultDownloadEngine();
				}
			}
		}
		return engine;
	}

}
