/*
 * ItemTouchHelper asks getMovementFlags when a long press starts and calls onMove each time the
 * dragged item crosses another; onSelectedChanged and clearView mark the drag's start and end.
 * Swipe stays disabled throughout.
 */
package com.prisario.videoeditor.view.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Long-press drag reordering for a list: the DragCallback says which positions may move, the
 * DragAdapter moves the item, and an OnDragStateListener hears when a drag starts and ends.
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    /** The adapter side of a drag: moves the data item and notifies the list. */
    public interface DragAdapter extends OnItemMoveListener {
    }

    /** Decides which positions may be dragged. */
    public interface DragCallback {
        /** Called once when the callback is attached; nothing to prepare by default. */
        default void setup() {
        }

        /**
         * Receives an adapter position, which can be NO_POSITION (-1) while the list is updating.
         */
        boolean canDrag(int position);
    }

    private final DragAdapter adapter;
    private final DragCallback callback;
    private OnDragStateListener stateListener;

    public ItemDragHelperCallback(DragAdapter adapter, DragCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
        // setup runs once, here, and only when a callback is given; with a null callback every
        // position can be dragged.
        if (callback != null) {
            callback.setup();
        }
    }

    public void setOnDragStateListener(OnDragStateListener stateListener) {
        this.stateListener = stateListener;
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
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Zero flags means the held item cannot start a drag at all.
        if (callback != null && !callback.canDrag(viewHolder.getAdapterPosition())) {
            return 0;
        }
        int dragFlags;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // GridLayoutManager is tested first because it is a subclass of LinearLayoutManager; a
        // grid drags in all four directions, a horizontal list sideways, and anything else up and
        // down.
        if (manager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // The swipe flags are 0, matching isItemViewSwipeEnabled returning false.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
            @NonNull RecyclerView.ViewHolder target) {
        int to = target.getAdapterPosition();
        // Checking the target too keeps a movable item from being dropped onto a fixed position,
        // which would shift that fixed item.
        if (callback != null && !callback.canDrag(to)) {
            return false;
        }
        if (adapter != null) {
            adapter.onItemMove(viewHolder.getAdapterPosition(), to);
        }
        // Returns true even with no adapter, so ItemTouchHelper treats the swap as done.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only the start of a drag is reported here, since this is also called with the idle
        // state; the end comes through clearView.
        if (stateListener != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            stateListener.onDragStateChanged(true);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (stateListener != null) {
            // The listener hears state false first, then finished, each time an interaction ends.
            stateListener.onDragStateChanged(false);
            stateListener.onDragFinished();
        }
    }
}
