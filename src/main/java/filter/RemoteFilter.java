package filter;

import android.content.Context;

import app.filter.LookupFilter;

/**
 * A look-up filter whose table is downloaded: the list shows it with its download state, and it
 * draws once the table file is at its local path.
 */
public class RemoteFilter extends LookupFilter {
    /**
     * Where the table is fetched from; LookupFilter itself only reads the file at localPath.
     */
    private final String downloadUrl;

    public RemoteFilter(String downloadUrl, String localPath, Context context, int index) {
        super(localPath, context);
        this.downloadUrl = downloadUrl;
        // index is inherited from LookupFilter and is set after the parent constructor has run.
        this.index = index;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
