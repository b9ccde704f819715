/*
 * Backs a ViewPager with a fixed list of fragments and an optional array of tab titles, both given
 * at construction. The page count is the fragment list size, and each title is read at the same
 * position as its fragment.
 */
package com.prisario.videoeditor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class VideoTrimViewPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<Fragment> fragments;

    public VideoTrimViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end falls back to the first fragment instead of throwing; an empty
        // list still throws from get(0).
        if(position < fragments.size()) {
            return fragments.get(position);
        }
        return fragments.get(0);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by page position with no bounds check, so a non-empty array must be at
        // least as long as the fragment list. A null or empty array gives no titles at all.
        if(titles != null && titles.length > 0) {
            return titles[position];
        }
        return null;
    }
}
