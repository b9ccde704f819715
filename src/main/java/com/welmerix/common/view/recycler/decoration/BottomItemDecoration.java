/*
 * Adds bottomSpacing below the items of a grid's last row, or below the last item of a staggered
 * grid; other layout managers and lists without an adapter get no offset.
 */
package com.welmerix.common.view.recycler.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class BottomItemDecoration extends RecyclerView.ItemDecoration {
    private int bottomSpacing;

    public void setBottomSpacing(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            if (parent.getAdapter() != null) {
                int spanCount = ((GridLayoutManager) lm).getSpanCount();
                int itemCount = parent.getAdapter().getItemCount();
                // 当前item的索引
                int position = parent.getChildAdapterPosition(view);
                // maxPosition counts full rows. With 10 items in 3 columns it is 3 with a
                // remainder, so only positions above 8 (item 9) get spacing; with 9 items there is
                // no remainder and positions above 5 (items 6 to 8, the last full row) get it.
                int maxPosition = itemCount / spanCount;
                if (itemCount % spanCount > 0) {

                    if (position > maxPosition * spanCount - 1) {
                        outRect.bottom = bottomSpacing;
                    }
                } else {
                    if (position > (maxPosition - 1) * spanCount - 1) {
                        outRect.bottom = bottomSpacing;
                    }
                }
            }
        } else if (lm instanceof StaggeredGridLayoutManager) {
            if (parent.getAdapter() != null) {
                // In a staggered grid only the final adapter item is padded.
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = bottomSpacing;
                }
            }
        }
    }
}
