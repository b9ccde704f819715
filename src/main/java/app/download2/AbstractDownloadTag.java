/*
 * Base for a download's tag state, tied to an engine, holding progress numbers and one listener.
 * Subclasses supply the progress, start, result, cancel and describe logic. attachListener replays
 * the current state to a new listener so it catches up at once.
 */
package app.download2;

import androidx.annotation.NonNull;

import download.task.DownloadCallback;
import download.task.DownloadEngine;

import java.util.List;

public abstract class AbstractDownloadTag {
    protected final String tag;
    /**
     * 1 on construction; attachListener treats 2 as success and 3 as error.
     */
    protected int state;
    /**
     * -1 until set; passed to onError when state is 3.
     */
    protected int result = -1;

    protected long totalBytes;

    protected long bytesDone;
    protected DownloadCallback downloadListener;
    protected final DownloadEngine engine;

    public abstract void updateProgress(@NonNull String url, long current, long total);

    public abstract boolean canStart(@NonNull String tag);

    public abstract void setResult(@NonNull String tag, int representation);

    public abstract void cancel(@NonNull String tag);

    public AbstractDownloadTag(final DownloadEngine request, final String tag) {
        this.tag = tag;
        this.state = 1;
        this.engine = request;
    }

    public int getState() {
        return this.state;
    }

    public String getTag() {
        return this.tag;
    }


    // Replays the last known state to the newly attached listener
    public void attachListener(DownloadCallback downloadCallback) {
        // Stored even when null, which detaches the previous listener.
        this.downloadListener = downloadCallback;
        if (this.downloadListener == null) {
            return;
        }
        if (state == 1) {
            return;
        }
        if (state == 3) {
            downloadCallback.onError(tag, result);
            return;
        }

        if (state == 2) {
            downloadCallback.onSuccess(tag);
            // Progress is replayed only when both numbers are positive, e.g. 0 of 5000 bytes sends
            // no onProgress.
            if (totalBytes > 0 && bytesDone > 0) {
                downloadCallback.onProgress(tag, bytesDone, totalBytes);
            }
        }
    }

    @Override
    public String toString() {
        return "DownloadTagState{mTag='" + tag + "'" + "mState='" + state + "'" + "mResult='" + result + "'" + "mDownloadListener='" + downloadListener + "'" + '}';
    }


    @NonNull
    public abstract List<String> describe();
}
