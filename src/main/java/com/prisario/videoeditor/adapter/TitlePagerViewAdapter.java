/*
 * Serves a fixed list of fragments to a ViewPager, with optional page titles. saveState returns
 * null, so the pager keeps no saved fragment states. Before the base class destroys a page,
 * AddStickerFragment and StickerGifFragment pages are told to release their images.
 */
package com.prisario.videoeditor.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.prisario.videoeditor.fragment.AddStickerFragment;
import com.prisario.videoeditor.fragment.StickerGifFragment;

import java.util.List;

public class TitlePagerViewAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public TitlePagerViewAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Parcelable saveState() {
        // Returning null stores no fragment states, so pages are not restored from saved instance
        // state.
        return null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be fewer than pages; pages beyond the array get a null title.
        if (titles != null && position < titles.length ) {
            return titles[position];
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        // An out-of-range position falls back to the first fragment. For example, with 3 fragments
        // getItem(5) returns fragment 0. An empty list makes this throw.
        return position < fragments.size() ? fragments.get(position) : fragments.get(0);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The fragment is taken from the list by position and cleaned up before super.destroyItem
        // removes it.
        Fragment fragment = fragments.get(position);
        if(fragment instanceof AddStickerFragment) {
            ((AddStickerFragment) fragment).clearFresco();
        }else if(fragment instanceof StickerGifFragment) {
        ((StickerGifFragment) fragment).releaseImages();
        }
        super.destroyItem(container, position, object);
    }
}
