/*
 * A RecyclerView that shows a separate empty view in place of itself while its adapter has no
 * items. It watches the adapter through one observer, which is moved along when the adapter is
 * replaced. Visibility is re-checked on each change, insert and remove, and subclasses can react
 * through onEmptyStateChanged.
 */
package com.welmerix.common.view.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {
    /**
     * Range changes and moves keep the item count and are not handled here. The hook runs on every
     * listed event, not only when emptiness flips.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            EmptyRecyclerView.this.updateEmptyState();
            EmptyRecyclerView.this.onEmptyStateChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            EmptyRecyclerView.this.updateEmptyState();
            EmptyRecyclerView.this.onEmptyStateChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            EmptyRecyclerView.this.updateEmptyState();
            EmptyRecyclerView.this.onEmptyStateChanged();
        }
    };
    private View emptyView;

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void updateEmptyState() {
        // Nothing happens until both an empty view and an adapter are set. setAdapter and
        // setEmptyView both call this, so the two can be set in either order.
        if (this.emptyView != null && getAdapter() != null) {
            boolean isEmpty = getAdapter().getItemCount() == 0;
            this.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
    }

    protected void onEmptyStateChanged() {
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // The old adapter is detached first so its later notifications no longer toggle this view.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(this.dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(this.dataObserver);
        }
        updateEmptyState();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyState();
    }
}
