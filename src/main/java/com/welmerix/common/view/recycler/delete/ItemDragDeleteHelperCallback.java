/*
 * Drives long-press dragging of RecyclerView items, with swiping off and no reordering, and
 * watches for an item dragged down into a delete zone below it. The inDeleteZone and deleteArmed
 * flags are shared by onSelectedChanged, onChildDraw and getAnimationDuration. When the item is
 * already in the zone and deletion is armed during drawing, a DeleteDragHolder is asked once to
 * delete itself. clearView tells the same holder type that the drag has finished.
 */
package com.welmerix.common.view.recycler.delete;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import deletedrag.DeleteDragHolder;

/**
 * RecyclerView 条目拖拽回调助手
 * <p>
 * 功能：长按拖拽
 */
public class ItemDragDeleteHelperCallback extends ItemTouchHelper.Callback {
    //是否处于删除区域
    private boolean inDeleteZone;

    /**
     * Set in getAnimationDuration and cleared in onSelectedChanged and onChildDraw; while it is
     * true inside the zone, onChildDraw requests deletion once.
     */
    private boolean deleteArmed;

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
        // The item at adapter position 0 gets no flags, so it can never be picked up.
        if (viewHolder.getAdapterPosition() == 0) {
            return 0;
        }
        int dragFlags = 0;
        int swipeFlags = 0;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // GridLayoutManager is tested first because it extends LinearLayoutManager, and grid items
        // may move in all four directions; any other layout manager leaves dragFlags at 0, which
        // disables dragging.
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

    /**
     * Returning false means ItemTouchHelper never calls onMoved, so items stay in place while
     * dragged.
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            deleteArmed = false;
            throw null;
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof DeleteDragHolder) {
            ((DeleteDragHolder) viewHolder).onDragFinished();
        }

        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // The zone starts where the vertical offset covers the space between the item's bottom and
        // the list's bottom: height 1000 and item bottom 700 give a threshold of 300, so dY 320
        // counts and dY 250 does not.
        if (dY >= recyclerView.getHeight() - viewHolder.itemView.getBottom()) {
            if (!inDeleteZone) {
                inDeleteZone = true;
                throw null;
            }

            if (deleteArmed) {
                // Cleared first so one arming yields one request; the early return skips
                // super.onChildDraw, so the item is not translated on this frame.
                deleteArmed = false;
                if (viewHolder instanceof DeleteDragHolder) {
                    ((DeleteDragHolder) viewHolder).onDeleteRequested();
                }
                return;
            }
        } else {
            inDeleteZone = false;
        }

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public long getAnimationDuration(@NonNull RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        deleteArmed = true;

        throw null;
    }
}
