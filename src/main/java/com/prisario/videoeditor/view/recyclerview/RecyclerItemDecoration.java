/*
 * Pads RecyclerView items with a fixed gap on the enabled axes and adds extra space before the
 * first item and after the last on only one axis. The topEdge flag picks that axis: true puts the
 * extras on top and bottom, false puts them on left and right.
 */
package com.prisario.videoeditor.view.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private boolean horizontal;
    private boolean vertical;
    private int firstOffset;
    private int lastOffset;
    private boolean topEdge;

    /**
     * Uses zero extras with topEdge true, so every item, including the first and last, gets just
     * the plain spacing.
     */
    public RecyclerItemDecoration(int spacing, boolean horizontal, boolean vertical) {
        this(spacing, horizontal, vertical, 0, 0, true);
    }


    public RecyclerItemDecoration(int spacing, boolean horizontal, boolean vertical, int firstOffset, int lastOffset, boolean topEdge) {
        this.spacing = spacing;
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.firstOffset = firstOffset;
        this.lastOffset = lastOffset;
        this.topEdge = topEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // For example, spacing 6, firstOffset 20, both axes on and topEdge true: item 0 gets top
        // 26 but left 6, because the horizontal extras are skipped. Setting topEdge false swaps
        // this, so item 0 gets left 26 and top 6.
        int offset = spacing;
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int count = parent.getAdapter().getItemCount();

        if (horizontal) {
            outRect.left = offset;
            outRect.right = offset;
            if (position == 0 && !topEdge) {
                outRect.left = offset + firstOffset;
            }
            if (position == count - 1 && !topEdge) {
                outRect.right = offset + lastOffset;
            }
        }

        if (vertical) {
            outRect.top = offset;
            outRect.bottom = offset;
            if (position == 0 && topEdge) {
                outRect.top = offset + firstOffset;
            }
            if (position == count - 1 && topEdge) {
                outRect.bottom = offset + lastOffset;
            }
        }
    }
}
