/*
 * Lists adjustment filters in a RecyclerView, where each row shows an icon, a title and the
 * filter's current value, and the selected row is tinted. The selection lives in the listener:
 * rows ask getSelectedIndex while binding. A tap reports the filter to onAdjustSelected and then
 * rebinds every row with a payload, so only the highlight and the value text are refreshed. Icons
 * and titles come from the editor catalog by row position, while values come from the Filter items
 * passed to setItems.
 */
package com.prisario.photoeditor.adapter;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.EditorCatalog;
import app.render.TrackStateHelper;
import app.resources2.ColorIds;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;

import filter.Filter;

import java.util.List;

public class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.AdjustViewHolder> {
    private OnAdjustSelectListener listener;
    private List<Filter> items;
    private List<Integer> icons;
    private List<Integer> titles;

    private AppCompatActivity activity;
    private int selectedColor;
    private int normalColor;

    public AdjustAdapter(AppCompatActivity activity, OnAdjustSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
        // The icon and title lists are indexed by row position, so each must hold at least as many
        // entries as items.
        icons = EditorCatalog.getSecondaryToolIds(false);
        titles = EditorCatalog.getMainToolIds(false);
        selectedColor = ContextCompat.getColor(activity, ColorIds.item_selected);
        normalColor = ContextCompat.getColor(activity, ColorIds.item_normal);
    }

    @Override
    public void onBindViewHolder(@NonNull AdjustViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public void onBindViewHolder(@NonNull AdjustViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list triggers a full bind. Any payload, such as the check payload from
        // refreshCheckState, only refreshes the colors and the value text.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.updateState(position);
        }
    }

    @NonNull
    @Override
    public AdjustViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdjustViewHolder(LayoutInflater.from(activity).inflate(ResourceIdsPrimary.item_adjust, parent, false));
    }

    public void setItems(List<Filter> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class AdjustViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView icon;
        private TextView title;
        private TextView value;

        public AdjustViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(ResourceIds.adjust_icon);
            title = itemView.findViewById(ResourceIds.adjust_title);
            value = itemView.findViewById(ResourceIds.adjust_value);
            itemView.setOnClickListener(this);
        }

        private void bindData(int position) {
            icon.setImageResource(icons.get(position));
            title.setText(titles.get(position));
            updateState(position);
        }

        private void updateState(int position) {
            // The selected row gets the selected color on its icon, title and value. Every other
            // row gets the normal color.
            if (listener.getSelectedIndex() == position) {
                icon.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
                title.setTextColor(selectedColor);
                value.setTextColor(selectedColor);
            } else {
                icon.setColorFilter(normalColor, PorterDuff.Mode.SRC_IN);
                title.setTextColor(normalColor);
                value.setTextColor(normalColor);
            }
            Filter filter = items.get(position);
            boolean used = TrackStateHelper.isEnabled(filter);
            // For an unselected row whose filter is enabled, the value is made invisible but keeps
            // its space. The selected row, and rows whose filter is not enabled, show the
            // formatted value.
            boolean needHide = (listener.getSelectedIndex() != position && used);
            value.setVisibility(needHide ? View.INVISIBLE : View.VISIBLE);
            if (!needHide) {
                int progress = TrackStateHelper.getAlternateValue(filter);
                boolean isDefault = TrackStateHelper.isDefaultValue(filter);
                value.setText(TrackStateHelper.formatValue(progress, isDefault));
            }
        }

        @Override
        public void onClick(View v) {
            // Can be NO_POSITION (-1) during a layout change; such a tap is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Filter filter = items.get(position);
            int progress = TrackStateHelper.getAlternateValue(filter);
            boolean isDefault = TrackStateHelper.isDefaultValue(filter);
            // The tapped row's value text is set right away. The listener is told before every row
            // is refreshed, so the rebind reflects whatever selected index the listener now
            // reports.
            value.setText(TrackStateHelper.formatValue(progress, isDefault));
            listener.onAdjustSelected(position, filter);
            refreshCheckState();
        }
    }

    private void refreshCheckState() {
        // Rebinds all rows with the check payload, so only updateState runs on each row.
        notifyItemRangeChanged(0, getItemCount(), "check");
    }

    /**
     * Owns the selection: it receives taps and supplies the selected row index.
     */
    public interface OnAdjustSelectListener {
        void onAdjustSelected(int position, Filter filter);

        int getSelectedIndex();
    }
}
