/*
 * Extends LinearItemDecoration by putting edgeSpacing on the start side of the first item: the
 * right side in right-to-left layouts, the left otherwise.
 */
package com.welmerix.common.view.recycler.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

public class LeftDecoration extends LinearItemDecoration {
    private final int edgeSpacing;

    public LeftDecoration(int spacing, boolean horizontal, boolean vertical, int spacingFirst, int spacingTail, int edgeSpacing) {
        super(spacing, horizontal, vertical, spacingFirst, spacingTail);
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // This overwrites, rather than adds to, the spacing plus spacingFirst the parent set on
        // that side for position 0.
        if (position == 0) {
            if (AppUtils.isRtl()) {
                outRect.right = edgeSpacing;
            } else {
                outRect.left = edgeSpacing;
            }
        }
    }
}
