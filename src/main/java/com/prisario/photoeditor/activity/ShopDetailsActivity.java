/*
 * Shows one downloadable resource group: a banner, a grid of item previews and a download button
 * whose state drives its click. The group arrives as a serialized extra, and bindData fills every
 * view from it. bindData also sets groupPath, which the downloads and each grid holder use to find
 * local files. DownloadManager's group status restores the button on entry. Afterwards, download
 * callbacks move its progress and state. When the button is in state 2, a click returns the group
 * name to the caller and finishes.
 */
package com.prisario.photoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.dialog.DialogResourceDownload;
import com.prisario.photoeditor.entity.ResourceBean.GroupBean;
import com.prisario.photoeditor.entity.ResourceBean.GroupBean.DataListBean;
import com.prisario.photoeditor.model.download.ButtonProgressView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

import app.download.AppPaths;
import download.task.DownloadManager;

import app.catalog.ImageLoader;
import app.catalog.TemplateTitleMapper;
import app.photoeditor.bridge.PhotoEditorLauncher;
import res.Drawables;
import res.Ids;
import res.Layouts;
import res.Strings;
import app.util2.DensityUtil;
import app.util2.NetworkUtils;
import app.util2.ScreenUtils;
import app.util2.ToastUtils;

import download.task.DownloadCallback;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailsActivity extends BaseActivity {

    private ImageView bannerView;
    private RecyclerView recyclerView;
    private ButtonProgressView downloadButton;
    private int resourceType;
    /**
     * Deserialized from the intent in initView and read by nearly every method and holder, so it
     * must be set before bindData runs.
     */
    private GroupBean group;
    /**
     * Folder where this group's files are stored; set in bindData before the adapter or any
     * download uses it.
     */
    private String groupPath;
    /**
     * Kept as a field so holders can share its cached itemWidth.
     */
    private ResourceAdapter adapter;
    private TextView nameView;
    private TextView countView;
    private DialogResourceDownload downloadDialog;

    public static void open(AppCompatActivity activity, int type, GroupBean group, int request) {
        Intent intent = new Intent(activity, ShopDetailsActivity.class);
        intent.putExtra("key_resource_type", type);
        intent.putExtra("key_group_bean", group);
        activity.startActivityForResult(intent, request);
    }

    public static void open(Fragment fragment, int type, GroupBean group, int request) {
        Intent intent = new Intent(fragment.getActivity(), ShopDetailsActivity.class);
        intent.putExtra("key_resource_type", type);
        intent.putExtra("key_group_bean", group);
        fragment.startActivityForResult(intent, request);
    }

    @Override
    protected boolean useCustomStyle() {
        return true;
    }

    @Override
    protected void initView(@Nullable View view, Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(Ids.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        nameView = findViewById(Ids.nameView);
        countView = findViewById(Ids.countView);
        bannerView = findViewById(Ids.bannerView);
        recyclerView = findViewById(Ids.recyclerView);
        downloadButton = findViewById(Ids.downloadButton);

        // Type 0 defaults to backgrounds. Types 0, 1 and 2 set a title; any other type leaves the
        // toolbar title unchanged.
        resourceType = getIntent().getIntExtra("key_resource_type", 0);
        group = (GroupBean) getIntent().getSerializableExtra("key_group_bean");
        switch (resourceType) {
            case 0:
                toolbar.setTitle(Strings.backgroundTitle);
                break;
            case 1:
                toolbar.setTitle(Strings.stickerTitle);
                break;
            case 2:
                toolbar.setTitle(Strings.frameTitle);
                break;
        }
        bindData();
    }

    private void bindData() {
        // Only type 0 is treated as a background. Every other type, frames included, uses the
        // sticker count text and the Sticker folder.
        if (resourceType == 0) {
            countView.setText(String.format(getString(Strings.backgroundCount), group.getDataList().size()));
            groupPath = AppPaths.resourceDir + "/Background/" + group.getGroup_name();
        } else {
            countView.setText(String.format(getString(Strings.stickerCount), group.getDataList().size()));
            groupPath = AppPaths.resourceDir + "/Sticker/" + group.getGroup_name();
        }
        nameView.setText(TemplateTitleMapper.localizeStyleName(this, group.getGroup_name()));
        // The dark preview URL is used whenever it is present, and it also selects a taller aspect
        // ratio for the banner.
        final boolean isDark = group.getPreview_d_bg_url() != null;
        final String url = isDark ? group.getPreview_d_bg_url() : group.getPreview_bg_url();
        // Posted so the banner has been laid out and getWidth() is real. At width 1080 the height
        // is 812 for a dark preview (1080 / 1.33) or 450 otherwise (1080 / 2.4).
        bannerView.post(new Runnable() {
            @Override
            public void run() {
                int width = bannerView.getWidth();
                final float height = isDark ? (width / 1.33F) : (width / 2.4F);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
                params.width = width;
                params.height = (int) height;
                bannerView.setLayoutParams(params);
                ImageLoader.display(ShopDetailsActivity.this, AppPaths.baseUrl + url, bannerView, 8);
            }
        });

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new LinearItemDecoration(DensityUtil.dp(this, 8), true, true));

        // Tablets show 4 columns and phones show 3.
        int spanCount = ScreenUtils.isTablet(this) ? 4 : 3;
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ResourceAdapter(group.getDataList());

        recyclerView.setAdapter(adapter);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only states 0 and 2 react to a click; any other state, such as during a
                // download, ignores it. In state 0 with no network, a short toast is shown instead
                // of downloading. The dialog appears only when the launcher is enabled, but the
                // download starts either way.
                if (downloadButton.getState() == 0) {
                    if (!NetworkUtils.isConnected(ShopDetailsActivity.this)) {
                        ToastUtils.showResIdWithDuration(ShopDetailsActivity.this, Strings.networkUnavailable, 500);
                    } else {
                        if (PhotoEditorLauncher.enabled) {
                            downloadDialog = DialogResourceDownload.newInstance(group);
                            downloadDialog.show(getSupportFragmentManager(), downloadDialog.getTag());
                        }
                        startDownload();
                    }
                } else if (downloadButton.getState() == 2) {
                    // State 2 returns the group name under "key_use_group", the same key
                    // ShopActivity uses.
                    Intent intent = new Intent();
                    intent.putExtra("key_use_group", group.getGroup_name());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        List<String> urlList = new ArrayList<>();
        for (GroupBean.DataListBean dataList : group.getDataList()) {
            urlList.add(AppPaths.baseUrl + dataList.getUrl());
        }
        // restore the button from the group's current download status
        int status = DownloadManager.checkGroupStatus(group.getGroup_name(), groupPath, urlList);
        switch (status) {
            case 2:
                startDownload();
                break;
            case 3:
                downloadButton.setState(2);
                break;
            case 1:
                downloadButton.setProgress(0F);
                break;
            case 0:
                downloadButton.setState(0);
                break;
        }
    }

    /**
     * Builds the same full URLs as bindData and downloads them all into groupPath under the
     * group's name. The callbacks then update the button.
     */
    private void startDownload() {
        List<String> urlList = new ArrayList<>();
        for (int i = 0; i < group.getDataList().size(); i++) {
            urlList.add(AppPaths.baseUrl + group.getDataList().get(i).getUrl());
        }
        DownloadManager.downloadAll(group.getGroup_name(), urlList, groupPath, new DownloadCallback() {
            @Override
            public void onProgress(String url, long bytesRead, long totalBytes) {
                // Converts bytes to a percentage: 512 of 2048 bytes gives 25.
                downloadButton.setProgress(((float) bytesRead / totalBytes) * 100);
            }

            @Override
            public void onSuccess(String localPath) {
            }

            @Override
            public void onError(String url, int code) {
                // Codes 2 and 1 reset the button to state 0 so the user can retry. Code 2 also
                // shows a storage warning, and code 1 a failure toast. Code 0 only sets progress
                // to 100.
                if (code == 2) {
                    downloadButton.setState(0);
                    DownloadManager.showSpaceWarning(ShopDetailsActivity.this);
                } else if (code == 1) {
                    ToastUtils.showResIdWithDuration(ShopDetailsActivity.this, Strings.downloadFailed, 500);
                    downloadButton.setState(0);
                } else if (code == 0) {
                    downloadButton.setProgress(100);
                }
            }
        });
        // Runs right after downloadAll is called, so the button shows zero progress until the
        // first callback arrives.
        downloadButton.setProgress(0);
    }

    @Override
    protected int getLayoutId() {
        return Layouts.activityShopDetails;
    }

    @Override
    public void onBackPressed() {
        // Like ShopActivity, a back press reports RESULT_OK with an empty intent.
        setResult(Activity.RESULT_OK, new Intent());
        super.onBackPressed();
    }

    private class ResourceAdapter extends RecyclerView.Adapter<ResourceHolder> {

        private List<DataListBean> dataList;
        private LayoutInflater inflater;
        /**
         * Width of one measured grid item, 0 until the first holder is laid out; all holders reuse
         * it for ratio-based previews.
         */
        private int itemWidth;

        ResourceAdapter(List<DataListBean> dataList) {
            this.dataList = dataList;
            this.inflater = getLayoutInflater();
        }

        @Override
        public void onBindViewHolder(@NonNull ResourceHolder holder, int position) {
            holder.bind(AppPaths.baseUrl + dataList.get(position).getUrl(), position);
        }

        @NonNull
        @Override
        public ResourceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ResourceHolder(inflater.inflate(Layouts.itemShopResource, parent, false));
        }

        @Override
        public int getItemCount() {
            // A null data list shows an empty grid rather than failing.
            return dataList == null ? 0 : dataList.size();
        }
    }

    class ResourceHolder extends RecyclerView.ViewHolder {

        private String displayUrl;
        private String localPath;

        /**
         * Backgrounds fill the cell with no padding, and other types get 20dp of padding on each
         * side. The light item background is used only when the group's light flag is 1.
         */
        public ResourceHolder(@NonNull View itemView) {
            super(itemView);
            if (resourceType == 0) {
                itemView.setPadding(0, 0, 0, 0);
            } else {
                int padding = DensityUtil.dp(ShopDetailsActivity.this, 20);
                itemView.setPadding(padding, padding, padding, padding);
            }
            itemView.setBackground(group.getLight() == 1 ? ContextCompat.getDrawable(ShopDetailsActivity.this, Drawables.itemLightBackground) : null);
        }

        public void bind(String url, int position) {
            // The local path is groupPath plus the file name DownloadManager derives from the URL.
            // A file at status 3 is shown from disk, and anything else is shown from the remote
            // URL.
            localPath = groupPath + "/" + DownloadManager.fileName(url);
            int status = DownloadManager.getStatus(url, localPath);
            displayUrl = status == 3 ? localPath : url;
            // A preview ratio of 0 means a plain display. Otherwise the height is the width
            // divided by the ratio: width 300 and ratio 1.5 give 200.
            if (group.getPreviewRatio() == 0) {
                ImageLoader.display(ShopDetailsActivity.this, displayUrl, (ImageView) itemView, 8);
            } else {
                if (adapter.itemWidth == 0) {
                    // measure the first laid-out item once and reuse its width
                    itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.itemWidth = itemView.getWidth();
                            ImageLoader.displayWithRatio(ShopDetailsActivity.this, displayUrl, (ImageView) itemView, 8, group.getPreviewRatio(), (int) (adapter.itemWidth / group.getPreviewRatio()));
                        }
                    });
                } else {
                    ImageLoader.displayWithRatio(ShopDetailsActivity.this, displayUrl, (ImageView) itemView, 8, group.getPreviewRatio(), (int) (adapter.itemWidth / group.getPreviewRatio()));
                }
            }
        }
    }
}
