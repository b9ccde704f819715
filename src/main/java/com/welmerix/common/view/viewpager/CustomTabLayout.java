/*
 * Shows tabs in a horizontal RecyclerView whose item layout, item count, binding and click
 * handling all come from a CustomTabLayoutListener. The view tracks selectedPosition and marks the
 * item at that position as selected. selectTab moves the selection with a payload so only
 * selection state is rebound, while refresh rebinds every item. A tab click only reports its
 * position to the listener; the highlight changes only when selectTab is called.
 */
package com.welmerix.common.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welmerix.common.view.recycler.CenterLayoutManager;

import java.util.List;

public class CustomTabLayout extends FrameLayout{
    /**
     * Until a listener is set, the adapter reports zero items, so no tab views are created or
     * inflated.
     */
    private CustomTabLayoutListener listener;
    private RecyclerView recyclerView;
    private CenterLayoutManager layoutManager;
    /**
     * Starts at 0; both the full bind and the payload rebind compare against it.
     */
    private int selectedPosition;
    private TabAdapter adapter;
    public CustomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        recyclerView.setHasFixedSize(true);
        layoutManager = new CenterLayoutManager(context,RecyclerView.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TabAdapter();
        recyclerView.setAdapter(adapter);
        addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void refresh() {
        // The scroll is posted so it runs after the layout pass for the new data rather than
        // against the old item set.
        adapter.notifyDataSetChanged();
        recyclerView.post(new Runnable() {
            @Override public void run() {
                recyclerView.scrollToPosition(selectedPosition);
            }
        });
    }

    public void selectTab(int position) {
        // Both rebinds are queued with the "selected" payload and carried out at the next layout,
        // by which time selectedPosition holds the new value, so the old tab is cleared and the
        // new one marked.
        adapter.notifyItemChanged(selectedPosition, "selected");
        selectedPosition = position;
        adapter.notifyItemChanged(position, "selected");
        recyclerView.post(new Runnable() {
            @Override public void run() {
                // selectedPosition is read when the runnable runs, so several quick selectTab
                // calls all scroll to the last one.
                layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), selectedPosition);
            }
        });
    }

    public void setCustomTabLayoutListener(CustomTabLayoutListener listener) {
        this.listener = listener;
    }

    class TabAdapter extends RecyclerView.Adapter<TabViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
            holder.bind(position);
        }
        @Override
        public void onBindViewHolder(@NonNull TabViewHolder holder, int position, @NonNull List<Object> payloads) {
            // An empty payload list means a full rebind, which the superclass routes to the
            // two-argument method and bind; any payload, here always "selected", only refreshes
            // the selected state.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                holder.updateSelection(position);
            }
        }

        @NonNull
        @Override
        public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Items exist only while a listener is set, since getItemCount returns 0 without one.
            return new TabViewHolder(LayoutInflater.from(getContext())
                    .inflate(listener.getItemLayoutId(), parent, false));
        }

        @Override
        public int getItemCount() {
            return listener == null ? 0 : listener.getItemCount();
        }
    }

    class TabViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener{

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            if (listener != null) {
                listener.onBindTab(itemView, position);
            }
            updateSelection(position);
        }

        public void updateSelection(int position) {
            // Selection is exposed through View.setSelected, so tab layouts can react with
            // selected-state drawables or colours.
            itemView.setSelected(position == selectedPosition);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition may be RecyclerView.NO_POSITION while an adapter update is
                // pending; the value is passed on unchanged.
                listener.onTabSelected(getAdapterPosition());
            }
        }
    }

    interface CustomTabLayoutListener {
        int getItemLayoutId();
        int getItemCount();
        void onBindTab(View itemView, int position);
        void onTabSelected(int position);
    }
}
