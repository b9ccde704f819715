package download.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

/**
 * Request options for one URL; each with* setter returns this for chaining.
 */
public class StringRequest extends RequestOptions {

	private String url;

	@NonNull @Override
	public String getKey() {
		// The key is normally already set by withUrl or withKey; a null key falls back to the URL.
		return key != null ? key : url;
	}

	@Override
	public DownloadCallback getListener() {
		return listener;
	}

	public String getUrl() {
		return url;
	}

	public StringRequest withExecutor(Executor executor) {
		this.executor = executor;
		return this;
	}

	public StringRequest withListener(@Nullable DownloadCallback callback) {
		this.listener = callback;
		return this;
	}

	public StringRequest withResolver(@NonNull NameResolver resolver) {
		this.resolver = resolver;
		return this;
	}

	public StringRequest withMode(int mode) {
		this.mode = mode;
		return this;
	}

	@Deprecated
	public StringRequest withEnabled(boolean downloadEnable) {
		// Stores the flag as mode, true as 1 and false as 0.
		this.mode = downloadEnable ? 1 : 0;
		return this;
	}

	public StringRequest withKey(@NonNull String key) {
		this.key = key;
		return this;
	}

	public StringRequest withUrl(@NonNull String url) {
		this.url = url;
		// Only fills an empty key, so withKey wins in either order; withUrl("a").withUrl("b")
		// keeps key "a".
		if(key == null) {
			key = url;
		}
		return this;
	}

	public StringRequest withPriorityAndTag(int priority, String tag) {
		this.priority = priority;
		this.tag = tag;
		return this;
	}

}
