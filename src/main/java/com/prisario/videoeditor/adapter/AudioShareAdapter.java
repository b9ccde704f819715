/*
 * Shows a grid of share targets, each with the app's icon and label, and reports taps through a
 * listener. Callers add resolved activities with addResolveInfos. When more than eight targets are
 * known, the grid is capped at eight cells and the last cell becomes a More button. Each bound
 * cell is tagged with its position, and the click handler reads that tag to choose between the
 * More callback and returning the target's package and class names.
 */
package com.prisario.videoeditor.adapter;

import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import photo.to.video.music.slideshow.R;

public class AudioShareAdapter extends RecyclerView.Adapter<AudioShareAdapter.ShareItemHolder> implements View.OnClickListener {

    private List<ResolveInfo> resolveInfos;
    Context context;
    private PackageManager packageManager;
    private final LayoutInflater inflater;

    private boolean showMore;
    private List<ResolveInfo> visibleResolveInfos;
    /**
     * Cap on the number of visible cells while showMore is set; index maxVisibleItems - 1, which
     * is 7, is the More cell.
     */
    private int maxVisibleItems = 8;
    int iconSize;

    private ShareActionListener listener;

    public AudioShareAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        resolveInfos = new ArrayList<>();
        // Cells are square and a quarter of the screen width, for example 270 pixels on a screen
        // 1080 pixels wide.
        iconSize = ScreenUtils.getScreenWidth(context) / 4;
        packageManager = this.context.getApplicationContext().getPackageManager();
    }

    @NonNull
    @Override
    public ShareItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_share_audio_layout, parent, false);
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = lp.height = iconSize;
        view.setLayoutParams(lp);
        return new ShareItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShareItemHolder holder, int position) {
        // With 10 targets and showMore set, positions 0 to 6 bind targets 0 to 6, and position 7
        // binds the More icon and label.
        if (showMore && position == maxVisibleItems - 1) {
            holder.iconView.setImageResource(R.drawable.vector_more_horiz);
            holder.labelView.setText(context.getResources().getString(R.string.more));
        } else {
            // The icon and label are loaded from the package manager on every bind.
            PackageItemInfo ai = resolveInfos.get(position).activityInfo;
            Drawable iconDrawable = ai.loadIcon(packageManager);
            String label = ai.loadLabel(packageManager).toString();

            holder.iconView.setImageDrawable(iconDrawable);
            holder.labelView.setText(label);
        }
        holder.itemView.setOnClickListener(this);
        // The tag carries the position into onClick, since this one listener object serves every
        // cell.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Appends the new targets to the full list and then sets showMore from the combined size; no
     * change notification is sent here.
     */
    public void addResolveInfos(List<ResolveInfo> resolveInfos) {
        if (this.resolveInfos == null) {
            this.resolveInfos = new ArrayList<>();
        }
        if (visibleResolveInfos == null) {
            visibleResolveInfos = new ArrayList<>();
        }
        this.resolveInfos.addAll(resolveInfos);
        //如果条目不多于8个直接显示，否则只显示7个，把最后一个空出展示“更多”按钮
        if (this.resolveInfos.size() <= 8) {
            visibleResolveInfos.addAll(this.resolveInfos);
            showMore = false;
        } else {
            showMore = true;
            //只取7个，把最后一个空出来展示“更多”
            for (int i = 0; i < maxVisibleItems - 1; i++) {
                visibleResolveInfos.add(this.resolveInfos.get(i));
            }
        }
    }

    /**
     * Unlike addResolveInfos, this redraws every cell, because both getItemCount and the More
     * position depend on the flag.
     */
    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
        notifyDataSetChanged();
    }

    public void setListener(ShareActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        //判断listener不为空再调用其接口里的方法
        int childAdapterPosition = (int) v.getTag();
        if (null != listener) {
            // Repeats the bind check, so a tap on the More cell calls onMoreClick instead of
            // reading a target from the list.
            if (showMore && childAdapterPosition == maxVisibleItems - 1) {
                listener.onMoreClick();
            } else {
                listener.onAppSelected(resolveInfos.get(childAdapterPosition).activityInfo.packageName, resolveInfos.get(childAdapterPosition).activityInfo.name);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Eight cells while the More button is shown, otherwise one cell per known target.
        return showMore ? maxVisibleItems : resolveInfos.size();
    }

    static class ShareItemHolder extends RecyclerView.ViewHolder {
        TextView labelView;
        AppCompatImageView iconView;

        public ShareItemHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.share_item_iv);
            labelView = itemView.findViewById(R.id.share_item_tv);
        }
    }

    public interface ShareActionListener {
        void onAppSelected(String packageName, String className);

        void onMoreClick();
    }
}
