/*
 * Shows the filter categories from a ListProvider as a row of tiles and marks the selected one
 * with a foreground frame. The Callback keeps the selected index. A tap on position 0 is handled
 * here by clearing the selection and redrawing, while a tap on any other tile is passed to
 * onSelect.
 */
package com.prisario.photoeditor.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.config.ListProvider;

import resources.Drawables;
import resources.Ids;
import resources.Layouts;

import app.spec.ResourceSpec;

import java.util.List;

public class FilterSetAdapter extends RecyclerView.Adapter<FilterSetAdapter.FilterSetViewHolder> {

    private AppCompatActivity activity;
    /**
     * The list reference is read once in the constructor, and getItemCount follows that list.
     */
    private final List<ResourceSpec> filterSets;
    private Callback callback;
    /**
     * Loaded once and shared by every tile that is drawn as selected.
     */
    private final Drawable selectedForeground;

    public FilterSetAdapter(AppCompatActivity activity, ListProvider catalog, Callback callback) {
        this.activity = activity;
        this.filterSets = catalog.getCategories();
        this.callback = callback;
        this.selectedForeground = ContextCompat.getDrawable(activity, Drawables.selected_frame);
    }

    public void refreshChecked() {
        notifyItemRangeChanged(0, getItemCount(), "check");
    }

    @Override
    public void onBindViewHolder(@NonNull FilterSetViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterSetViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload only moves the selection frame; an empty one rebinds the whole tile.
        if (payloads.isEmpty())
            super.onBindViewHolder(holder, position, payloads);
        else
            holder.updateSelection(position);
    }

    @NonNull
    @Override
    public FilterSetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterSetViewHolder(LayoutInflater.from(activity).inflate(
                Layouts.item_filter_set, parent, false));
    }

    @Override
    public int getItemCount() {
        return filterSets.size();
    }

    class FilterSetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ResourceSpec boundItem;
        private ImageView thumbView;
        private TextView nameView;

        public FilterSetViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            thumbView = itemView.findViewById(Ids.filter_set_thumb);
            nameView = itemView.findViewById(Ids.filter_set_name);
        }

        public void bind(int position) {
            boundItem = filterSets.get(position);
            // getWidth supplies the thumbnail resource id, getHeight supplies the name text
            // resource and getTypeCode supplies the label background colour.
            thumbView.setImageResource(boundItem.getWidth());
            nameView.setText(boundItem.getHeight());
            nameView.setBackgroundColor(boundItem.getTypeCode());
            updateSelection(position);
        }

        public void updateSelection(int position) {
            // The item view is cast to FrameLayout, so the root of item_filter_set must be one.
            // The selected tile gets the frame as its foreground, and the others have it cleared.
            if (callback.getSelectedIndex() == position) {
                ((FrameLayout) itemView).setForeground(selectedForeground);
            } else {
                ((FrameLayout) itemView).setForeground(null);
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Position 0 clears the selection unless index 0 is already selected, in which case
            // the tap does nothing. After clearSelection this adapter redraws the frames itself,
            // while for other positions any redraw is left to onSelect.
            if (position == 0) {
                if (callback.getSelectedIndex() == 0) {
                    return;
                }
                callback.clearSelection();
                refreshChecked();
            } else {
                callback.onSelect(position);
            }
        }
    }

    public interface Callback {
        int getSelectedIndex();

        void clearSelection();

        void onSelect(int position);
    }
}
