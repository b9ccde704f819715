/*
 * Shows app gifts from the shared GiftLoader in two grids. Items whose index falls in a six-wide
 * window starting at a stored offset go to the first grid, and later items go to the second.
 * initView reads the gifts and then registers with AdSdk as a load and data-change listener, so
 * later loads redistribute the list. onDestroyView unregisters before the base marks the view
 * destroyed. showState switches the content, loading and empty views by a small integer code.
 */
package com.prisario.appwall.display;

import adapters.AppGridAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.GridView;

import com.prisario.appwall.GiftEntity;

import loader.GiftLoader;

import app.util2.ScreenUtils;
import app.util2.ToastUtils;

import filter.AppGiftFilter;

import java.util.ArrayList;
import java.util.List;

import ads.manager.AdvConstants;
import appwallres.GiftLayouts;
import appwallres.GiftStrings;
import ads.manager.ResourceIds;

import app.store.PreferenceStore;

import adsdk.AdSdk;

public class FragmentPageApp extends FragmentGiftBase implements GiftLoader.LoadListener, GiftLoader.DataChangeListener {
    private AppGridAdapter adapter;
    private AppGridAdapter adapterSecond;
    private View contentLayout;
    private View emptyView;
    private GridView gridView;
    private GridView gridViewSecond;
    private View loadingView;
    private View titleView;
    private View titleViewSecond;

    /**
     * Worked example: with a stored "wall" value of 2, indexes 2 to 7 go to the first grid, 8 and
     * above go to the second, and 0 and 1 go to neither.
     */
    private void distributeGifts(List<GiftEntity> list) {
        ArrayList<GiftEntity> firstGifts = new ArrayList<>();
        ArrayList<GiftEntity> secondGifts = new ArrayList<>();
        int firstIndex = PreferenceStore.getInt("wall");
        for (GiftEntity giftEntity : list) {
            if (giftEntity.getIndex() < firstIndex + 6) {
                if (giftEntity.getIndex() >= firstIndex) {
                    firstGifts.add(giftEntity);
                }
            } else {
                secondGifts.add(giftEntity);
            }
        }
        this.adapter.setGifts(firstGifts);
        this.adapterSecond.setGifts(secondGifts);
        // The empty view appears only when the loader returned nothing. A list whose items all
        // fall below the window still shows the content state, with both grids empty and both
        // titles hidden.
        showState(list.isEmpty() ? 3 : 1);
    }

    /**
     * State 1 shows the grids, 2 the loading view and 3 the empty view. Each title is visible only
     * in state 1, and only when its own adapter has items.
     */
    private void showState(int state) {
        this.contentLayout.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        this.loadingView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        this.emptyView.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
        this.titleView.setVisibility((state != 1 || this.adapter.isEmpty()) ? View.GONE : View.VISIBLE);
        this.titleViewSecond.setVisibility((state != 1 || this.adapterSecond.isEmpty()) ? View.GONE : View.VISIBLE);
        // The animation is always cleared and restarted only while the loading view is visible, so
        // it never keeps running on a hidden view.
        this.loadingView.clearAnimation();
        if (this.loadingView.getVisibility() == View.VISIBLE) {
            this.loadingView.startAnimation(AnimationUtils.loadAnimation(this.activity, AdvConstants.loadingAnim));
        }
    }

    @Override
    public void refreshState() {
        if (!isViewDestroyed()) {
            // Both grids empty maps to the loading state, not the empty state; anything else maps
            // to content.
            showState((this.adapter.isEmpty() && this.adapterSecond.isEmpty()) ? 2 : 1);
        }
    }

    @Override
    public void requestGifts() {
        if (!isViewDestroyed()) {
            // The raw List from the loader is passed straight to distributeGifts, which iterates
            // it as GiftEntity.
            List gifts = AdSdk.getInstance().getGiftLoader().getGifts(new AppGiftFilter());
            distributeGifts(gifts);
            if (gifts.isEmpty()) {
                // The toast comes in addition to the empty view that distributeGifts has just
                // shown.
                ToastUtils.showLongRes(this.activity, GiftStrings.emptyMessage);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return GiftLayouts.pageLayout;
    }

    @Override
    protected void initView(View view, LayoutInflater layoutInflater, Bundle bundle) {
        this.contentLayout = view.findViewById(ResourceIds.contentLayout);
        this.loadingView = view.findViewById(ResourceIds.loadingView);
        this.emptyView = view.findViewById(ResourceIds.emptyView);
        this.titleView = view.findViewById(ResourceIds.titleView);
        this.titleViewSecond = view.findViewById(ResourceIds.titleViewSecond);
        // Three columns by default and four when ScreenUtils reports a large screen; both grids
        // use the same count.
        int columns = 3;
        if (ScreenUtils.isLargeScreen(this.activity)) {
            columns = 4;
        }
        this.gridView = (GridView) this.contentLayout.findViewById(ResourceIds.gridView);
        this.gridView.setNumColumns(columns);
        this.adapter = new AppGridAdapter(this.activity);
        this.gridView.setAdapter(this.adapter);
        this.gridViewSecond = (GridView) this.contentLayout.findViewById(ResourceIds.gridViewSecond);
        this.gridViewSecond.setNumColumns(columns);
        this.adapterSecond = new AppGridAdapter(this.activity);
        this.gridViewSecond.setAdapter(this.adapterSecond);
        GiftLoader loader = AdSdk.getInstance().getGiftLoader();
        List gifts = loader.getGifts(new AppGiftFilter());
        // The list is shown at once unless the loader is still loading and has nothing yet. In
        // that case the loading view stays up until a listener callback arrives.
        if (!loader.isLoading() || !gifts.isEmpty()) {
            distributeGifts(gifts);
        } else {
            showState(2);
        }
        // Listeners are added only after the first display and are removed in onDestroyView before
        // super runs.
        AdSdk.getInstance().addLoadListener(this);
        AdSdk.getInstance().addDataChangeListener(this);
    }

    @Override
    public void onDataChanged() {
        distributeGifts(AdSdk.getInstance().getGiftLoader().getGifts(new AppGiftFilter()));
    }

    @Override
    public void onDestroyView() {
        AdSdk.getInstance().removeLoadListener(this);
        AdSdk.getInstance().removeDataChangeListener(this);
        super.onDestroyView();
    }
}
