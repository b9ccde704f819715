/*
 * Base class for lookup-table filters: each subclass names its table file through getLutFileName,
 * and loadResource fetches that file from the download manager.
 */
package filter3;

import android.content.Context;

import app.download.DownloadManager;
import app.filter.LookupFilter;

public abstract class ResourceFilter extends LookupFilter {

    public ResourceFilter(Context context, int type) {
        super("", context);
        this.type = type;
    }

    @Override
    public Object loadResource() {
        return DownloadManager.getResource(getLutFileName());
    }
}
