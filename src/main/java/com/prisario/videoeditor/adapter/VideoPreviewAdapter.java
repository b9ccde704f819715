/*
 * RecyclerView adapter that inflates one preview row per item and shows the same fixed drawable in
 * every row's image, whatever the position. The row count comes from the itemCount field, and the
 * inflater uses the context field; both are read each time the adapter is called. The class is
 * marked deprecated.
 */
package com.prisario.videoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import photo.to.video.music.slideshow.R;

@Deprecated
public class VideoPreviewAdapter extends RecyclerView.Adapter<VideoPreviewAdapter.PreviewViewHolder> {
    private int itemCount;
    private Context context;

    @Override
    public void onBindViewHolder(@NonNull PreviewViewHolder holder, int position) {
        // Every row gets the same image, so the position argument plays no part in binding.
        holder.previewImage.setImageResource(R.drawable.vector_back_black);
    }

    @NonNull
    @Override
    public PreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from its root
        // attributes, while leaving RecyclerView to attach the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_preview_layout, parent, false);
        return new PreviewViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Looks up the image view once per holder, so binding does not search the row's views again.
     */
    static class PreviewViewHolder extends RecyclerView.ViewHolder {
        ImageView previewImage;

        public PreviewViewHolder(@NonNull View itemView) {
            super(itemView);
            previewImage = itemView.findViewById(R.id.image_preview);
        }
    }
}
