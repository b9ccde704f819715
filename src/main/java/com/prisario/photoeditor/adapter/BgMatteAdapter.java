/*
 * Shows one swatch per entry of EditorCatalog.filterIds, each drawn as the row's background, with
 * a check overlay image on the row at the caller's checked position. A click reports the position
 * and its drawable id, then refreshes all rows with a "check" payload so only the overlays change.
 */
package com.prisario.photoeditor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.EditorCatalog;
import resources.LayoutIds;
import app.resources2.ResourceIdTable;

import java.util.List;

public class BgMatteAdapter extends RecyclerView.Adapter<BgMatteAdapter.MatteViewHolder> {

    private AppCompatActivity activity;
    private MatteCallback listener;


    public BgMatteAdapter(AppCompatActivity activity, MatteCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void refreshChecked() {
        notifyItemRangeChanged(0, getItemCount(), "check");
    }

    @Override
    public void onBindViewHolder(@NonNull MatteViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(@NonNull MatteViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.updateState(position);
        }
    }

    @Override
    public @NonNull
    MatteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MatteViewHolder(LayoutInflater.from(activity).inflate(LayoutIds.bgMatteItem, parent, false));
    }


    @Override
    public int getItemCount() {
        // The row count follows the catalog array, not a list held by the adapter.
        return EditorCatalog.filterIds.length;
    }

    public interface MatteCallback {
        void onMatteSelected(int pos, int id);

        int getCheckedPosition();
    }

    class MatteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView image;

        public MatteViewHolder(@NonNull View itemView) {
            super(itemView);
            // The inflated item layout is itself the ImageView.
            image = (ImageView) itemView;
            itemView.setOnClickListener(this);
        }

        public void bind(int pos) {
            // The swatch goes in the background so the foreground image slot stays free for the
            // check overlay.
            image.setBackgroundResource(EditorCatalog.filterIds[pos]);
            updateState(pos);
        }

        public void updateState(int pos) {
            if (listener.getCheckedPosition() == pos) {
                // Only the checked row shows the overlay; setting null clears it on recycled
                // views.
                image.setImageResource(ResourceIdTable.checkedOverlay);
            } else {
                image.setImageDrawable(null);
            }
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // Reports both the position and the drawable id at that position.
            listener.onMatteSelected(pos, EditorCatalog.filterIds[pos]);
            refreshChecked();
        }
    }
}
