/*
 * Supplies a new Fetcher; DownloadTask asks for one each time it is constructed.
 */
package app.download2;

import androidx.annotation.NonNull;

public interface FetcherFactory {
    @NonNull
    Fetcher createFetcher();
}
