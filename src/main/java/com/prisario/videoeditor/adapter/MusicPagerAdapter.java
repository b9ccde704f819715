/*
 * Pages through a fixed list of fragments with optional titles, identifying each page by its
 * fragment instance rather than by its position.
 */
package com.prisario.videoeditor.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prisario.videoeditor.base.BaseFragment;

import java.util.List;

public class MusicPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private List<String> titles;

    public MusicPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> list) {
        super(fm);
        this.fragments = fragments;
        this.titles = list;
    }


    /**
     * Rebuilds the tag format that FragmentPagerAdapter gives its attached fragments, so a caller
     * can find an existing page with findFragmentByTag using the pager's view id.
     */
    public String makeFragmentTag(int viewId, int index) {
        return "android:switcher:" + viewId + ":" + getItemId(index);
    }

    @NonNull
    @Override
    public BaseFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the hash of the fragment instance, so the tag and saved state follow the fragment
        // if the list is reordered.
        return fragments.get(position).hashCode();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? fragments.get(position).getClass().getName() : titles.get(position);
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // Treating every page as gone makes notifyDataSetChanged re-query all pages.
        return POSITION_NONE;
    }
}
