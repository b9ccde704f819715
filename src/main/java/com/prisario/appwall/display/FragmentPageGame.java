/*
 * Shows games in two grids. It loads them through GameRepository on a pool thread and hands the
 * result back to the UI thread. Hidden items are skipped, items with an index below 6 go to the
 * first grid, and the rest go to the second. Like the app page it listens to AdSdk for loads and
 * data changes, reloads the games on each event, and drops those listeners in onDestroyView.
 */
package com.prisario.appwall.display;

import adapters.GameGridAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.GridView;

import com.prisario.appwall.GiftEntity;

import loader.GiftLoader;

import app.util2.ScreenUtils;

import games.GameRepository;

import java.util.ArrayList;
import java.util.List;

import ads.manager.AdvConstants;
import appwallres.GiftLayouts;
import ads.manager.ResourceIds;

import threadpool.ProxyThreadPools;

import adsdk.AdSdk;

public class FragmentPageGame extends FragmentGiftBase implements GiftLoader.LoadListener, GiftLoader.DataChangeListener {
    private GameGridAdapter adapter;
    private GameGridAdapter adapterSecond;
    private View contentLayout;
    private View emptyView;
    /**
     * True until the first showGifts call. It is used to ask the gift loader for one reload when
     * that first result is empty.
     */
    private boolean firstLoad = true;
    private GridView gridView;
    private GridView gridViewSecond;
    private View loadingView;
    private View titleView;
    private View titleViewSecond;

    private void showGifts(List<GiftEntity> list) {
        boolean noGifts;
        if (this.firstLoad) {
            this.firstLoad = false;
            if (list.isEmpty()) {
                // This happens only for the first result; later empty results show the empty state
                // without another reload.
                AdSdk.getInstance().getGiftLoader().reload();
            }
        }
        ArrayList<GiftEntity> firstGifts = new ArrayList<>();
        ArrayList<GiftEntity> secondGifts = new ArrayList<>();
        for (GiftEntity giftEntity : list) {
            if (giftEntity.isHidden()) {
                continue;
            } else if (giftEntity.getIndex() < 6) {
                firstGifts.add(giftEntity);
            } else {
                secondGifts.add(giftEntity);
            }
        }
        this.adapter.setGifts(firstGifts);
        this.adapterSecond.setGifts(secondGifts);
        // Emptiness is judged after filtering, so a list holding only hidden games shows the empty
        // view.
        if (firstGifts.isEmpty() && secondGifts.isEmpty()) {
            noGifts = true;
        } else {
            noGifts = false;
        }
        showState(noGifts ? 3 : 1);
    }

    // Loads the games off the main thread and shows them on the UI thread
    private void loadGifts() {
        ProxyThreadPools.getProxyExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The activity field is read on the pool thread, and the same activity is used to
                // post the result back.
                final List gifts = GameRepository.getInstance().loadGames(FragmentPageGame.this.activity);
                FragmentPageGame.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view may be destroyed while the pool thread runs. In that case the
                        // check drops the result instead of touching released views.
                        if (!FragmentPageGame.this.isViewDestroyed()) {
                            FragmentPageGame.this.showGifts(gifts);
                        }
                    }
                });
            }
        });
    }

    /**
     * Uses the same codes as the app page: 1 for content, 2 for loading, 3 for empty. Each title
     * appears only in state 1 when its adapter has items.
     */
    private void showState(int state) {
        this.contentLayout.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        this.loadingView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        this.emptyView.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
        this.titleView.setVisibility((state != 1 || this.adapter.isEmpty()) ? View.GONE : View.VISIBLE);
        this.titleViewSecond.setVisibility((state != 1 || this.adapterSecond.isEmpty()) ? View.GONE : View.VISIBLE);
        this.loadingView.clearAnimation();
        if (this.loadingView.getVisibility() == View.VISIBLE) {
            this.loadingView.startAnimation(AnimationUtils.loadAnimation(this.activity, AdvConstants.loadingAnim));
        }
    }

    @Override
    public void refreshState() {
        if (!isViewDestroyed()) {
            // Empty adapters map to the loading state rather than the empty state.
            showState((this.adapter.isEmpty() && this.adapterSecond.isEmpty()) ? 2 : 1);
        }
    }

    @Override
    public void requestGifts() {
        if (!isViewDestroyed()) {
            // Each call starts a separate background load, and each result that arrives replaces
            // both adapters' lists.
            loadGifts();
        }
    }

    @Override
    protected int getLayoutId() {
        return GiftLayouts.pageLayout;
    }

    @Override
    protected void initView(View view, LayoutInflater layoutInflater, Bundle bundle) {
        this.contentLayout = view.findViewById(ResourceIds.contentLayout);
        this.titleView = view.findViewById(ResourceIds.titleView);
        this.titleViewSecond = view.findViewById(ResourceIds.titleViewSecond);
        this.loadingView = view.findViewById(ResourceIds.loadingView);
        this.emptyView = view.findViewById(ResourceIds.emptyView);
        // Three columns by default and four on large screens, shared by both grids.
        int columns = 3;
        if (ScreenUtils.isLargeScreen(this.activity)) {
            columns = 4;
        }
        this.gridView = (GridView) this.contentLayout.findViewById(ResourceIds.gridView);
        this.gridView.setNumColumns(columns);
        this.adapter = new GameGridAdapter(this.activity);
        this.gridView.setAdapter(this.adapter);
        this.gridViewSecond = (GridView) this.contentLayout.findViewById(ResourceIds.gridViewSecond);
        this.gridViewSecond.setNumColumns(columns);
        this.adapterSecond = new GameGridAdapter(this.activity);
        this.gridViewSecond.setAdapter(this.adapterSecond);
        // While AdSdk reports loading, only the loading view is shown; the games are fetched later
        // from onDataChanged or requestGifts.
        if (AdSdk.getInstance().isLoading()) {
            showState(2);
        } else {
            loadGifts();
        }
        AdSdk.getInstance().addLoadListener(this);
        AdSdk.getInstance().addDataChangeListener(this);
    }

    @Override
    public void onDataChanged() {
        loadGifts();
    }

    @Override
    public void onDestroyView() {
        AdSdk.getInstance().removeLoadListener(this);
        AdSdk.getInstance().removeDataChangeListener(this);
        super.onDestroyView();
    }
}
