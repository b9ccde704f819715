/*
 * Supplies a new BasicDownloadTask each time a Fetcher is requested.
 */
package app.download2;

import androidx.annotation.NonNull;

public class DownloadTaskFactory implements FetcherFactory {

    @Override
    @NonNull
    public Fetcher createFetcher() {
        return new BasicDownloadTask();
    }
}
