/*
 * Shows one row per downloadable resource group, either backgrounds (type 0) or stickers (type 1
 * or 2). Each row builds full item URLs from its group and asks DownloadManager for the group's
 * status, which sets the button state and whether a "new" tag shows. A button in state 0 or a
 * click on the row opens ShopDetailsActivity with request code 37, while a button in state 2 hands
 * the group name to ShopActivity.onGroupSelected. refreshCheckState sends a "check" payload so
 * rows recompute only their state.
 */
package com.prisario.photoeditor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.ImageLoader;
import app.catalog.TemplateTitleMapper;
import app.download.AppPaths;
import download.task.DownloadManager;
import app.resources2.ResourceIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIdsPrimary;

import com.prisario.photoeditor.activity.ShopActivity;
import com.prisario.photoeditor.activity.ShopDetailsActivity;
import com.prisario.photoeditor.entity.ResourceBean;
import com.prisario.photoeditor.model.download.ButtonProgressView;
import com.prisario.photoeditor.view.NewTagView;

import download.task.DownloadCallback;

import java.util.ArrayList;
import java.util.List;

public class ShopResourcesAdapter extends RecyclerView.Adapter<ShopResourcesAdapter.ResourceViewHolder> {

    private ShopActivity activity;
    private List<ResourceBean.GroupBean> groups;
    /**
     * Values 0, 1 and 2 pick the count text and folder; any other value leaves count null and
     * groupDir at its previous value.
     */
    private int type;
    private Fragment fragment;

    public ShopResourcesAdapter(ShopActivity activity, Fragment fragment, int type) {
        this.activity = activity;
        this.fragment = fragment;
        this.type = type;
    }

    public void refreshCheckState() {
        notifyItemRangeChanged(0, getItemCount(), "check");
    }

    @Override
    public void onBindViewHolder(@NonNull ResourceViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ResourceViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload falls back to the full bind, and any payload only re-runs updateState.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.updateState();
        }
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    @NonNull
    @Override
    public ResourceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ResourceViewHolder(LayoutInflater.from(activity).inflate(ResourceIdsPrimary.itemResourceGroup, parent, false));
    }

    public void setGroups(List<ResourceBean.GroupBean> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    class ResourceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DownloadCallback {
        private NewTagView newTag;
        private ImageView coverView;
        private TextView titleView;
        private TextView countView;
        private ButtonProgressView downloadButton;

        private ResourceBean.GroupBean group;
        private String groupDir;

        public ResourceViewHolder(@NonNull View itemView) {
            super(itemView);
            newTag = itemView.findViewById(ResourceIds.newTag);
            coverView = itemView.findViewById(ResourceIds.cover);
            titleView = itemView.findViewById(ResourceIds.title);
            countView = itemView.findViewById(ResourceIds.count);
            downloadButton = itemView.findViewById(ResourceIds.downloadButton);
            itemView.setOnClickListener(this);
            downloadButton.setOnClickListener(this);
        }

        @Override
        public void onProgress(String url, long current, long total) {
            // 不处理
        }

        @Override
        public void onSuccess(String url) {
            // 不处理
        }

        @Override
        public void onError(String url, int code) {
            // Codes 1 and 2 put the button back to state 0, and code 0 marks the group downloaded
            // and hides the new tag; other codes change nothing.
            if (code == 2) {
                downloadButton.setState(0);
            } else if (code == 1) {
                downloadButton.setState(0);
            } else if (code == 0) {
                downloadButton.setState(2);
                newTag.setVisibility(View.GONE);
            }
        }

        public void bind(int position) {
            group = groups.get(position);

            String count = null;
            if (type == 0) {
                count = String.format(activity.getString(ResourceIds2.backgroundCount), group.getDataList().size());
                // The local folder is RESOURCE_DIR plus "/Background/" and the group name; sticker
                // groups use "/Sticker/".
                groupDir = AppPaths.RESOURCE_DIR + "/Background/" + group.getGroup_name();
            } else if (type == 1 || type == 2) {
                count = String.format(activity.getString(ResourceIds2.stickerCount), group.getDataList().size());
                groupDir = AppPaths.RESOURCE_DIR + "/Sticker/" + group.getGroup_name();
            }
            titleView.setText(TemplateTitleMapper.localizeStyleName(activity, group.getGroup_name()));
            countView.setText(count);
            // The preview URL is RESOURCE_URL joined with the group's relative preview path.
            ImageLoader.loadPreview(activity, AppPaths.RESOURCE_URL + group.getPreview_bg_url(), coverView);
            updateState();
        }

        public void updateState() {
            // Full item URLs are built the same way as the preview URL before the group status is
            // checked.
            List<String> urls = new ArrayList<>();
            for (ResourceBean.GroupBean.DataListBean data : group.getDataList()) {
                urls.add(AppPaths.RESOURCE_URL + data.getUrl());
            }
            int state = DownloadManager.checkGroupStatus(group.getGroup_name(), groupDir, urls);
            // Status 0 or 2 registers this holder for group callbacks and shows state 0, status 3
            // shows state 2, and any other status shows state 0 without registering.
            if (state == 0 || state == 2) {
                DownloadManager.addGroupCallback(group.getGroup_name(), this);
                downloadButton.setState(0);
            } else if (state == 3) {
                downloadButton.setState(2);
            } else {
                downloadButton.setState(0);
            }
            // The window is 1000L * 60 * 60 * 24 * 30 = 2,592,000,000 ms (30 days), computed as
            // long, and the tag never shows once the group is downloaded.
            boolean showNew = (System.currentTimeMillis() - group.getUploadTime() < 1000L * 60 * 60 * 24 * 30) && (state != 3);
            newTag.setVisibility(showNew ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // The button opens details in state 0 and selects the group in state 2, doing nothing
            // in other states, while a click anywhere else on the row always opens details.
            if (v.getId() == ResourceIds.downloadButton) {
                if (downloadButton.getState() == 0) {
                    ShopDetailsActivity.open(fragment, type, group, 37);
                } else if (downloadButton.getState() == 2) {
                    String guid = group.getGroup_name();
                    activity.onGroupSelected(type, guid);
                }
            } else {
                ShopDetailsActivity.open(fragment, type, group, 37);
            }
        }
    }
}
