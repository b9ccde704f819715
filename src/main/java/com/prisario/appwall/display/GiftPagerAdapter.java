/*
 * Pager adapter over a fixed list of FragmentGiftBase pages, with an optional parallel list of
 * titles. It stores the given lists as they are and returns the same fragment instance for a
 * position each time.
 */
package com.prisario.appwall.display;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class GiftPagerAdapter extends FragmentPagerAdapter {
    private List<FragmentGiftBase> fragments;
    private List<String> titles;

    public GiftPagerAdapter(FragmentManager fragmentManager, List<FragmentGiftBase> fragments, List<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives an empty pager.
        if (this.fragments == null) {
            return 0;
        }
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (this.titles == null) {
            // Without titles, the page's simple class name becomes its title.
            return this.fragments.get(position).getClass().getSimpleName();
        }
        return this.titles.get(position);
    }
}
