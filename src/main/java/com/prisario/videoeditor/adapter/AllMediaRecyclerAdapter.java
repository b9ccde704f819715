/*
 * Binds media sets to grid rows that each show a thumbnail and a name. The view holder looks up
 * the row's image and text views once, when the row is inflated. Each bind then loads the set's
 * cover path into the image with a center crop and writes the set's name. The row count always
 * follows the size of the internal list of sets.
 */
package com.prisario.videoeditor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.prisario.videoeditor.entity.MediaSet;
import com.prisario.videoeditor.utils.VideoEditorUtils;

import java.util.ArrayList;
import java.util.List;

import photo.to.video.music.slideshow.R;

public class AllMediaRecyclerAdapter extends RecyclerView.Adapter<AllMediaRecyclerAdapter.MediaViewHolder> {

    private List<MediaSet> mediaSets = new ArrayList<>();

    /**
     * Captured from the parent when a holder is created, so that binding can use it both for the
     * utility check and for image loading.
     */
    private Context context;

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        final View view = LayoutInflater.from(context).inflate(R.layout.item_fragment_all_media,parent,false);
        return new MediaViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        // Binding stops before touching the row whenever the utility reports true for the captured
        // context.
        if (VideoEditorUtils.instance.isContextReady(context)) {
            return;
        }
        MediaSet  mediaSet = mediaSets.get(position);


        // The set's cover, the path of its first (newest) entity, serves as the set's thumbnail.
        String path = mediaSet.coverpath;
        // With no cover there is no path to load, so the row keeps its previous thumbnail and
        // name.
        if (TextUtils.isEmpty(path)){
            return;
        }
        ((RequestBuilder) Glide.with(context).load(path).centerCrop()).into(holder.getThumbnailView());

        holder.getNameView().setText(mediaSet.name);
        holder.itemView.setOnClickListener((v -> {

        }));
    }

    @Override
    public int getItemCount() {
        return mediaSets.size();
    }

    static class MediaViewHolder extends RecyclerView.ViewHolder{

        private ImageView thumbnailView;
        private TextView nameView;
        private  TextView countView;
        public MediaViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.image);
            nameView = itemView.findViewById(R.id.name_txt);
            countView = itemView.findViewById(R.id.count_txt);
        }

        ImageView getThumbnailView() {
            return thumbnailView;
        }

        TextView getNameView() {
            return nameView;
        }


    }
}
