/*
 * Lookup-table filter named Instant whose table is the eighth entry (index 7) in the shared LUT
 * file name list.
 */
package filter3;

import android.content.Context;

import app.download.AppPaths;

public class InstantFilter extends ResourceFilter {
    public InstantFilter(Context context, int type) {
        super(context, type);
    }

    @Override
    public String getName() {
        return "Instant";
    }

    @Override
    public String getLutFileName() {
        return AppPaths.lutFileNames[7];
    }
}
