/*
 * Reorders list items by long-press drag, with swiping turned off. A DragListener decides per
 * adapter position whether an item may be dragged and performs the data move, after which onMoved
 * notifies the adapter so the views swap. DraggableViewHolder items are told when a drag selects
 * them and when the interaction clears.
 */
package com.prisario.photoeditor.view.recycler.drag;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dragging.DragListener;
import dragging.DraggableViewHolder;

public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    /**
     * May be null; then every item gets drag flags, but onMove refuses every move.
     */
    private DragListener moveListener;

    public ItemDragHelperCallback(DragListener moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
        // Asked before the layout manager is examined, so a refusal overrides any layout.
        if (moveListener != null && !moveListener.canDrag(viewHolder.getAdapterPosition())) {
            return 0;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Grids drag in all four directions, a linear list only along its orientation, and other
        // layout managers get no drag directions.
        if (layoutManager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            if (orientation == RecyclerView.HORIZONTAL) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (orientation == RecyclerView.VERTICAL) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
        }
        int swipeFlags = 0;

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        if (moveListener != null) {
            // ItemTouchHelper calls onMoved only after this returns true, so the listener's answer
            // decides whether the adapter hears about the move.
            return moveListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        return false;
    }

    @Override
    public void onMoved(RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        // The adapter notification is sent here, after onItemMove has reported the move.
        recyclerView.getAdapter().notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }


    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only non-idle states reach onItemSelected; the release arrives as idle with a null
        // holder and is handled by clearView instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof DraggableViewHolder) {
                DraggableViewHolder viewHolderDraggable = (DraggableViewHolder) viewHolder;
                viewHolderDraggable.onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof DraggableViewHolder) {
            DraggableViewHolder viewHolderDraggable = (DraggableViewHolder) viewHolder;
            viewHolderDraggable.onItemClear();
        }
        super.clearView(recyclerView, viewHolder);
    }
}
