/*
 * Tracks one tag that covers a set of URLs and merges their progress and results into a single
 * report. The engine calls updateProgress, cancel and setResult with every URL, and each method
 * ignores URLs outside the set. pendingCount counts URLs still waiting for a result.
 */
package app.download2;

import androidx.annotation.NonNull;

import download.task.DownloadEngine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MultiUrlTask extends AbstractDownloadTag {

    private final Set<String> urls;
    private final boolean weighted;
    private int pendingCount;
    private double progress;

    public MultiUrlTask(DownloadEngine engine, String tag, @NonNull List<String> urls,
            long length) {
        super(engine, tag);
        pendingCount = urls.size();
        this.urls = new HashSet<>(urls);
        // without a known length every URL counts for 1000 progress units
        if (length == 0) {
            totalBytes = pendingCount * 1000L;
            weighted = true;
        } else {
            totalBytes = length;
            weighted = false;
        }
    }

    @NonNull
    @Override
    public List<String> describe() {
        return new ArrayList<>(urls);
    }

    @Override
    public void updateProgress(@NonNull String url, long current, long total) {
        if (urls.contains(url)) {
            if (weighted) {
                if (total > 0) {
                    // Example: a report of 250 of 1000 bytes adds 250 units. A report with an
                    // unknown total adds just 1.
                    progress += current / (double) total * 1000;
                } else {
                    progress++;
                }
                bytesDone = (long) progress;
            } else {
                // With a known length, each report's current is added directly; the clamp below
                // stops it from passing the length.
                bytesDone += current;
            }
            if (bytesDone > totalBytes) {
                bytesDone = totalBytes;
            }
            if (downloadListener != null) {
                downloadListener.onProgress(tag, bytesDone, totalBytes);
            }
            engine.notifyBytes(tag, bytesDone, totalBytes);
        }
    }

    @Override
    public boolean canStart(@NonNull String url) {
        return urls.contains(url);
    }

    @Override
    public void setResult(@NonNull String url, int result) {
        if (urls.contains(url)) {
            pendingCount--;
            // A zero result finishes the tag only once every URL has reported. A nonzero result
            // finishes it at once, and engine.cancel(tag) then stops the remaining tasks that no
            // other tag needs.
            if (result == 0 && pendingCount != 0) {
                return;
            }
            state = 3;
            this.result = result;
            if (downloadListener != null) {
                downloadListener.onError(tag, result);
            }
            engine.notifyRetry(tag, this.result);
            if (result != 0) {
                engine.cancel(tag);
            }
        }
    }

    @Override
    public void cancel(@NonNull String url) {
        // Only the move from state 1 to 2 reports, so later URLs starting do not repeat the
        // success callback.
        if (urls.contains(url) && state == 1) {
            state = 2;
            if (downloadListener != null) {
                downloadListener.onSuccess(tag);
            }
            engine.notifyStart(tag);
        }
    }
}
