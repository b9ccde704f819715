/*
 * Reserves a strip dividerHeight pixels tall below each item and fills that strip under every
 * attached child with a solid colour, optionally leaving out the strip after the last adapter
 * item.
 */
package com.prisario.photoeditor.view.recycler.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LinearColorDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint;
    private int dividerHeight;

    private boolean drawAfterLast;

    public LinearColorDecoration(int dividerHeight, int color, boolean drawAfterLast) {
        this.drawAfterLast = drawAfterLast;
        this.dividerHeight = dividerHeight;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(color);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // set() overwrites all four sides, so only the bottom gap remains, and it is reserved for
        // every item including the last.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        int childCount = parent.getChildCount();
        // Expects a layout manager to be attached while drawing.
        if (parent.getAdapter() == null) {
            return;
        }
        int itemCount = parent.getAdapter().getItemCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);

            /* 最后一个Item是否绘制Divider */
            if (parent.getLayoutManager().getPosition(view) == itemCount - 1) {
                // Reaching the last adapter item with drawAfterLast false ends the whole pass, so
                // no later child in drawing order is painted either.
                if (!drawAfterLast) {
                    return;
                }
            }

            view.getTop();
            int bottom = view.getBottom();
            // The rectangle spans the child's width from its bottom edge down by dividerHeight,
            // filling exactly the gap reserved in getItemOffsets.
            canvas.drawRect(view.getLeft(), bottom, view.getRight(), bottom + dividerHeight, dividerPaint);
        }
    }
}
