/*
 * Lists exported project videos in a RecyclerView with a frame thumbnail, name, update date and
 * length, and sends row, share and more taps to a WorkActionListener. A long press inside
 * DraftAndWorkActivity switches on select mode. In that mode those taps toggle each video's select
 * flag and post a SelectAllEvent on AppBus carrying the all-selected flag and the count. Renames
 * are applied to the in-memory ProjectVideo, written to the database on an IO dispatcher, and
 * shown by a full refresh.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.videoeditor.Event.AppBus;
import com.prisario.videoeditor.Event.SelectAllEvent;
import com.prisario.videoeditor.activity.DraftAndWorkActivity;
import com.prisario.videoeditor.entity.ProjectVideo;
import com.prisario.videoeditor.utils.ClickUtils;
import com.prisario.videoeditor.utils.LogUtils;
import com.prisario.videoeditor.utils.SqliteDataFetchHelper;
import com.prisario.videoeditor.utils.TimeFormatUtils;
import com.prisario.videoeditor.utils.VideoEditorUtils;

import java.util.List;

import photo.to.video.music.slideshow.R;

import app.coroutine.AppContextHolder;

public class MyWorkAdapter extends RecyclerView.Adapter<MyWorkAdapter.WorkViewHolder> {
    private Context context;
    private List<ProjectVideo> videos;
    private WorkActionListener listener;
    /**
     * Switched on by the first long press or by setSelectMode, and off only through
     * clearSelection(true) or setSelectMode(false). While on, taps change selection rather than
     * reaching the listener.
     */
    private boolean selectMode;

    public MyWorkAdapter(Context context, List<ProjectVideo> videos) {
        this.context = context;
        this.videos = videos;
    }

    private int countSelected() {
        int count = 0;
        for (ProjectVideo v : videos) {
            if (v.isSelect()) count++;
        }
        return count;
    }

    /**
     * Repaints just the row background through the "select" payload, then rebroadcasts the
     * select-all state.
     */
    private void toggleSelection(ProjectVideo item, int position) {
        if (item.isSelect()) {
            item.setSelect(false);
        } else {
            item.setSelect(true);
        }
        notifyItemChanged(position, "select");
        notifySelectionChanged();
    }

    /**
     * Stops at the first unselected video and posts false, and posts true only when all are
     * selected. Example: 4 videos with 4 selected post (true, 4); an empty list posts (true, 0).
     */
    public void notifySelectionChanged() {
        int selectedCount = countSelected();
        for (ProjectVideo v : videos) {
            if (!v.isSelect()) {
                AppBus.getInstance().post(new SelectAllEvent(false, selectedCount));
                return;
            }
        }
        AppBus.getInstance().post(new SelectAllEvent(true, selectedCount));
    }

    /**
     * No SelectAllEvent is posted here, and selectMode stays on unless clearSelectMode is true.
     */
    public void clearSelection(boolean clearSelectMode) {
        if (videos == null) return;
        for (ProjectVideo v : videos) {
            v.setSelect(false);
        }
        notifyItemRangeChanged(0, videos.size(), "select");
        if (clearSelectMode) selectMode = false;
    }

    public interface WorkActionListener {
        void onItemClick(int position);

        /**
         * Receives the video's file path rather than the entry itself.
         */
        void onShareClick(String path);

        void onItemLongClick(int position);

        void onMoreClick(int position,int[] location);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }


    public List<ProjectVideo> getVideos() {
        return videos;
    }

    static class WorkViewHolder extends RecyclerView.ViewHolder {
        private ImageView previewImage;
        private TextView nameText;
        private TextView dateText;
        private TextView durationText;
        private AppCompatImageView shareButton;
        private AppCompatImageView moreButton;

        public WorkViewHolder(@NonNull View itemView) {
            super(itemView);
            previewImage = itemView.findViewById(R.id.work_preview);
            nameText = itemView.findViewById(R.id.text_name);
            dateText = itemView.findViewById(R.id.text_date);
            durationText = itemView.findViewById(R.id.text_duration);
            shareButton = itemView.findViewById(R.id.share);
            moreButton = itemView.findViewById(R.id.more);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onBindViewHolder(@NonNull WorkViewHolder holder, int position) {
        // Nothing is bound when isContextReady reports true for the context.
        if (VideoEditorUtils.instance.isContextReady(context)) return;
        ProjectVideo video = videos.get(position);
        if (video == null) return;
        LogUtils.log("path----","path==="+video.getPath());
        holder.nameText.setText(video.getName());
        holder.dateText.setTextSize(12);
        holder.durationText.setTextSize(12);
        RequestOptions options = new RequestOptions();
        // The default options turn off the memory cache, keep all disk cache variants and pick the
        // video frame at 800000 microseconds (0.8 s) for the thumbnail. The request's own
        // skipMemoryCache(false) then overrides that default, so the memory cache is used after
        // all.
        options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).frame(800000L).centerCrop();
        Glide.with(context).applyDefaultRequestOptions(options).load(video.getPath()).skipMemoryCache(false).into(holder.previewImage);
        // The date is written only when ArrayUtils.isNull is false for the update time.
        if (!ArrayUtils.isNull(video.getUpdateTime())) {
            holder.dateText.setText(TimeFormatUtils.formatDate(video.getUpdateTime().getTime(), "MM/dd/yyyy HH:mm"));
        }

        // 计算视频时长
        long duration = video.getDuration();
        String durationText;
        // Durations of one hour (3600000 ms) or more use formatHours; 59000 ms, for example, uses
        // the mm:ss.S pattern instead.
        if (duration >= 3600000) {
            durationText = TimeFormatUtils.formatHours(duration);
        } else {
            durationText = TimeFormatUtils.formatDuration(duration, "mm:ss.S");
        }
        holder.durationText.setText(durationText);

        if (video.isSelect()) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.text_color_alpha1a));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
        // 点击事件
        holder.itemView.setOnClickListener(v -> {
            // Click lambdas keep the position from this bind; removeItem and updateVideo rebind
            // every row, which refreshes them.
            if (selectMode) {
                toggleSelection(video, position);
                return;
            }
            if (listener != null) {
                listener.onItemClick(position);
            }

        });
        holder.shareButton.setOnClickListener(v -> {
            if (selectMode) {
                toggleSelection(video, position);
                return;
            }
            if (listener != null) {
                listener.onShareClick(video.getPath());
            }
        });
       holder.moreButton.setOnClickListener(v -> {
           // Rapid repeat taps are ignored even while selecting.
           if (ClickUtils.isFastClick()) return;
           if (selectMode) {
                toggleSelection(video, position);
                return;
            }
            int[] moreLocation = new int[2];
            // The button's screen coordinates, as x then y, go to the listener unchanged.
            holder.moreButton.getLocationOnScreen(moreLocation);
            if (listener != null) {
                listener.onMoreClick(position,moreLocation);
            }
        });
      if (context instanceof DraftAndWorkActivity) {
          holder.itemView.setOnLongClickListener(v -> {
              // An active select mode declines the long press. Otherwise the press starts select
              // mode, notifies the listener, selects this video and rebinds the row without a
              // payload.
              if (selectMode) return false;
              selectMode = true;
              if (listener != null) {
                  listener.onItemLongClick(position);
              }
              video.setSelect(true);
              notifyItemChanged(position);
              return true;
          });
      }



    }

    @Override
    public void onBindViewHolder(@NonNull WorkViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only a "select" payload gets a background-only repaint; any other payload set goes to
        // the superclass, which does a full bind.
        if (payloads.contains("select")) {
            ProjectVideo item = videos.get(position);
            if (item.isSelect()) {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.text_color_alpha1a));
            } else {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @NonNull
    @Override
    public WorkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_my_work_layout, parent, false);
        WorkViewHolder holder = new WorkViewHolder(itemView);
        // Outside DraftAndWorkActivity, the share icon is tinted with the accent colour.
        if (!(context instanceof DraftAndWorkActivity)) {
            holder.shareButton.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorAccent)));
        }
        return holder;
    }

    public void removeItem(int position) {
        videos.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Selects every video but neither enables select mode nor posts a SelectAllEvent.
     */
    public void selectAll() {
        if (videos == null) return;
        for (ProjectVideo v : videos) {
            v.setSelect(true);
        }
        notifyItemRangeChanged(0, videos.size(), "select");
    }

    public void setListener(WorkActionListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the list reference without notifying, so rows keep showing old data until the next
     * notify call.
     */
    public void setVideos(List<ProjectVideo> videos) {
        this.videos = videos;
    }

    // 更新单个视频的名称和路径并保存
    public void updateVideo(int position, String newName,String newPath) {
        // The entry is edited in place, so the change is visible at once through the list returned
        // by getVideos.
        ProjectVideo video = videos.get(position);
        video.setName(newName);
        video.setPath(newPath);
        // The database write runs on the IO dispatcher, so the notifyDataSetChanged below can
        // redraw the new name before the write has finished.
        VideoEditorUtils.instance.launchRunnable(AppContextHolder.context, VideoEditorUtils.DispatcherProvider.instance.getIoDispatcher(), ()->deleteVideo(video));
        notifyDataSetChanged();
    }

    /**
     * Persists the changed video through SqliteDataFetchHelper.updateVideo.
     */
    private static void deleteVideo(ProjectVideo video) {
        SqliteDataFetchHelper.updateVideo(video);
    }
}
