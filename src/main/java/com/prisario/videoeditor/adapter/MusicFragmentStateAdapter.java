/*
 * Serves a fixed list of prebuilt fragments to ViewPager2, one page per entry. Each page is keyed
 * by its fragment's hashCode, so the pager can tell kept pages from replaced ones.
 */
package com.prisario.videoeditor.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prisario.videoeditor.base.BaseFragment;

import java.util.List;

/**
 * ViewPager2 adapter that hands out already-built fragments instead of creating new ones.
 */
public class MusicFragmentStateAdapter extends FragmentStateAdapter {
    private List<BaseFragment> fragments;

    public MusicFragmentStateAdapter(Fragment fragment, List<BaseFragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }


    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from fragment identity; a list with a new instance at the same position counts
        // as a new page.
        return fragments.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        // The pager asks this when it prunes saved page state; an id counts only if a fragment in
        // the current list still hashes to it, which is checked by a linear scan.
        for (BaseFragment f : fragments) {
            if (f.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }
}
