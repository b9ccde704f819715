package download.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

import app.download2.FetcherFactory;
import app.net.exec.ThreadPools;

/**
 * Shared settings for one download request; subclasses supply the key and listener and set these
 * fields through chained setters.
 */
public abstract class RequestOptions {

	/**
	 * These defaults hold until a subclass setter changes them: concurrency 1, connect timeout
	 * 30000, read timeout 15000.
	 */
	protected int concurrency = 1;
	protected int connectTimeout = 30000;
	protected Executor executor;
	protected int readTimeout = 15000;
	protected NameResolver resolver;
	protected int mode;
	protected long length;
	protected FetcherFactory handler;
	protected String key;
	protected DownloadCallback listener;
	protected boolean enabled = true;
	protected String tag;
	protected int priority;

	/**
	 * No interceptor by default; a subclass may override this to add one.
	 */
	@Nullable public Interceptor getInterceptor() {
		return null;
	}

	@NonNull public abstract String getKey();

	@Nullable public abstract DownloadCallback getListener();

	public int getConcurrency() {
		return concurrency;
	}

	public int getMode() {
		return mode;
	}

	public long getLength() {
		return length;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	@NonNull public NameResolver getResolver() {
		return resolver;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public FetcherFactory getHandler() {
		return handler;
	}

	public String getTag() {
		return tag;
	}

	public int getPriority() {
		return priority;
	}

	@NonNull public Executor getExecutor() {
		// Falls back to the shared network pool on the first call and keeps it, so later calls
		// return the same executor.
		if(executor == null) {
			executor = ThreadPools.getNetExecutor();
		}
		return executor;
	}
}
