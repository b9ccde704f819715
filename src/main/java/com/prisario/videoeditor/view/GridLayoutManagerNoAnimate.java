/*
 * A GridLayoutManager that turns off predictive item animations and calls an optional Runnable
 * each time a layout pass completes.
 */
package com.prisario.videoeditor.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid for the media lists. It turns off predictive item animations, and runs
 * layoutCompleteListener after each finished layout pass.
 */
public class GridLayoutManagerNoAnimate extends GridLayoutManager {
    /**
     * May be null. It is read on every completed layout, so a replacement takes effect from the
     * next pass.
     */
    public Runnable layoutCompleteListener;

    public GridLayoutManagerNoAnimate(Context context, int spanCount) {
        super(context, spanCount);
    }

    public Runnable getLayoutCompleteListener() {
        return layoutCompleteListener;
    }

    public void setLayoutCompleteListener(Runnable layoutCompleteListener) {
        this.layoutCompleteListener = layoutCompleteListener;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false lets RecyclerView skip the extra pre-layout pass that predictive
        // animations need.
        return false;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Runs after super, so the callback sees the finished layout.
        if (layoutCompleteListener != null) {
            layoutCompleteListener.run();
        }
    }
}
