/*
 * Lookup-table filter named Punch whose table is the tenth entry (index 9) in the shared LUT file
 * name list.
 */
package filter3;

import android.content.Context;

import app.download.AppPaths;

public class PunchFilter extends ResourceFilter {
    public PunchFilter(Context context, int type) {
        super(context, type);
    }

    @Override
    public String getName() {
        return "Punch";
    }

    @Override
    public String getLutFileName() {
        return AppPaths.lutFileNames[9];
    }
}
