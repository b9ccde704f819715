/*
 * Adds equal spacing on both sides of each item along the enabled axes, plus extra spacingFirst
 * before the first item and spacingTail after the last. Horizontal spacing follows the layout
 * direction from AppUtils.isRtl, which swaps the side that gets the extra.
 */
package com.welmerix.common.view.recycler.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    private final boolean horizontal;

    private final boolean vertical;

    private int spacingFirst;

    private int spacingTail;

    /**
     * spacingFirst and spacingTail stay 0 with this constructor, so only the uniform spacing
     * applies.
     */
    public LinearItemDecoration(int spacing, boolean horizontal, boolean vertical) {
        this.spacing = spacing;
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    public LinearItemDecoration(int spacing, boolean horizontal, boolean vertical, int spacingFirst, int spacingTail) {
        this.spacing = spacing;
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.spacingFirst = spacingFirst;
        this.spacingTail = spacingTail;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //获得位置
        final int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        //条目总数
        int count = parent.getAdapter().getItemCount();
        // 是否从右边算起
        boolean snapRtl = AppUtils.isRtl();

        if (this.horizontal) {
            outRect.left = spacing;
            outRect.right = spacing;
            // Example: spacing 8 and spacingFirst 16 give the first item 24 on its start side
            // (left, or right in RTL). A single item is both first and last and gets both extras.
            if (position == 0) {
                if (snapRtl) {
                    outRect.right = spacing + spacingFirst;
                } else {
                    outRect.left = spacing + spacingFirst;
                }
            }
            if (position == count - 1) {
                if (snapRtl) {
                    outRect.left += spacingTail;
                } else {
                    outRect.right += spacingTail;
                }
            }
        }

        if (this.vertical) {
            outRect.top = spacing;
            outRect.bottom = spacing;
            // Vertical extras do not depend on direction: spacingFirst goes on top, spacingTail at
            // the bottom.
            if (position == 0) {
                outRect.top = spacing + spacingFirst;
            }
            if (position == count - 1) {
                outRect.bottom = spacing + spacingTail;
            }
        }
    }
}
