/*
 * Shows a strip of background images loaded from path strings, with a check mark on the row at the
 * caller's checked position. The caller keeps the selection through ImageCallback; the adapter
 * reads it on each bind and reports clicks. A "check" payload bind only toggles the check marks
 * without reloading images.
 */
package com.prisario.photoeditor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.ImageLoader;
import resources.LayoutIds;
import resources.ViewIds;

import java.util.List;

public class BgImageAdapter extends RecyclerView.Adapter<BgImageAdapter.ImageViewHolder> {

    private AppCompatActivity activity;
    private ImageCallback listener;
    /**
     * Each entry is loaded by ImageLoader.loadImage on bind; the list is read as passed.
     */
    private List<String> paths;

    public BgImageAdapter(AppCompatActivity activity, List<String> paths, ImageCallback listener) {
        this.activity = activity;
        this.paths = paths;
        this.listener = listener;
    }

    public void refreshChecked() {
        notifyItemRangeChanged(0, getItemCount(), "check");
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.updateState(position);
        }
    }

    @Override
    public @NonNull
    ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(activity).inflate(LayoutIds.bgImageItem, parent, false));
    }


    @Override
    public int getItemCount() {
        return paths.size();
    }

    public interface ImageCallback {
        int getCheckedPosition();

        void onImageSelected(int pos, String path);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView checkMark;
        private ImageView image;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(ViewIds.bgImage);
            checkMark = itemView.findViewById(ViewIds.bgImageCheck);
            itemView.setOnClickListener(this);
        }

        public void bind(int pos) {
            ImageLoader.loadImage(activity, paths.get(pos), image);
            updateState(pos);
        }

        public void updateState(int pos) {
            // Selection is by position, so the check follows the position if the caller's list
            // changes.
            if (listener.getCheckedPosition() == pos) {
                checkMark.setVisibility(View.VISIBLE);
            } else {
                checkMark.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // A row being removed or not yet laid out has no position and is ignored.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // Clicking the row that is already checked does nothing, avoiding a repeated callback
            // and refresh.
            if (listener.getCheckedPosition() != pos) {
                listener.onImageSelected(pos, paths.get(pos));
                refreshChecked();
            }
        }
    }
}
