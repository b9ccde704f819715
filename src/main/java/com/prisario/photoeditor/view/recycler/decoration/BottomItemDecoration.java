/*
 * Adds a fixed bottom gap under each item in the last row of a grid laid out by a
 * GridLayoutManager; with any other layout manager, or with no adapter, the offsets stay as the
 * base class leaves them.
 */
package com.prisario.photoeditor.view.recycler.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class BottomItemDecoration extends RecyclerView.ItemDecoration {

    private int bottomSpace;

    public BottomItemDecoration(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            RecyclerView.Adapter adapter = parent.getAdapter();
            if (adapter == null)
                return;
            int spanCount = gridLayoutManager.getSpanCount();
            int itemCount = adapter.getItemCount();
            int pos = parent.getChildAdapterPosition(view);
            // only items of the last row get the bottom space
            if (itemCount % spanCount > 0) {
                // With a partial last row, e.g. 7 items in 3 spans, the cut-off is 3*2-1 = 5, so
                // only position 6 gets the gap.
                if (pos <= spanCount * (itemCount / spanCount) - 1)
                    return;
            } else if (pos <= spanCount * (itemCount / spanCount - 1) - 1) {
                // With a full last row, e.g. 6 items in 3 spans, the cut-off is 3*(2-1)-1 = 2, so
                // positions 3 to 5 get the gap.
                return;
            }
            outRect.bottom = bottomSpace;
        }
    }
}
