/*
 * Wraps another fetcher and consults DownloadGate with the priority and save dir that DownloadTask
 * passes as mode and tag. With the gate enabled, state 2 returns 2 without fetching, state 1 runs
 * the wrapped fetch, and any other state returns 1 without fetching.
 */
package app.download2;

import androidx.annotation.NonNull;

import app.util2.TextStateHolder;

class GatedFetcher implements Fetcher {

    private final int mode;
    private final String tag;
    private final Fetcher delegate;

    public GatedFetcher(@NonNull Fetcher delegate, int mode, @NonNull String tag) {
        this.delegate = delegate;
        this.mode = mode;
        this.tag = tag;
    }

    @Override
    public int fetch(@NonNull TaskConfig config, @NonNull TextStateHolder cancel, @NonNull ProgressListener listener) {
        // An enabled gate decides before fetching; otherwise it can only turn a result of 1 into 2 afterwards
        if (DownloadGate.isEnabled()) {
            int state = DownloadGate.getState(mode, tag);
            if (state == 2) {
                return 2;
            } else if (state == 1) {
                return delegate.fetch(config, cancel, listener);
            } else {
                return 1;
            }
        } else {
            // Example: the wrapped fetch returns 1 and the gate then reports 2, so 2 is returned;
            // any other code passes through unchanged.
            int state = delegate.fetch(config, cancel, listener);
            if (state == 1 && DownloadGate.getState(mode, tag) == 2) {
                return 2;
            } else {
                return state;
            }
        }
    }
}
