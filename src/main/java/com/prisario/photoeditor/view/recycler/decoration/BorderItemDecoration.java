/*
 * Puts a solid border of thickness space, in a color that can be changed, around the items of a
 * vertical RecyclerView. getItemOffsets reserves the gaps. An item between two others gets half of
 * space above and below, so two neighbours together leave one full space-wide gap. onDraw then
 * fills the top edge, a full-width strip under each child and vertical strips at the left edge and
 * right of each child with the shared Paint. setColor updates the field and the Paint together, so
 * the next draw uses the new color.
 */
package com.prisario.photoeditor.view.recycler.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BorderItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private Paint paint;
    private int color;

    /**
     * space is in pixels and is used both as the item inset and as the thickness of every painted
     * strip.
     */
    public BorderItemDecoration(int space, int color) {
        this.space = space;
        this.color = color;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public int getColor() {
        return color;
    }

    /**
     * Only changes the paint; the list is not invalidated here, so the new color shows on the next
     * redraw.
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
            @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = ((RecyclerView.LayoutParams) view.getLayoutParams())
                .getViewLayoutPosition();
        // Reads the count from the adapter rather than the attached children, so first and last
        // are judged against the whole data set.
        int count = parent.getAdapter().getItemCount();

        // With space 10, a lone item gets 10 on every side, the first item 10 on top and 5 below,
        // a middle item 5 and 5, and the last item 5 on top and 10 below. Adjacent items therefore
        // always sum to 10.
        if (count == 1) {
            outRect.set(space, space, space, space);
        } else if (position == 0) {
            outRect.set(space, space, space, space / 2);
        } else if (position == count - 1) {
            outRect.set(space, space / 2, space, space);
        } else {
            outRect.set(space, space / 2, space, space / 2);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        // Fills the strip from y 0 to space across the padded width, which covers the top inset of
        // the first item.
        canvas.drawRect(left, 0, right, space, paint);

        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The strip starts at the child's bottom margin edge and is space tall, covering the
            // gap below that child.
            int t = child.getBottom() + lp.bottomMargin;
            int b = t + space;
            int l = child.getRight() + lp.rightMargin;
            int r = l + space;
            if (paint != null) {
                canvas.drawRect(left, t, right, b, paint);
                // The left edge strip is the same rectangle for every child, so it is repainted on
                // each pass of the loop.
                canvas.drawRect(0, top, space, bottom, paint);
                canvas.drawRect(l, top, r, bottom, paint);
            }
        }
    }
}
