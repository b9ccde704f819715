package download.task;

/**
 * Per-request hook type carried by RequestOptions and TaskConfig; no request sets one.
 */
public interface Interceptor {
}
