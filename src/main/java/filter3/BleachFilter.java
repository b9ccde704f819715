/*
 * Lookup-table filter named Bleach whose table is the sixth entry (index 5) in the shared LUT file
 * name list.
 */
package filter3;

import android.content.Context;

import app.download.AppPaths;

public class BleachFilter extends ResourceFilter {
    public BleachFilter(Context context, int type) {
        super(context, type);
    }

    @Override
    public String getName() {
        return "Bleach";
    }

    @Override
    public String getLutFileName() {
        return AppPaths.lutFileNames[5];
    }
}
