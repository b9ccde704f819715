/*
 * Extends linear item spacing so that the item at adapter position 0 gets its own leading-edge
 * offset, placed on the right in right-to-left layouts and on the left otherwise.
 */
package com.prisario.photoeditor.view.recycler.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

public class LeftDecoration extends LinearItemDecoration {

    /**
     * For the first item only, this replaces the leading side that the parent spacing produced.
     */
    private final int firstItemOffset;

    public LeftDecoration(int space, boolean isHorizontal, boolean isVertical, int paddingRight, int paddingBottom, int firstItemOffset) {
        super(space, isHorizontal, isVertical, paddingRight, paddingBottom);
        this.firstItemOffset = firstItemOffset;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Base spacing is applied first, so the first-item offset below overwrites just one side
        // of it.
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        if (pos == 0) {
            if (AppUtils.isRtl()) {
                outRect.right = firstItemOffset;
            } else {
                outRect.left = firstItemOffset;
            }
        }
    }
}
