/*
 * Lists ratio choices as an icon with a name and tints the one that the RatioSelectListener
 * reports as selected. A tap hands the ratio to the listener, then refreshes every item's colors
 * through the "check" payload. The previous choice thus turns back to the normal color without its
 * icon or name being rebound. The adapter stores no selection; it asks isSelected for each item on
 * every bind or refresh.
 */
package com.prisario.photoeditor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.entity.RatioEntity;

import java.util.List;

import app.resources2.ColorIds;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;

public class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.RatioViewHolder> {

    private AppCompatActivity activity;
    private List<RatioEntity> ratios;
    private RatioSelectListener listener;
    private int selectedColor;
    private int normalColor;

    public RatioAdapter(AppCompatActivity activity, List<RatioEntity> ratios, RatioSelectListener listener) {
        this.activity = activity;
        this.ratios = ratios;
        this.listener = listener;
        this.selectedColor = ContextCompat.getColor(activity, ColorIds.selectedColor);
        // selectedColor comes from a color resource, while normalColor is a fixed literal.
        this.normalColor = 0xFF8E8E8E;
    }

    public void notifyCheckChanged() {
        notifyItemRangeChanged(0, getItemCount(), "check");
    }

    @Override
    public void onBindViewHolder(@NonNull RatioViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RatioViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // Full bind path: the base class calls the two-argument onBindViewHolder.
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // A payload only asks for the selection colors to be refreshed
            holder.updateColors(position);
        }
    }

    @Override
    public int getItemCount() {
        return ratios.size();
    }

    @NonNull
    @Override
    public RatioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RatioViewHolder(LayoutInflater.from(activity).inflate(ResourceIdsPrimary.ratioItem, parent, false));
    }

    class RatioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iconView;
        private TextView nameView;

        private RatioEntity ratio;

        public RatioViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(ResourceIds.ratioIcon);
            nameView = itemView.findViewById(ResourceIds.ratioName);
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            // Stores the ratio on the holder so that later payload refreshes and clicks use it
            // without reading the list again.
            ratio = ratios.get(position);
            iconView.setImageResource(ratio.getDrawableId());
            nameView.setText(ratio.getRatioName());
            updateColors(position);
        }

        public void updateColors(int position) {
            // Colors depend only on the ratio set by the last full bind; the position argument is
            // not read. Icon tint and text color always change together.
            if (listener.isSelected(ratio)) {
                iconView.setColorFilter(selectedColor);
                nameView.setTextColor(selectedColor);
            } else {
                iconView.setColorFilter(normalColor);
                nameView.setTextColor(normalColor);
            }
        }

        @Override
        public void onClick(View v) {
            listener.onRatioClick(ratio);
            // Runs after the listener, so isSelected already reflects the new choice when every
            // item is recolored.
            notifyCheckChanged();
        }
    }

    /**
     * isSelected is asked for each item on every bind and refresh, so it must answer from the
     * listener's current selection.
     */
    public interface RatioSelectListener {

        void onRatioClick(RatioEntity ratio);

        boolean isSelected(RatioEntity ratio);
    }
}
