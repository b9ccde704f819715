/*
 * Reserves dividerHeight pixels below every item and fills that gap with a solid colour in onDraw,
 * as wide as the item.
 */
package com.welmerix.common.view.recycler.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

public class LinearColorDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint;
    private int dividerHeight;
    private boolean drawLastDivider;

    public LinearColorDecoration(int height, @ColorInt int color, boolean drawLastDivider) {
        this.drawLastDivider = drawLastDivider;
        this.dividerHeight = height;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(color);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item, including the last, gets the bottom gap; drawLastDivider only controls
        // painting.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        if (parent.getAdapter() == null) {
            return;
        }
        int itemCount = parent.getAdapter().getItemCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Positions come from the layout manager; when the child at the last adapter position
            // is reached and drawLastDivider is false, drawing stops for this pass.
            if (parent.getLayoutManager().getPosition(child) == (itemCount - 1)) {
                if (!drawLastDivider) {
                    return;
                }
            }
            child.getTop();
            int bottom = child.getBottom();
            // The rectangle starts at the child's bottom edge, inside the gap reserved by
            // getItemOffsets.
            c.drawRect(child.getLeft(), bottom, child.getRight(), bottom + dividerHeight, dividerPaint);
        }
    }
}
