/*
 * Shows one sticker group as a list row: a four-column grid of stickers and a progress download
 * button. bindData rebuilds the group's remote URL list, local folder and display paths. refresh
 * then asks DownloadManager for the group's state and uses it to pick the list, the button look
 * and the locked flag. A button tap in button state 0 checks the network, may show a download
 * dialog and calls startDownload. Its callbacks move the progress only while the same group is
 * still bound and rerun refresh on error, and sticker taps post an IndexedName event when locked
 * is true and otherwise lead to the shop screen.
 */
package com.prisario.photoeditor.ui.sticker.holder;

import app.download.AppPaths;
import download.task.DownloadManager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.NavigationBinder;
import app.model.IndexedName;
import app.photoeditor.bridge.PhotoEditorLauncher;
import app.resources2.ResourceIds;
import app.resources2.ResourceIds2;
import app.util2.NetworkUtils;
import app.util2.ToastUtils;

import com.prisario.photoeditor.activity.ShopDetailsActivity;
import com.prisario.photoeditor.base.BaseViewHolder;
import com.prisario.photoeditor.dialog.DialogResourceDownload;
import com.prisario.photoeditor.entity.ResourceBean;
import com.prisario.photoeditor.model.download.ButtonProgressView;
import com.prisario.photoeditor.ui.sticker.adapter.DownloadStickerAdapter;

import download.task.DownloadCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownloadStickerViewHolder extends BaseViewHolder implements View.OnClickListener {
    private RecyclerView recyclerView;
    private ButtonProgressView downloadButton;
    private DownloadStickerAdapter adapter;
    private ResourceBean.GroupBean group;
    /**
     * True only when refresh got state 3; it is also handed to the adapter and decides what a
     * sticker tap does.
     */
    private boolean locked;
    private DialogResourceDownload downloadDialog;
    /**
     * Reused across binds and cleared each time, so a recycled holder never keeps the previous
     * group's URLs.
     */
    private final List<String> urls = new ArrayList<>();
    private String groupPath;
    /**
     * Local sticker paths from NavigationBinder; the adapter gets these instead of urls only in
     * state 3.
     */
    private List<String> displayUrls;

    public DownloadStickerViewHolder(@NonNull View itemView, AppCompatActivity activity) {
        super(itemView, activity);
        recyclerView = itemView.findViewById(ResourceIds.stickerRecyclerView);
        downloadButton = itemView.findViewById(ResourceIds.downloadButton);
        downloadButton.setOnClickListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        adapter = new DownloadStickerAdapter(activity, new DownloadStickerAdapter.StickerClickListener() {
            @Override
            public void onItemClick(String filePath) {
                // With locked false the tap dismisses any open download dialog and, if the shop is
                // enabled, opens the shop details for this group instead of using the sticker.
                if (!locked) {
                    if (downloadDialog != null) {
                        downloadDialog.dismissAllowingStateLoss();
                        downloadDialog = null;
                    }
                    if (PhotoEditorLauncher.getConfig().isShopEnabled()) {
                        ShopDetailsActivity.open(activity, 1, group, 38);
                    }
                    return;
                }
                // With locked true the tapped file path is broadcast through EventBus to whatever
                // subscribes to IndexedName.
                EventBus.getDefault().post(new IndexedName(2, filePath));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(int position, Object item) {
        // The grid jumps back to the top only when the holder is rebound to a different group;
        // rebinding the same group keeps the scroll position.
        if (group != null && !group.equals(item)) {
            recyclerView.scrollToPosition(0);
        }
        group = (ResourceBean.GroupBean) item;
        // Each group gets its own folder, e.g. a group named "cats" maps to stickerDir + "cats".
        groupPath = AppPaths.stickerDir + group.getGroup_name();
        urls.clear();
        for (ResourceBean.GroupBean.DataListBean dataListBean : group.getDataList()) {
            urls.add(AppPaths.resourceBaseUrl + dataListBean.getUrl());
        }
        displayUrls = NavigationBinder.getStickerPaths(group.getDataList(), group.getGroup_name(), 1);
        refresh(position);
    }

    @Override
    public void refresh(int position) {
        // The state depends on the group name, its folder and the full URL list; the position
        // argument is not read here.
        int state = DownloadManager.getDownloadState(group.getGroup_name(), groupPath, urls);
        locked = (state == 3);
        switch (state) {
            case 1:
                downloadButton.setVisibility(View.VISIBLE);
                adapter.setData(urls, locked);
                downloadButton.setProgress(0);
                break;
            case 2:
                downloadButton.setVisibility(View.VISIBLE);
                adapter.setData(urls, locked);
                // Reaching state 2 starts the download straight from refresh, so binding alone can
                // launch it.
                startDownload();
                break;
            case 3:
                downloadButton.setVisibility(View.GONE);
                adapter.setData(displayUrls, locked);
                break;
            default:
                downloadButton.setVisibility(View.VISIBLE);
                adapter.setData(urls, locked);
                // State 0 is the only button state that onClick reacts to.
                downloadButton.setState(0);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Taps while the button is in any other state are ignored.
        if (downloadButton.getState() == 0) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                // Without a network the tap only shows a short toast and nothing is downloaded.
                ToastUtils.showResIdWithDuration(activity, ResourceIds2.networkUnavailable, 500);
                return;
            }
            // The dialog depends on this flag, but the download below starts either way.
            if (PhotoEditorLauncher.enabled) {
                downloadDialog = DialogResourceDownload.newInstance(group);
                downloadDialog.show(activity.getSupportFragmentManager(), downloadDialog.getTag());
            }
            startDownload();
        }

    }

    public void startDownload() {
        downloadButton.setProgress(0);
        // downloadAll gets its own copy, so a later bind that clears and refills urls cannot
        // change the list being downloaded.
        List<String> urlsCopy = new ArrayList<>(urls);
        // The group at start time is captured because the holder may be rebound to another group
        // before the download ends.
        final ResourceBean.GroupBean downloadGroup = group;
        DownloadManager.downloadAll(group.getGroup_name(), urlsCopy, groupPath, new DownloadCallback() {
            @Override
            public void onProgress(String url, long current, long total) {
                // Progress from a group no longer shown in this holder is dropped, so it cannot
                // move another group's button.
                if (!downloadGroup.equals(group)) {
                    return;
                }
                // The float cast avoids integer division, e.g. 512 of 2048 bytes gives 25.
                downloadButton.setProgress((float) current / total * 100.0f);
            }

            @Override
            public void onSuccess(String path) {
            }

            @Override
            public void onError(String errorMsg, int errorType) {
                // refresh rereads the download state and resets the button and list; errorType 2
                // then shows a storage warning, 1 a failure toast, and any other type nothing
                // more.
                refresh(getAdapterPosition());
                if (errorType == 2) {
                    DownloadManager.showSpaceWarning(activity);
                } else if (errorType == 1) {
                    ToastUtils.showResIdWithDuration(activity, ResourceIds2.downloadFailed, 500);
                }

            }
        });

    }
}
