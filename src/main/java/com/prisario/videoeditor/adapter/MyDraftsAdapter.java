/*
 * Lists saved draft projects in a RecyclerView with cover, name, update date and length, and
 * routes taps on the row, share and more buttons to a DraftActionListener. A long press, offered
 * only inside DraftAndWorkActivity, switches the adapter into select mode; from then on, each of
 * those taps toggles the project's select flag instead. Selection lives on the Project objects
 * themselves. Changes are redrawn through a "select" payload that repaints only the row
 * background, and toggles post a SelectAllEvent on AppBus with the all-selected flag and the
 * selected count.
 */
package com.prisario.videoeditor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prisario.videoeditor.Event.AppBus;
import com.prisario.videoeditor.Event.SelectAllEvent;
import com.prisario.videoeditor.activity.DraftAndWorkActivity;
import com.prisario.videoeditor.entity.Project;
import com.prisario.videoeditor.utils.ClickUtils;
import com.prisario.videoeditor.utils.TimeFormatUtils;
import com.prisario.videoeditor.utils.VideoEditorUtils;

import java.util.List;

import photo.to.video.music.slideshow.R;

import com.bumptech.glide.signature.ObjectKey;

public class MyDraftsAdapter extends RecyclerView.Adapter<MyDraftsAdapter.DraftViewHolder> {
    private Context context;
    private List<Project> projects;
    private DraftActionListener listener;
    /**
     * When true, row, share and more taps toggle selection instead of reaching the listener. It is
     * set by a long press or setSelectMode and cleared by clearSelection(true).
     */
    private boolean selectMode;

    static class DraftViewHolder extends RecyclerView.ViewHolder {
        private ImageView previewImage;
        private TextView nameText;
        private TextView dateText;
        private TextView durationText;
        private AppCompatImageView shareButton;
        private AppCompatImageView moreButton;
        private AppCompatImageView playOrEditButton;

        public DraftViewHolder(@NonNull View itemView) {
            super(itemView);
            previewImage = itemView.findViewById(R.id.work_preview);
            nameText = itemView.findViewById(R.id.text_name);
            dateText = itemView.findViewById(R.id.text_date);
            durationText = itemView.findViewById(R.id.text_duration);
            shareButton = itemView.findViewById(R.id.share);
            moreButton = itemView.findViewById(R.id.more);
            playOrEditButton = itemView.findViewById(R.id.play_or_edit_img);
        }
    }

    public MyDraftsAdapter(Context context, List<Project> projects) {
        this.context = context;
        this.projects = projects;
    }

    private int countSelected() {
        int count = 0;
        for (Project p : projects) {
            if (p.isSelect()) count++;
        }
        return count;
    }

    /**
     * The "select" payload limits the rebind to the background colour, then the select-all state
     * is rebroadcast.
     */
    private void toggleSelection(Project item, int position) {
        if (item.isSelect()) {
            item.setSelect(false);
        } else {
            item.setSelect(true);
        }
        notifyItemChanged(position, "select");
        notifySelectionChanged();
    }

    /**
     * Posts false with the count as soon as one unselected project is found, and posts true only
     * when none is found. Example: 3 projects with 2 selected post (false, 2); an empty list posts
     * (true, 0).
     */
    public void notifySelectionChanged() {
        int selectedCount = countSelected();
        for (Project p : projects) {
            if (!p.isSelect()) {
                AppBus.getInstance().post(new SelectAllEvent(false, selectedCount));
                return;
            }
        }
        AppBus.getInstance().post(new SelectAllEvent(true, selectedCount));
    }


    /**
     * Posts no SelectAllEvent; with clearSelectMode false, the adapter stays in select mode with
     * nothing selected.
     */
    public void clearSelection(boolean clearSelectMode) {
        if (projects == null) return;
        for (Project p : projects) {
            p.setSelect(false);
        }
        notifyItemRangeChanged(0, projects.size(), "select");
        if (clearSelectMode) selectMode = false;
    }

    public List<Project> getProjects() {
        return projects;
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    @Override
    public void onBindViewHolder(@NonNull DraftViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Binding is skipped entirely when isContextReady reports true for the context.
        if (VideoEditorUtils.instance.isContextReady(context)) return;
        Project project = projects.get(position);
        if (project == null) return;
        holder.nameText.setVisibility(View.VISIBLE);
        holder.nameText.setText(project.getProjectName());
        holder.dateText.setTextSize(12f);
        holder.durationText.setTextSize(12f);
       // A signature of the current time gives each bind a new cache key, so the cover is fetched
       // again instead of being served from Glide's cache under an old key.
       Glide.with(context).load(project.getCoverPath()).signature(new ObjectKey(System.currentTimeMillis())).override(400, 400).centerCrop().into(holder.previewImage);
        holder.dateText.setText(TimeFormatUtils.formatDate(project.getUpdateTime().getTime(), "MM/dd/yyyy HH:mm"));
        // 计算视频时长
        long duration = project.getDuration();
        String durationText;
        // 3600000 ms is one hour: 3600000 goes to formatHours, while 95500 is formatted with the
        // mm:ss.S pattern.
        if (duration >= 3600000) {
            durationText = TimeFormatUtils.formatHours(duration);
        } else {
            durationText = TimeFormatUtils.formatDuration(duration, "mm:ss.S");
        }
        holder.durationText.setText(durationText);
        holder.playOrEditButton.setImageResource(R.drawable.vector_drafts_edit);

        if (project.isSelect()) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.text_color_alpha1a));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
        // 点击事件
        holder.itemView.setOnClickListener(v -> {
            // The lambdas capture the bound position, which is refreshed because removeItem and
            // setProjects rebind every row.
            if (selectMode) {
                toggleSelection(project, position);
                return;
            }
            if (listener != null) {
                listener.onItemClick(position);
            }
        });

        holder.shareButton.setOnClickListener(v -> {
            if (selectMode) {
                toggleSelection(project, position);
                return;
            }
            if (listener != null) {
                listener.onShareClick(project, position);
            }
        });
        holder.moreButton.setOnClickListener(v -> {
            // The fast-click guard runs before the select-mode check, so rapid taps are dropped in
            // select mode too.
            if (ClickUtils.isFastClick()) return;
            if (selectMode) {
                toggleSelection(project, position);
                return;
            }
            int[] moreLocation = new int[2];
            // Fills the two-element array with the button's x and y in window coordinates, which
            // the listener receives as-is.
            holder.moreButton.getLocationInWindow(moreLocation);
            if (listener != null) {
                listener.onMoreClick(position, moreLocation);
            }

        });
        if (context instanceof DraftAndWorkActivity) {
            holder.itemView.setOnLongClickListener(v -> {
                // Returning false leaves the press unconsumed while already selecting. Otherwise
                // the first long press enters select mode, selects this project and rebinds the
                // row fully, without posting a SelectAllEvent.
                if (selectMode) return false;
                selectMode = true;
                if (listener != null) {
                    listener.onItemLongClick(position);
                }
                project.setSelect(true);
                notifyItemChanged(position);
                return true;
            });
        }

    }

    @Override
    public void onBindViewHolder(@NonNull DraftViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (VideoEditorUtils.instance.isContextReady(context)) return;
        // "select" repaints only the background and "image" reloads only the cover; any other
        // payload set falls back to the superclass, which performs a full bind.
        if (payloads.contains("select")) {
            Project item = projects.get(position);
            if (item.isSelect()) {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.text_color_alpha1a));
            } else {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
        } else {
            if (payloads.contains("image")) {
                Glide.with(context).load(projects.get(position).getCoverPath()).signature(new ObjectKey(System.currentTimeMillis())).override(400, 400).centerCrop().into(holder.previewImage);
            } else {
                super.onBindViewHolder(holder, position, payloads);
            }
        }
    }

    @NonNull
    @Override
    public DraftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_my_work_layout, parent, false);
        DraftViewHolder holder = new DraftViewHolder(itemView);
        // Share icons get the accent tint everywhere except in DraftAndWorkActivity.
        if (!(context instanceof DraftAndWorkActivity)) {
            holder.shareButton.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorAccent)));
        }
        return holder;
    }

    /**
     * Removes the item from the same list that getProjects returns, then rebinds everything so
     * captured click positions match again.
     */
    public void removeItem(int position) {
        projects.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Marks every project without entering select mode or posting a SelectAllEvent.
     */
    public void selectAll() {
        if (projects == null) return;
        for (Project p : projects) {
            p.setSelect(true);
        }
        notifyItemRangeChanged(0, projects.size(), "select");
    }

    public void setListener(DraftActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only flips the flag; rows are not redrawn.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setProjects(List<Project> projects) {
        this.projects = projects;
        notifyDataSetChanged();
    }


    /**
     * Positions passed to these callbacks are the adapter positions captured at bind time.
     */
    public interface DraftActionListener {
        void onItemClick(int position);

        void onShareClick(Project project, int position);

        void onItemLongClick(int position);

        void onMoreClick(int position, int[] location);
    }
}
