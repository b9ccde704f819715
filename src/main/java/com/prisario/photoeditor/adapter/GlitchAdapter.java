/*
 * Lists glitch filters with a thumbnail, a name and a check mark, drawing position 0 as a fixed
 * "none" entry. The Callback owns the selected filter, and rows compare their item to
 * getSelectedItem with equals. A tap on an unselected row reports its position and filter to
 * onItemSelected. refreshChecked then redraws every row with a payload that only updates the check
 * mark.
 */
package com.prisario.photoeditor.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import filter.Filter;

import resources.Colors;
import resources.Drawables;
import resources.Ids;
import resources.Layouts;
import resources.Strings;

import java.util.List;

public class GlitchAdapter extends RecyclerView.Adapter<GlitchAdapter.GlitchViewHolder> {

    private AppCompatActivity activity;
    private List<Filter> items;
    private Callback callback;

    public GlitchAdapter(AppCompatActivity activity, List<Filter> items, Callback callback) {
        this.activity = activity;
        // The list is kept by reference; it must still have an element at index 0, because
        // updateSelection and onClick read items.get(0) for the none entry.
        this.items = items;
        this.callback = callback;
    }

    public void refreshChecked() {
        notifyItemRangeChanged(0, getItemCount(), "check");
    }

    @Override
    public void onBindViewHolder(@NonNull GlitchViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(@NonNull GlitchViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload skips the thumbnail and name and only updates the check mark.
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads);
        else holder.updateSelection(position);
    }

    @NonNull
    @Override
    public GlitchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GlitchViewHolder(
                LayoutInflater.from(activity).inflate(Layouts.item_glitch, parent, false));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class GlitchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView thumbView;
        private TextView nameView;
        private ImageView selectedView;

        public GlitchViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(Ids.glitch_thumb);
            nameView = itemView.findViewById(Ids.glitch_name);
            selectedView = itemView.findViewById(Ids.glitch_checkbox);
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            // Position 0 always shows the none thumbnail and text rather than the data of
            // items.get(0), but selection for that row is still compared against that element.
            if (position == 0) {
                thumbView.setImageResource(Drawables.glitch_none_thumb);
                nameView.setText(Strings.glitch_none);
            } else {
                Filter item = items.get(position);
                thumbView.setImageResource(item.getThumbResId());
                nameView.setText(item.getName());
            }
            updateSelection(position);
        }

        public void updateSelection(int position) {
            // equals is called on the result of getSelectedItem, so it must not be null. Because
            // Filter.equals decides the match, two equal filters at different positions would both
            // be checked.
            if (callback.getSelectedItem().equals(items.get(position))) {
                // The none entry gets a transparent background with the selected frame; other
                // selected rows get the primary background colour and the checked icon.
                if (position == 0) {
                    selectedView.setBackgroundColor(Color.TRANSPARENT);
                    selectedView.setImageResource(Drawables.selected_frame);
                } else {
                    selectedView.setBackgroundColor(
                            ContextCompat.getColor(activity, Colors.primary_background_color));
                    selectedView.setImageResource(Drawables.glitch_checked);
                }
                selectedView.setVisibility(View.VISIBLE);
            } else
                selectedView.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Re-tapping the selected row does nothing, so onItemSelected fires only when the
            // selection actually changes.
            if (callback.getSelectedItem().equals(items.get(position))) return;
            callback.onItemSelected(position, items.get(position));
            // Runs after the callback, so the redrawn rows read the new selection.
            refreshChecked();
        }
    }

    public interface Callback {
        void onItemSelected(int position, Filter item);

        Filter getSelectedItem();
    }
}
