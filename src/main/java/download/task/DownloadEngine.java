/*
 * Contract for the download engine. Callers enqueue a RequestOptions, attach callbacks either
 * globally or per task key with an optional tag, and ask for a key's state for one URL or a URL
 * list. The NameResolver gives each URL's local path. The notify methods report start, progress,
 * bytes, retries, success and errors by key.
 */
package download.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface DownloadEngine {
    void cancel(String key);

    void cancelAll();

    void removeCallback(@NonNull DownloadCallback callback);

    void addCallback(@NonNull DownloadCallback callback);

    void bindCallback(@NonNull String key, @Nullable String tag, @Nullable DownloadCallback callback);

    int getDownloadState(@NonNull String key, @NonNull String url, @NonNull NameResolver resolver);

    int getListDownloadState(@NonNull String key, @NonNull List<String> urls, @NonNull NameResolver resolver);

    void enqueue(@NonNull RequestOptions options);

    void notifyStart(@NonNull String key);

    void notifySuccess(@NonNull String key);

    void notifyProgress(@NonNull String key, long progress, long total);

    void notifyError(@NonNull String key, int code);

    void notifyBytes(@NonNull String key, long bytes, long total);

    void notifyRetry(@NonNull String key, int retry);

    void stopAll();
}
