/*
 * Adds page titles to the base pager item adapter, looking each title up by position in a separate
 * list.
 */
package com.prisario.photoeditor.ui.filter;

import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.base.BasePagerItemAdapter;
import com.prisario.photoeditor.base.PageItem;

import java.util.List;

public class FilterPagerAdapter extends BasePagerItemAdapter {

    private List<String> titles;

    public FilterPagerAdapter(BaseActivity activity, List<PageItem> items, List<String> titles) {
        super(activity, items);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns null when no titles were given. Otherwise the titles list must be at least as
        // long as the page count, or get throws.
        return titles == null ? null : titles.get(position);
    }
}
