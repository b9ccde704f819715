package app.download2;

import androidx.annotation.NonNull;

/**
 * Called from the fetching thread; callers must not assume the main thread.
 */
public interface ProgressListener {
    /**
     * 下载进度更新
     *
     * @param url                   下载 url
     * @param currentBytes          本次新增下载字节
     * @param currentTotalBytes     当前进度总字节
     */
    void onProgress(@NonNull String url, long currentBytes, long currentTotalBytes);
}
