package com.prisario.videoeditor.adapter;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.CollectionUtils;

import java.util.List;

import app.listener2.ItemClickListener;

/**
 * Base adapter binding items of type E to holders and routing clicks to one ItemClickListener.
 */
public abstract class BaseItemAdapter<E, T extends BaseItemAdapter.BaseItemHolder<E>> extends RecyclerView.Adapter<T> {
    protected final LayoutInflater inflater;
    private final Point itemSize;
    protected List<E> items;
    protected ItemClickListener<E> listener;

    public BaseItemAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
        // A size of -1 by -1 marks the item size as not set.
        this.itemSize = new Point(-1, -1);
    }

    public void setItems(List<E> list) {
        this.items = list;
        notifyDataSetChanged();
        // Subclasses are notified after the RecyclerView has been told the whole data set changed.
        onDataChanged();
    }

    protected void onDataChanged() {
    }

    public void setListener(ItemClickListener<E> listener2) {
        this.listener = listener2;
    }

    @Override
    public void onBindViewHolder(@NonNull T t, int i) {
        t.bindItem(this.items.get(i));
    }

    @Override
    public void onBindViewHolder(@NonNull T t, int i, @NonNull List<Object> list) {
        // A "state" payload refreshes only the state views, skipping the full rebind of the item.
        if (list.contains("state")) {
            t.refreshState();
        } else {
            super.onBindViewHolder(t, i, list);
        }
    }

    protected void dispatchItemClick(E e, View view, int i) {
        if (this.listener != null) {
            this.listener.onItemClick(e, view, i);
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(this.items);
    }

    public static abstract class BaseItemHolder<E> extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final BaseItemAdapter<E, ? extends BaseItemHolder<E>> adapter;
        public E item;

        public abstract void onBindItem(E item2);

        public abstract void refreshState();

        public BaseItemHolder(@NonNull BaseItemAdapter<E, ? extends BaseItemHolder<E>> adapter2, @NonNull View itemView) {
            super(itemView);
            this.adapter = adapter2;
            itemView.setOnClickListener(this);
        }

        /**
         * The item is stored before onBindItem so subclasses and click handling see it.
         * refreshState runs last so state reflects the new item.
         */
        public final void bindItem(E e) {
            this.item = e;
            onBindItem(e);
            refreshState();
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while layout changes are
            // pending, and the listener receives that value as-is.
            this.adapter.dispatchItemClick(this.item, view, getAdapterPosition());
        }
    }
}
