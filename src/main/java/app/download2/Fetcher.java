/*
 * Runs one download for a config, given a cancel holder and a progress listener, and returns a
 * result code.
 */
package app.download2;

import androidx.annotation.NonNull;

import app.util2.TextStateHolder;

public interface Fetcher {

    int fetch(@NonNull TaskConfig config,
            @NonNull TextStateHolder cancel,
            @NonNull ProgressListener listener
    );
}
