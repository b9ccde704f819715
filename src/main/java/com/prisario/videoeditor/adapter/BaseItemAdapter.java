/*
 * Generic base for lists whose rows each bind one item and report clicks. The adapter holds the
 * item list and the listener. Each holder registers itself as its row's click listener, and on a
 * tap it sends its current item and adapter position back through the adapter to the listener. A
 * full bind stores the item, lets the subclass fill the views and then refreshes state, while a
 * "state" payload refreshes state alone.
 */
package com.prisario.videoeditor.adapter;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.CollectionUtils;

import java.util.List;

import app.listener2.ItemClickListener;

public abstract class BaseItemAdapter<E, T extends BaseItemAdapter.BaseItemHolder<E>> extends RecyclerView.Adapter<T> {
    protected final LayoutInflater inflater;
    private final Point itemSize;
    protected List<E> items;
    protected ItemClickListener<E> listener;

    public BaseItemAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
        this.itemSize = new Point(-1, -1);
    }

    /**
     * Replaces the list reference and redraws all rows before running the subclass hook, so
     * onDataChanged sees the new items.
     */
    public void setItems(List<E> list) {
        this.items = list;
        notifyDataSetChanged();
        onDataChanged();
    }

    protected void onDataChanged() {
    }

    public void setListener(ItemClickListener<E> listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        holder.bindItem(this.items.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position, @NonNull List<Object> payloads) {
        // A partial update that carries the "state" payload skips the full bind; any other update
        // falls through to the default, which calls the two-argument bind.
        if (payloads.contains("state")) {
            holder.refreshState();
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    protected void dispatchItemClick(E item, View view, int position) {
        if (this.listener != null) {
            this.listener.onItemClick(item, view, position);
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(this.items);
    }

    public static abstract class BaseItemHolder<E> extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final BaseItemAdapter<E, ? extends BaseItemHolder<E>> adapter;
        public E item;

        public abstract void onBindItem(E item);

        public abstract void refreshState();

        public BaseItemHolder(@NonNull BaseItemAdapter<E, ? extends BaseItemHolder<E>> adapter, @NonNull View itemView) {
            super(itemView);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        public final void bindItem(E item) {
            this.item = item;
            onBindItem(item);
            refreshState();
        }

        @Override
        public void onClick(View view) {
            // Reads the position at click time, so it reflects any moves made since the row was
            // bound.
            this.adapter.dispatchItemClick(this.item, view, getAdapterPosition());
        }
    }
}
