/*
 * Adds the same fixed insets around every RecyclerView item, with no special case for first or
 * last items.
 */
package com.prisario.videoeditor.view.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int topSpacing, leftSpacing, rightSpacing, bottomSpacing;

    /**
     * With spacing 8, each side gets 8, so two adjacent items end up 16 apart.
     */
    public SpacesItemDecoration(int spacing) {
        this.topSpacing = spacing;
        this.leftSpacing = spacing;
        this.rightSpacing = spacing;
        this.bottomSpacing = spacing;
    }

    /**
     * The first value pads top and bottom; the second pads left and right.
     */
    public SpacesItemDecoration(int topBottom, int leftRight) {
        this.topSpacing = topBottom;
        this.leftSpacing = leftRight;
        this.rightSpacing = leftRight;
        this.bottomSpacing = topBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = topSpacing;
        outRect.left = leftSpacing;
        outRect.right = rightSpacing;
        outRect.bottom = bottomSpacing;
    }
}
