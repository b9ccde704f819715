/*
 * Lookup-table filter named Adore whose table is the first entry in the shared LUT file name list,
 * fetched through ResourceFilter.
 */
package filter3;

import android.content.Context;

import app.download.AppPaths;

public class AdoreFilter extends ResourceFilter {
    public AdoreFilter(Context context, int type) {
        super(context, type);
    }

    @Override
    public String getName() {
        return "Adore";
    }

    @Override
    public String getLutFileName() {
        return AppPaths.lutFileNames[0];
    }
}
