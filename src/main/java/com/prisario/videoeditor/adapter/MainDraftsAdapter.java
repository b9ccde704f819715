/*
 * Lists saved projects as draft tiles in a RecyclerView, choosing one of three tile kinds for each
 * position: a no-data placeholder, a spinning load tile, or a draft cover with its duration. The
 * view type depends on two flags and the list size. With showNoData and exactly one entry, the
 * first row is the empty tile. With more than one entry and showLoadData, the first row is the
 * load tile. Every other row is a draft tile, and the last draft row shows an add icon instead of
 * a cover. onCreateViewHolder stores the parent's context, which binding then uses for Glide and
 * resources.
 */
package com.prisario.videoeditor.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prisario.videoeditor.entity.Project;
import com.prisario.videoeditor.utils.VideoEditorUtils;
import com.prisario.videoeditor.utils.LogUtils;
import com.prisario.videoeditor.utils.TimeFormatUtils;
import com.prisario.videoeditor.view.ImageView.RoundAngleImageView;
import com.prisario.videoeditor.view.loading.CustomLoadingView;
import com.prisario.videoeditor.view.recyclerview.SelectionMarker;

import java.util.ArrayList;
import java.util.List;

import photo.to.video.music.slideshow.R;

public class MainDraftsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Project> projects = new ArrayList<>();
    private static final Project EMPTY_PROJECT = new Project();
    private Context context;

    public interface EmptyClickListener {
    }

    /**
     * TYPE_EMPTY has no initializer and so is 0, making the three types 0, 1 and 2.
     */
    private static int TYPE_EMPTY, TYPE_WORK = 1, TYPE_LOAD = 2;

    private boolean showNoData;
    private boolean showLoadData;

    @Override
    public int getItemCount() {
        return projects.size();
    }

    @Override
    public int getItemViewType(int position) {
        LogUtils.log("getItemViewType", "getItemViewType==" + position + ", mProjects.size==" + projects.size() + ", showLoadData==" + showLoadData);
        // Example: showNoData with one project makes position 0 TYPE_EMPTY; showLoadData with
        // three projects makes position 0 TYPE_LOAD and positions 1 and 2 TYPE_WORK.
        if (showNoData && projects.size() == 1) {
            if (position == 0) {
                return TYPE_EMPTY;
            }
        } else if (projects.size() > 1 && showLoadData) {
            if (position == 0) {
                LogUtils.log("getItemViewType", "getItemViewType");
                return TYPE_LOAD;
            }
        }
        return TYPE_WORK;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding stops at once when isContextReady returns true for the stored context.
        if (VideoEditorUtils.instance.isContextReady(context)) {
            return;
        }
        if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).imageView.setImageResource(R.mipmap.main_drafts_fengmian);
            ((EmptyViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getEmptyClickListener();
                }
            });
        } else if (holder instanceof DraftViewHolder) {
            Project project = projects.get(position);
            // A null entry returns before any view of the tile is set.
            if (project == null)
                return;
            // The last position is always the add tile: an add icon and an empty duration, never a
            // cover.
            if (position == projects.size() - 1) {
                ((DraftViewHolder) holder).snapshotView.setImageResource(R.drawable.vector_add_drafts);
                ((DraftViewHolder) holder).durationView.setText("");
            } else {
                LogUtils.log("onBindViewHolder", "getCoverPath==" + project.getCoverPath());
                // Covers skip both Glide caches, so the file at the cover path is read again on
                // every bind, and are scaled to fit within 800x800 pixels.
                Glide.with(context).load(project.getCoverPath()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).
                        skipMemoryCache(true).override(800, 800).fitCenter().into(((DraftViewHolder) holder).snapshotView);
                ((DraftViewHolder) holder).durationView.setText(TimeFormatUtils.format(project.getDuration(), "mm:ss"));
            }

            ((DraftViewHolder) holder).snapshotView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDraftClickListener();
                }
            });
        } else if (holder instanceof LoadViewHolder) {
            LogUtils.log("LoadDataHolder", "LoadDataHolder");
            ((LoadViewHolder) holder).imageView.setImageResource(R.mipmap.draft_load);
            // Turns the loading view once per second. A repeat count of 1000 means 1001 turns,
            // about 17 minutes, and every bind starts a new animator.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(((LoadViewHolder) holder).loadingView, "Rotation", 0f, 360f);
            objectAnimator.setRepeatCount(1000);
            objectAnimator.setDuration(1000);
            objectAnimator.start();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        context = parent.getContext();
        // The type values match getItemViewType; an unknown type leaves viewHolder null.
        if (viewType == TYPE_EMPTY) {
            View view = LayoutInflater.from(context).inflate(R.layout.main_no_data_layout, parent, false);
            viewHolder = new EmptyViewHolder(view);
        } else if (viewType == TYPE_WORK) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_main_work_and_drafts_layout, parent, false);
            viewHolder = new DraftViewHolder(view);
        } else if (viewType == TYPE_LOAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_main_draft_load_layout, parent, false);
            viewHolder = new LoadViewHolder(view);
        }
        return viewHolder;
    }

    static class DraftViewHolder extends RecyclerView.ViewHolder {
        private RoundAngleImageView snapshotView;
        private TextView durationView;

        public DraftViewHolder(@NonNull View itemView) {
            super(itemView);
            snapshotView = itemView.findViewById(R.id.img_main_snopshot);
            durationView = itemView.findViewById(R.id.main_txt_duration);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.no_data_img);
        }
    }

    static class LoadViewHolder extends RecyclerView.ViewHolder {
        RoundAngleImageView imageView;
        CustomLoadingView loadingView;

        public LoadViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_load);
            loadingView = itemView.findViewById(R.id.loading);
        }
    }

    private EmptyClickListener getEmptyClickListener() {
        return null;
    }

    private SelectionMarker getDraftClickListener() {
        return null;
    }
}
