/*
 * Lookup-table filter named BlueCrush whose table is the seventh entry (index 6) in the shared LUT
 * file name list.
 */
package filter3;

import android.content.Context;

import app.download.AppPaths;

public class BlueCrushFilter extends ResourceFilter {
    public BlueCrushFilter(Context context, int type) {
        super(context, type);
    }

    @Override
    public String getName() {
        return "BlueCrush";
    }

    @Override
    public String getLutFileName() {
        return AppPaths.lutFileNames[6];
    }
}
