package com.prisario.videoeditor.view;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list that logs the "inconsistency detected" IndexOutOfBoundsException RecyclerView
 * throws when the data changes under a layout pass, instead of crashing.
 */
public class CatchLayoutErrorLinearLayoutManager extends LinearLayoutManager {

    public CatchLayoutErrorLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is swallowed and logged; the pass is abandoned, and
            // any other exception from the layout still propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("CatchLayoutError", "layout skipped", e);
        }
    }
}
