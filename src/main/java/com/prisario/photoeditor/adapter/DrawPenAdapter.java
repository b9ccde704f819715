/*
 * Shows a grid of pen stroke types as icons and lets the user pick one through a DrawPenSelector,
 * which holds the chosen Stroke. Icons come from EditorCatalog.getMenuIds, and the item count
 * follows that array, with icon i paired with items.get(i), so the two line up by index. A tap
 * hands the stroke to the selector and then redraws every item's border through the "check"
 * payload, so only the matching tile stays bordered.
 */
package com.prisario.photoeditor.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welmerix.common.view.square.SquareFrameLayout;

import app.util2.DensityUtil;

import java.util.List;

import app.pen.stroke.Stroke;

import app.catalog.EditorCatalog;
import app.resources2.ColorIds;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;

public class DrawPenAdapter extends RecyclerView.Adapter<DrawPenAdapter.DrawPenViewHolder> {

    private AppCompatActivity activity;
    private List<Stroke> items;
    private DrawPenSelector selector;
    /**
     * Icon resource ids, indexed in step with items.
     */
    private final int[] icons;
    private GradientDrawable selectionBorder;

    public DrawPenAdapter(AppCompatActivity activity, List<Stroke> items, DrawPenSelector selector) {
        this.activity = activity;
        this.items = items;
        this.selector = selector;
        // The icon ids are fetched once at construction, and they set the item count.
        this.icons = EditorCatalog.getMenuIds();
        selectionBorder = new GradientDrawable();
        selectionBorder.setStroke(DensityUtil.dp(activity, 2f), ContextCompat.getColor(activity, ColorIds.selectedBorder));
        // One border drawable with a 2dp stroke and 4dp corners, shared as the foreground of
        // whichever tile is selected.
        selectionBorder.setCornerRadius(DensityUtil.dp(activity, 4f));
    }

    public void refreshSelection() {
        // The "check" payload reaches updateSelection only, leaving icons as bound.
        notifyItemRangeChanged(0, getItemCount(), "check");
    }

    @Override
    public void onBindViewHolder(@NonNull DrawPenViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(@NonNull DrawPenViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // Without a payload the base class performs a full bind, which sets the icon and the
            // stroke.
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.updateSelection(position);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the icon array rather than from items, and bind reads items at the
        // same index, so items must hold at least icons.length entries.
        return icons.length;
    }

    @NonNull
    @Override
    public DrawPenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DrawPenViewHolder(LayoutInflater.from(activity).inflate(ResourceIdsPrimary.itemDrawPen, parent, false));
    }

    public interface DrawPenSelector {
        Stroke getSelectedItem();

        void onItemSelected(Stroke penStyle);
    }

    class DrawPenViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private SquareFrameLayout frame;
        private ImageView icon;
        private Stroke item;

        public DrawPenViewHolder(@NonNull View itemView) {
            super(itemView);

            frame = (SquareFrameLayout) itemView.findViewById(ResourceIds.itemFrame);
            icon = (ImageView) itemView.findViewById(ResourceIds.itemImage);
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            icon.setImageResource(icons[position]);
            item = items.get(position);
            updateSelection(position);
        }

        public void updateSelection(int position) {
            // The Stroke is compared with equals against the selector's current choice, and only a
            // matching tile gets the border.
            if (item.equals(selector.getSelectedItem())) {
                frame.setForeground(selectionBorder);
            } else {
                frame.setForeground(null);
            }
        }

        @Override
        public void onClick(View v) {
            // The selector is updated first so that the refresh that follows reads the new
            // selection.
            selector.onItemSelected(item);
            refreshSelection();
        }
    }
}
