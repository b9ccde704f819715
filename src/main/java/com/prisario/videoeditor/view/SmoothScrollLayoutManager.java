/*
 * A horizontal LinearLayoutManager with a slow smooth scroll. It aligns the item leadCount - 1
 * places before the target with the start edge, so the target appears with leading items ahead of
 * it. onReady runs after each completed layout.
 */
package com.prisario.videoeditor.view;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal clip list that smooth-scrolls slowly, keeping leadCount items before the target in
 * view; onReady runs after each finished layout pass.
 */
public class SmoothScrollLayoutManager extends LinearLayoutManager {
    public Runnable onReady;
    /**
     * With leadCount 3 and target 10, item 8 snaps to the start and the target is the third
     * visible item. With leadCount 1, the target itself snaps to the start.
     */
    private final int leadCount;

    public SmoothScrollLayoutManager(Context context, int leadCount) {
        super(context, HORIZONTAL, false);
        this.leadCount = leadCount;
    }

    public Runnable getOnReady() {
        return onReady;
    }

    public void setOnReady(Runnable onReady) {
        this.onReady = onReady;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (onReady != null) {
            // Runs after super, so the callback sees the finished layout.
            onReady.run();
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 100 ms per inch, where densityDpi is pixels per inch. At 480dpi, a 1000px scroll
                // takes about 208 ms.
                return 100f / displayMetrics.densityDpi;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        // Clamped at 0, so near the front the list simply scrolls to the first item; for example,
        // target 1 with leadCount 3 goes to 0.
        scroller.setTargetPosition(Math.max(0, position - leadCount + 1));
        startSmoothScroll(scroller);
    }
}
