/*
 * Shows a strip of gradient swatches from a list the caller supplies. Which one is checked is held
 * by the caller through GradientCallback and found with equals, so a selection survives reordering
 * of the list. A click reports the position and gradient, then refreshChecked sends a "check"
 * payload so every row only redraws its overlay.
 */
package com.prisario.photoeditor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import resources.LayoutIds;
import app.resources2.ResourceIdTable;
import resources.ViewIds;

import color.GradientColor;

import com.prisario.photoeditor.view.ColorGradientButton;

import java.util.List;

public class BgGradientAdapter extends RecyclerView.Adapter<BgGradientAdapter.GradientViewHolder> {

    private AppCompatActivity activity;
    private GradientCallback listener;
    /**
     * Kept as the caller's list; getItemCount and bind read it directly.
     */
    private List<GradientColor> gradients;

    public BgGradientAdapter(AppCompatActivity activity, List<GradientColor> gradients, GradientCallback listener) {
        this.activity = activity;
        this.gradients = gradients;
        this.listener = listener;
    }

    public void refreshChecked() {
        notifyItemRangeChanged(0, getItemCount(), "check");
    }

    @Override
    public void onBindViewHolder(@NonNull GradientViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(@NonNull GradientViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload falls through to the full bind; the "check" payload only updates the
        // overlay.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.updateState(position);
        }
    }

    @Override
    public @NonNull
    GradientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GradientViewHolder(LayoutInflater.from(activity).inflate(LayoutIds.bgGradientItem, parent, false));
    }


    @Override
    public int getItemCount() {
        return gradients.size();
    }

    public interface GradientCallback {
        GradientColor getCheckedGradient();

        void onGradientSelected(int pos, GradientColor color);
    }

    class GradientViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private GradientColor gradient;
        private ColorGradientButton gradientButton;

        public GradientViewHolder(@NonNull View itemView) {
            super(itemView);
            gradientButton = itemView.findViewById(ViewIds.gradientButton);
            // Square corners, set once per holder since every row uses the same radius.
            gradientButton.setRadius(0);
            itemView.setOnClickListener(this);
        }

        public void bind(int pos) {
            gradient = gradients.get(pos);
            gradientButton.setGradientType(gradient.getGradientType());
            gradientButton.setOrientation(gradient.getOrientation());
            gradientButton.setColors(gradient.getColors());
            updateState(pos);
        }

        public void updateState(int pos) {
            // The checked row gets the overlay drawable as its foreground; other rows clear it,
            // which matters for recycled views.
            if (gradient.equals(listener.getCheckedGradient())) {
                FrameLayout frameLayout = (FrameLayout) itemView;
                frameLayout.setForeground(ContextCompat.getDrawable(activity, ResourceIdTable.checkedOverlay));
            } else {
                FrameLayout frameLayout = (FrameLayout) itemView;
                frameLayout.setForeground(null);
            }
        }

        @Override
        public void onClick(View v) {
            // After reporting, every row is refreshed so the old check is cleared and the new one
            // drawn.
            int pos = getAdapterPosition();
            listener.onGradientSelected(pos, gradient);
            refreshChecked();
        }
    }
}
