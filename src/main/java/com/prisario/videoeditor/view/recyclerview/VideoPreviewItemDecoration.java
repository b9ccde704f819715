/*
 * Sets only horizontal insets: the first item gets padding on its left, and the last item gets
 * padding on its right only when itemCount is above ten. Every other item gets none.
 */
package com.prisario.videoeditor.view.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VideoPreviewItemDecoration extends RecyclerView.ItemDecoration {

    private int itemCount;
    private int edgeSpacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // A view without an adapter position yields NO_POSITION (-1) and falls into the zero-inset
        // branch.
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) { // 第一个item
            outRect.left = edgeSpacing;
            outRect.right = 0;
        } else if (itemCount > 10 && position == itemCount - 1) { // 最后一个item
            outRect.left = 0;
            outRect.right = edgeSpacing;
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
