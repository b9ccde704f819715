/*
 * Drives long-press drag reordering for a RecyclerView backed by a BaseAdapter, with swiping
 * turned off. During a drag, each step onto another holder swaps the two adapter positions. When
 * the drag ends, clearView asks the adapter to refresh. onChildDraw makes the held view half
 * transparent while the finger is down and restores full opacity when it is let go.
 */
package com.prisario.photoeditor.view.recycler.drag;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.adapter.BaseAdapter;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private boolean longPressDragEnabled;
    private BaseAdapter adapter;

    public ItemTouchHelperCallback(BaseAdapter adapter) {
        this.adapter = adapter;
        // Dragging starts on long press by default; setLongPressDragEnabled can turn it off, for
        // example to start drags by hand.
        this.longPressDragEnabled = true;
    }

    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        this.longPressDragEnabled = longPressDragEnabled;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder viewHolder) {
        // The adapter refreshes before the base class resets the view's drag state.
        adapter.refresh();
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder viewHolder) {
        // Holders whose view type is negative get no drag directions and so stay fixed; all others
        // may move in all four directions. Swipe flags are 0, which is why onSwiped is never
        // reached.
        int flag = viewHolder.getItemViewType() < 0 ? 0
                : ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT
                        | ItemTouchHelper.DOWN;
        return makeMovementFlags(flag, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            if (isCurrentlyActive) {
                // Only the drag state changes alpha, and the inactive branch resets it so a
                // dropped item is not left faded.
                viewHolder.itemView.setAlpha(0.5f);
            } else {
                viewHolder.itemView.setAlpha(1f);
            }
        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder viewHolder,
            @NonNull RecyclerView.ViewHolder target) {
        // Uses the positions at the moment of the move, so a long drag is a chain of single swaps.
        // Returning true tells ItemTouchHelper that the move happened, so the drag can go on from
        // the new spot.
        adapter.swapItems(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
