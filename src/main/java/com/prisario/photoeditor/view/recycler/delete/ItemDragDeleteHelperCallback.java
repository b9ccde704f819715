/*
 * Lets the user long-press and drag list items without reordering them, and asks the dragged
 * holder to delete itself when it is released while pulled down to or past the bottom of the list.
 * Two flags carry state across ItemTouchHelper callbacks: starting a drag disarms deletion, and
 * the release animation arms it. onChildDraw fires onDeleteTriggered once the item was already
 * over the zone on an earlier frame, then disarms. When the interaction ends, the holder is told
 * to reset through onItemClear.
 */
package com.prisario.photoeditor.view.recycler.delete;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.DeletableViewHolder;

public class ItemDragDeleteHelperCallback extends ItemTouchHelper.Callback {

    /**
     * True from the first drawn frame where the item reaches the zone until a frame finds it
     * outside.
     */
    private boolean overDeleteZone;
    /**
     * Set when ItemTouchHelper asks for the recovery animation's duration, which happens as a
     * dragged item is released; cleared at drag start and after deletion fires.
     */
    private boolean deleteArmed;

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            deleteArmed = false;
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof DeletableViewHolder) {
            DeletableViewHolder deletableViewHolder = (DeletableViewHolder) viewHolder;
            deletableViewHolder.onItemClear();
        }
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Position 0 returns no flags, so the first item can never be picked up.
        if (viewHolder.getAdapterPosition() == 0) {
            return 0;
        }
        int dragFlags = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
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
        // Returning false keeps adapter data in place; the item only follows the finger.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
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
    public long getAnimationDuration(@NonNull RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        deleteArmed = true;
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // True when the translated bottom edge reaches the list's bottom, e.g. a list 1000 px tall
        // with an item bottom at 800 needs dY of at least 200.
        if (dY >= (recyclerView.getHeight() - viewHolder.itemView.getBottom())) {
            if (!overDeleteZone) {
                overDeleteZone = true;
            } else if (deleteArmed) {
                deleteArmed = false;
                if (viewHolder instanceof DeletableViewHolder) {
                    ((DeletableViewHolder) viewHolder).onDeleteTriggered();
                }

                // Skipping super leaves the view's translation unchanged on the frame where
                // deletion fires.
                return;
            }
        } else {
            overDeleteZone = false;
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
