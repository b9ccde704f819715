/*
 * Connects a CustomTabLayout to a ViewPager2. The tab count comes from the pager's adapter and the
 * tab views from the TabBinder. A tab click jumps to its page without animation, a page change
 * selects the matching tab, and any adapter change rebuilds the tabs. Nothing is wired until
 * attach succeeds.
 */
package com.welmerix.common.view.viewpager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class TabLayoutPagerBinder {
    private boolean attached;
    private @NonNull final TabBinder tabBinder;
    private @NonNull CustomTabLayout tabLayout;
    private @NonNull ViewPager2 viewPager;
    @Nullable private RecyclerView.Adapter<?> pagerAdapter;
    @Nullable private TabListenerImpl tabListener;
    @Nullable private PageChangeListener pageChangeListener;
    @Nullable private RecyclerView.AdapterDataObserver adapterObserver;

    public TabLayoutPagerBinder(@NonNull CustomTabLayout tabLayout, @NonNull ViewPager2 pager, @NonNull TabBinder tabBinder) {
        this.tabLayout = tabLayout;
        this.viewPager = pager;
        this.tabBinder = tabBinder;
    }

    private void syncTabs() {
        tabLayout.refresh();
    }

    public void attach() {
        // Repeat calls do nothing once attached; with no adapter on the pager the call returns
        // before setting attached, so attach can be retried after setAdapter.
        if (attached) return;
        pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter == null) return;
        attached = true;

        tabListener = new TabListenerImpl();
        // The listener is set before syncTabs so the refresh already sees the adapter's item
        // count.
        tabLayout.setCustomTabLayoutListener(tabListener);

        pageChangeListener = new PageChangeListener();
        viewPager.registerOnPageChangeCallback(pageChangeListener);

        adapterObserver = new AdapterChangeObserver();
        pagerAdapter.registerAdapterDataObserver(adapterObserver);

        syncTabs();
        // Highlights the pager's current page right away instead of waiting for the next page
        // change.
        tabLayout.selectTab(viewPager.getCurrentItem());
    }

    private class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
        @Override public void onPageSelected(int position) { tabLayout.selectTab(position); }
        @Override public void onPageScrollStateChanged(int state) { }
    }

    private class AdapterChangeObserver extends RecyclerView.AdapterDataObserver {
        /**
         * Every kind of change, however small, triggers a full tab refresh: a rebind of all tabs
         * plus a scroll back to the selected one.
         */
        @Override public void onChanged() { syncTabs(); }
        @Override public void onItemRangeChanged(int positionStart, int itemCount) { syncTabs(); }
        @Override public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) { syncTabs(); }
        @Override public void onItemRangeInserted(int positionStart, int itemCount) { syncTabs(); }
        @Override public void onItemRangeRemoved(int positionStart, int itemCount) { syncTabs(); }
        @Override public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) { syncTabs(); }
    }

    public interface TabBinder {
        int getItemLayoutId();
        void onBindTab(View itemView, int position);
    }

    private class TabListenerImpl implements CustomTabLayout.CustomTabLayoutListener{
        @Override public int getItemLayoutId() { return tabBinder.getItemLayoutId(); }
        /**
         * Changing the page fires onPageSelected, which calls selectTab, so a click moves the
         * highlight by way of the pager.
         */
        @Override public void onTabSelected(int position) { viewPager.setCurrentItem(position, false); }
        /**
         * Reads the adapter captured in attach, not whatever adapter the pager holds now.
         */
        @Override public int getItemCount() { return pagerAdapter == null ? 0 : pagerAdapter.getItemCount(); }
        @Override public void onBindTab(View itemView, int position) { tabBinder.onBindTab(itemView, position); }

    }
}
