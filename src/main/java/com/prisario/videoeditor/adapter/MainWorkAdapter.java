/*
 * Lists exported videos as tiles, each showing a thumbnail loaded from the video path and its
 * duration. When showAddItem is set, the last position becomes an add tile of type 0 instead of a
 * video tile; every other position is type 1. Both kinds use the same layout, and the add tile
 * uses only the image view. onCreateViewHolder stores the parent's context for later binds.
 */
package com.prisario.videoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prisario.videoeditor.entity.ProjectVideo;
import com.prisario.videoeditor.utils.VideoEditorUtils;
import com.prisario.videoeditor.utils.TimeFormatUtils;
import com.prisario.videoeditor.view.ImageView.RoundAngleImageView;
import com.prisario.videoeditor.view.recyclerview.SelectionMarker;

import java.util.ArrayList;
import java.util.List;

import photo.to.video.music.slideshow.R;

public class MainWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private boolean showAddItem;
    private List<ProjectVideo> videos = new ArrayList<>();

    private Context context;

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with four videos and showAddItem set, positions 0 to 2 are type 1 and position
        // 3 is type 0; without the flag, all four are type 1.
        if (position == videos.size() - 1 && showAddItem) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (VideoEditorUtils.instance.isContextReady(context)) {
            return;
        }
        // The video is read before the holder type is checked, so even the add tile needs a
        // non-null entry at its position to show its icon.
        ProjectVideo video = videos.get(position);
        if (video == null) {
            return;
        }
        if (holder instanceof WorkViewHolder) {
            // The thumbnail is loaded from the video path at 200x200 pixels, and the duration is
            // formatted as minutes and seconds.
            Glide.with(context).load(video.getPath()).override(200, 200).into(((WorkViewHolder) holder).snapshotView);
            ((WorkViewHolder) holder).durationView.setText(TimeFormatUtils.format(video.getDuration(), "mm:ss"));
            ((WorkViewHolder) holder).snapshotView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getItemClickListener();
                }
            });
        } else if (holder instanceof AddViewHolder) {
            ((AddViewHolder) holder).snapshotView.setImageResource(R.drawable.vector_add_drafts);
            ((AddViewHolder) holder).snapshotView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getItemClickListener();
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Both types inflate the same layout; the add tile simply leaves the duration text unused.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_main_work_and_drafts_layout, parent, false);
            return new AddViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_main_work_and_drafts_layout, parent, false);
            return new WorkViewHolder(view);
        }
    }

    static class WorkViewHolder extends RecyclerView.ViewHolder {

        private RoundAngleImageView snapshotView;
        private TextView durationView;

        public WorkViewHolder(@NonNull View itemView) {
            super(itemView);
            snapshotView = itemView.findViewById(R.id.img_main_snopshot);
            durationView = itemView.findViewById(R.id.main_txt_duration);
        }
    }

    static class AddViewHolder extends RecyclerView.ViewHolder {
        private RoundAngleImageView snapshotView;

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            snapshotView = itemView.findViewById(R.id.img_main_snopshot);
        }
    }

    private SelectionMarker getItemClickListener() {
        return null;
    }
}
