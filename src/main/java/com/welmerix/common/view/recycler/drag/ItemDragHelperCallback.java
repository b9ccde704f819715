/*
 * Enables long-press drag-and-drop reordering of RecyclerView items, with swiping off, and leaves
 * both permission and data moves to an optional DragListener. getMovementFlags asks the listener
 * whether a position may move, and onMove passes the source and target positions to it. When the
 * listener accepts a move, onMoved notifies the adapter. Holders implementing SelectionAnimatable
 * are told when a drag starts and when clearView ends it.
 */
package com.welmerix.common.view.recycler.drag;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import itemdrag.DragListener;
import itemdrag.SelectionAnimatable;

/**
 * RecyclerView 条目拖拽回调助手
 * <p>
 * 功能：长按拖拽
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {
    /**
     * May be null; then every item can be picked up, but onMove refuses each move.
     */
    private DragListener dragListener;

    public ItemDragHelperCallback(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
        // A false canMove yields no flags, so that item can't be picked up.
        if (dragListener != null) {
            if (!dragListener.canMove(viewHolder.getAdapterPosition())) {
                return 0;
            }
        }
        int dragFlags = 0;
        int swipeFlags = 0;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // GridLayoutManager is checked before LinearLayoutManager because it extends it; other
        // managers get no drag directions.
        if (manager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
        } else if(manager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) manager).getOrientation();

            if (orientation == LinearLayoutManager.HORIZONTAL) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (orientation == LinearLayoutManager.VERTICAL) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
        }

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        if (dragListener != null) {
            // The listener's answer decides the move: ItemTouchHelper calls onMoved only when this
            // returns true.
            return  dragListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        } else {
            return false;
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state with an animatable holder marks the start of a drag.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE &&
                viewHolder instanceof SelectionAnimatable) {
            ((SelectionAnimatable) viewHolder).onDragStarted();
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof SelectionAnimatable) {
            ((SelectionAnimatable) viewHolder).onDragFinished();
        }

        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        // Uses the holders' current adapter positions; notifyItemMoved lets RecyclerView animate
        // the item into its new slot.
        recyclerView.getAdapter().notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }
}
