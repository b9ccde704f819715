/*
 * Lookup-table filter named BW4 that uses its own lookup resource; the int is passed through to
 * LookupFilter.
 */
package app.filter;

import android.content.Context;

import app.resources2.ResourceIdsSecondary;

public class Bw4Filter extends LookupFilter {
    public Bw4Filter(Context context, int i) {
        super(ResourceIdsSecondary.bw4Lookup, context, i);
    }

    @Override
    public String getName() {
        return "BW4";
    }
}
