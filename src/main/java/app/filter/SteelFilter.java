/*
 * Lookup-table filter named Steel that uses its own lookup resource; the int is passed through to
 * LookupFilter.
 */
package app.filter;

import android.content.Context;

import app.resources2.ResourceIdsSecondary;

public class SteelFilter extends LookupFilter {
    public SteelFilter(Context context, int i) {
        super(ResourceIdsSecondary.steelLookup, context, i);
    }

    @Override
    public String getName() {
        return "Steel";
    }
}
