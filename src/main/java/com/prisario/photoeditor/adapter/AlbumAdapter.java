/*
 * Shows photo albums in a RecyclerView, with a cover image, a name and a photo count on each row,
 * and forwards row taps to an OnAlbumClickListener. Three special bucket ids follow their own
 * cover and count rules. For the all-photos row, the listener supplies the total and the cover
 * photo instead of the Album. Albums arrive through setAlbums, which redraws the whole list.
 */
package com.prisario.photoeditor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.ImageLoader;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdTable;
import app.resources2.ResourceIdsPrimary;

import com.prisario.photoeditor.entity.Album;
import com.prisario.photoeditor.entity.Photo;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    private OnAlbumClickListener listener;
    private List<Album> albums;
    private AppCompatActivity activity;

    public AlbumAdapter(AppCompatActivity activity, OnAlbumClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        holder.bind(albums.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind. Otherwise only updateSelection runs.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        holder.updateSelection();
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AlbumViewHolder(LayoutInflater.from(activity).inflate(ResourceIdsPrimary.item_album, parent, false));
    }

    @Override
    public int getItemCount() {
        return albums == null ? 0 : albums.size();
    }

    public void setAlbums(List<Album> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView cover;
        private TextView nameView;
        private TextView countView;
        private View selectedMark;
        private Album album;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(ResourceIds.album_cover);
            nameView = itemView.findViewById(ResourceIds.album_name);
            countView = itemView.findViewById(ResourceIds.album_count);
            selectedMark = itemView.findViewById(ResourceIds.album_selected);
            itemView.setOnClickListener(this);
        }

        public void bind(Album album) {
            this.album = album;
            // special bucket ids: -100 shows the total count, -101 and -102 use fixed covers
            if (album.getBucketId() == -100L) {
                // When the total is zero, a bundled empty cover is shown. Otherwise the listener's
                // cover photo is loaded from its data path.
                if (listener.getTotalCount() == 0) {
                    ImageLoader.loadResource(activity, ResourceIdTable.album_empty_cover, cover);
                } else {
                    ImageLoader.loadPath(activity, listener.getCoverPhoto().getData(), cover);
                }
                nameView.setText(album.getBucketDisplayName());
                countView.setText(String.valueOf(listener.getTotalCount()));
            } else if (album.getBucketId() == -101L) {
                // Bucket -101 shows a fixed cover and a blank count.
                ImageLoader.loadResource(activity, ResourceIdTable.special_album_cover, cover);
                nameView.setText(album.getBucketDisplayName());
                countView.setText("");
            } else if (album.getBucketId() == -102L) {
                // Bucket -102 clears the loader on the cover view, then sets the icon resource
                // directly and leaves the count blank.
                ImageLoader.clear(activity, cover);
                cover.setImageResource(ResourceIdTable.special_album_icon);
                nameView.setText(album.getBucketDisplayName());
                countView.setText("");
            } else {
                // Ordinary albums load their cover from the bucket path and show the album's own
                // count.
                ImageLoader.loadPath(activity, album.getBucketPath(), cover);
                nameView.setText(album.getBucketDisplayName());
                countView.setText(String.valueOf(album.getCount()));
            }
            updateSelection();
        }

        public void updateSelection() {

        }

        @Override
        public void onClick(View v) {
            // Reports the current adapter position together with the album last bound to this
            // holder.
            listener.onAlbumClick(getAdapterPosition(), album);
        }
    }

    /**
     * Supplies the data for the all-photos row and receives album taps.
     */
    public interface OnAlbumClickListener {
        Photo getCoverPhoto();

        int getTotalCount();

        void onAlbumClick(int position, Album album);
    }
}
