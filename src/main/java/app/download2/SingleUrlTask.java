/*
 * Tracks a tag bound to exactly one URL, turning that URL's engine events into reports for the
 * tag. Each method ignores other URLs. Any result ends the tag at state 3.
 */
package app.download2;

import androidx.annotation.NonNull;

import app.util2.CollectionUtils;
import download.task.DownloadEngine;

import java.util.List;

public class SingleUrlTask extends AbstractDownloadTag {

    private final String url;

    public SingleUrlTask(DownloadEngine engine, String tag, String url) {
        super(engine, tag);
        this.url = url;
    }

    @NonNull
    @Override
    public List<String> describe() {
        return CollectionUtils.listOf(url);
    }

    @Override
    public void updateProgress(@NonNull String url, long current, long total) {
        if (this.url.equals(url)) {
            bytesDone += current;
            // The total is learned from the first report that carries a positive one and is then
            // kept.
            if (totalBytes == 0 && total > 0) {
                totalBytes = total;
            }
            // The clamp applies only once a total is known, so bytesDone can grow freely before
            // that.
            if (totalBytes > 0 && bytesDone > totalBytes) {
                bytesDone = totalBytes;
            }
            if (downloadListener != null) {
                // The tag's listener gets the total from this report, while the engine gets the
                // stored totalBytes.
                downloadListener.onProgress(tag, bytesDone, total);
            }
            engine.notifyBytes(tag, bytesDone, totalBytes);
        }
    }

    @Override
    public boolean canStart(@NonNull String url) {
        return this.url.equals(url);
    }

    @Override
    public void setResult(@NonNull String url, int result) {
        if (this.url.equals(url)) {
            state = 3;
            this.result = result;
            if (downloadListener != null) {
                downloadListener.onError(tag, this.result);
            }
            engine.notifyRetry(tag, this.result);
        }
    }

    @Override
    public void cancel(@NonNull String url) {
        if (this.url.equals(url)) {
            state = 2;
            if (downloadListener != null) {
                downloadListener.onSuccess(tag);
            }
            engine.notifyStart(tag);
        }
    }
}
