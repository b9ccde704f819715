package download.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Request options for downloading a list of URLs as one task; each with* setter returns this for
 * chaining.
 */
public class ListRequest extends RequestOptions {

	private List<String> urls;
	private long version;

	/**
	 * 未设置 key 时，用 URL 列表的 hashCode 作为 key
	 */
	@Override
	@NonNull
	public String getKey() {
		// Without withKey, the key is the list's hashCode, so equal lists in the same order share
		// a key. It is cached here, so a later withUrls() leaves it unchanged, and urls must be
		// set before this call.
		if(key == null) {
			key = String.valueOf(urls.hashCode());
		}
		return key;
	}

	@Override
	public DownloadCallback getListener() {
		return listener;
	}

	public long getVersion() {
		return version;
	}

	public List<String> getUrls() {
		return urls;
	}

	public ListRequest withExecutor(Executor executor) {
		this.executor = executor;
		return this;
	}

	public ListRequest withListener(@Nullable DownloadCallback callback) {
		this.listener = callback;
		return this;
	}

	public ListRequest withResolver(@NonNull NameResolver resolver) {
		this.resolver = resolver;
		return this;
	}

	@Deprecated
	public ListRequest withMode(boolean toSingleThread) {
		// true maps to mode 1, false to 0.
		this.mode = toSingleThread ? 1 : 0;
		return this;
	}

	public ListRequest withKey(@NonNull String key) {
		this.key = key;
		return this;
	}

	public ListRequest withVersion(long version) {
		this.version = version;
		return this;
	}

	public ListRequest withUrls(@NonNull List<String> urls) {
		this.urls = urls;
		return this;
	}

	public ListRequest withPriorityAndTag(int priority, String tag) {
		this.priority = priority;
		this.tag = tag;
		return this;
	}
}
