/*
 * Gives every item in a RecyclerView an even gap on the chosen axes, with extra room before the
 * first item and after the last. Both axis flags are applied independently, so one decoration can
 * pad horizontally, vertically or both.
 */
package com.prisario.videoeditor.view.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private boolean horizontal;
    private boolean vertical;
    private int firstOffset;
    private int lastOffset;

    public LinearItemDecoration(int spacing, boolean horizontal, boolean vertical, int firstOffset, int lastOffset) {
        this.spacing = spacing;
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.firstOffset = firstOffset;
        this.lastOffset = lastOffset;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // For example, with spacing 8, firstOffset 16 and lastOffset 4 on the horizontal axis,
        // item 0 gets left 24, the last item gets right 12, and all others get 8 on both sides.
        // With a single item, position 0 is also count - 1, so both extras apply. The parent must
        // have an adapter, or the count lookup fails.
        int offset = spacing;
        // Layout position is used, so offsets follow where the view sits in the current layout
        // pass.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int count = parent.getAdapter().getItemCount();

        if (horizontal) {
            outRect.left = offset;
            outRect.right = offset;
            if (position == 0) {
                outRect.left = offset + firstOffset;
            }
            if (position == count - 1) {
                outRect.right = offset + lastOffset;
            }
        }

        if (vertical) {
            outRect.top = offset;
            outRect.bottom = offset;
            if (position == 0) {
                outRect.top = offset + firstOffset;
            }
            if (position == count - 1) {
                outRect.bottom = offset + lastOffset;
            }
        }
    }
}
