/*
 * Serves a fixed list of prebuilt page views to a ViewPager, with optional titles at matching
 * positions. instantiateItem adds the page view to the container and returns that same view as its
 * key, which is why isViewFromObject can compare by identity. destroyItem removes the view again.
 */
package com.prisario.photoeditor.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> pages;
    private List<String> titles;

    public ViewPagerAdapter(List<View> views, List<String> titles) {
        this.pages = views;
        this.titles = titles;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        // A null page list counts as zero pages.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles use the same index as pages, so a non-null titles list must be at least as long
        // as the pages list.
        return titles == null ? null : titles.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
