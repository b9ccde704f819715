/*
 * Spaces RecyclerView items with fixed horizontal and vertical gaps and adds extra top space to
 * the items at positions 0 and 1.
 */
package com.prisario.videoeditor.view.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ThemeRecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing, verticalSpacing, firstRowExtra;

    public ThemeRecyclerItemDecoration(int horizontalSpacing, int verticalSpacing, int firstRowExtra) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.firstRowExtra = firstRowExtra;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // For example, verticalSpacing 10 and firstRowExtra 20 give positions 0 and 1 a top of 30
        // and all later items a top of 10. Left and right are always horizontalSpacing.
        int offset = horizontalSpacing;
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        parent.getAdapter().getItemCount();

        outRect.right = outRect.left = offset;
        outRect.top = outRect.bottom = verticalSpacing;
        if (position < 2) {
            outRect.top = verticalSpacing + firstRowExtra;
        }
    }
}
