/*
 * Shows the mosaics of the first group in MosaicCatalog as thumbnails and frames the selected one.
 * The Callback holds the selection as a MosaicEntity plus a none flag. A row is framed only when
 * its entity equals the selected one and none is not set. A tap on any other row stores its entity
 * and redraws every row with the "check" payload.
 */
package com.prisario.photoeditor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.ImageLoader;
import catalog.MosaicCatalog;

import com.prisario.photoeditor.entity.MosaicGroup;

import resources.Drawables;
import resources.Ids;
import resources.Layouts;

import app.util2.CollectionUtils;

import java.util.List;

public class MosaicAdapter extends RecyclerView.Adapter<MosaicAdapter.MosaicViewHolder> {

    private AppCompatActivity activity;
    private List<MosaicGroup.MosaicEntity> mosaics;
    private Callback callback;

    public MosaicAdapter(AppCompatActivity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
        // Read once at construction from group index 0, so the catalog must already hold at least
        // one group when the adapter is built.
        this.mosaics = MosaicCatalog.getInstance().getMosaicGroups().get(0).getMosaicList();
    }

    public void refreshChecked() {
        notifyItemRangeChanged(0, getItemCount(), "check");
    }

    @Override
    public void onBindViewHolder(@NonNull MosaicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(@NonNull MosaicViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads);
        else holder.updateSelection(position);
    }

    @NonNull
    @Override
    public MosaicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MosaicViewHolder(
                LayoutInflater.from(activity).inflate(Layouts.item_mosaic, parent, false));
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(mosaics);
    }

    class MosaicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView thumbView;
        /**
         * Set in bind and reused by updateSelection and onClick, so both act on the entity last
         * bound to this holder rather than looking it up by position.
         */
        private MosaicGroup.MosaicEntity entity;

        public MosaicViewHolder(@NonNull View itemView) {
            super(itemView);

            thumbView = itemView.findViewById(Ids.mosaic_thumb);
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            entity = mosaics.get(position);
            // Thumbnails are loaded from a path through ImageLoader rather than from a resource
            // id.
            ImageLoader.loadThumb(activity, entity.getThumbPath(), thumbView);
            updateSelection(position);
        }

        public void updateSelection(int position) {
            // When isNoneSelected returns true, no row is framed, even if getSelected still
            // returns an entity. The frame drawable is fetched again each time a row is framed.
            if (entity.equals(callback.getSelected()) && !callback.isNoneSelected()) {
                ((FrameLayout) itemView).setForeground(ContextCompat.getDrawable(activity, Drawables.mosaic_selected_frame));
            } else {
                ((FrameLayout) itemView).setForeground(null);
            }
        }

        @Override
        public void onClick(View v) {
            // A tap on the framed row is ignored. A tap on the selected entity while none is set
            // still goes through, so that entity can be picked again.
            if (entity.equals(callback.getSelected()) && !callback.isNoneSelected()) return;
            callback.setSelected(entity);
            refreshChecked();
        }
    }

    public interface Callback{
        void setSelected(MosaicGroup.MosaicEntity entity);

        boolean isNoneSelected();

        MosaicGroup.MosaicEntity getSelected();
    }
}
