/*
 * Shows one resource group passed in as a serializable extra: its name, item count, a header
 * preview sized to the image shape, and a grid of item previews. bindData reads the group's
 * download state first, which may mark the button ready or start a download straight away.
 * Progress and state callbacks from DownloadHelper then drive the button. A tap on a ready button
 * returns the group name to MoreActivity through "key_use_group". Grid items load from the
 * downloaded local file when it is complete, and from the server URL otherwise.
 */
package com.prisario.photoeditor.activity;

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
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.entity.ResourceBean;
import com.prisario.photoeditor.model.download.ButtonProgressView;
import com.prisario.photoeditor.model.download.DownloadConstants;
import com.prisario.photoeditor.model.download.DownloadHelper;
import com.prisario.photoeditor.utils.ImageLoader;
import com.prisario.photoeditor.utils.NameFormatter;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;
import com.lb.library.DisplayUtils;
import app.util2.NetworkUtils;
import app.util2.ScreenUtils;
import app.util2.ToastUtils;

import lib.editor.download.DownloadProgressListener;
import lib.editor.res.DrawableRes2;
import lib.editor.res.IdRes;
import lib.editor.res.LayoutRes;
import lib.editor.res.ResString;

import java.util.ArrayList;
import java.util.List;

public class MoreDetailsActivity extends BaseActivity {

    private TextView titleView;
    private TextView numberView;
    private ImageView previewView;
    private RecyclerView gridView;
    private ButtonProgressView downloadButton;
    private int resourceType;
    private ResourceBean.GroupBean group;
    /**
     * Parsed from the group's string total and passed to startGroupDownload.
     */
    private long totalSize;
    /**
     * A Background or Sticker subfolder named after the group; bindPreview also uses it to find
     * local files.
     */
    private String downloadPath;
    private PreviewAdapter adapter;

    /**
     * MoreActivity passes request code 24, which its onActivityResult checks.
     */
    public static void start(MoreActivity activity, int type, ResourceBean.GroupBean group, int requestCode) {
        Intent intent = new Intent(activity, MoreDetailsActivity.class);
        intent.putExtra("key_resource_type", type);
        intent.putExtra("key_group_bean", group);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initViews(@Nullable View viewContent, Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(IdRes.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreDetailsActivity.this.onBackPressed();
            }
        });
        titleView = findViewById(IdRes.tv_group_name);
        numberView = findViewById(IdRes.tv_number);
        previewView = findViewById(IdRes.iv_preview);
        gridView = findViewById(IdRes.recyclerView);
        downloadButton = findViewById(IdRes.btn_download);
        resourceType = getIntent().getIntExtra("key_resource_type", 0);
        group = (ResourceBean.GroupBean) getIntent().getSerializableExtra("key_group_bean");
        toolbar.setTitle(resourceType == 0 ? ResString.p_background : ResString.p_sticker);
        bindData();
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.activity_more_details;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * downloadPath must be set here before the adapter is attached and before getGroupState runs,
     * because bindPreview and the state lookup both read it.
     */
    private void bindData() {
        if (resourceType == 0) {
            numberView.setText(String.format(getString(ResString.p_background_amount), group.getDataList().size()));
            downloadPath = DownloadHelper.basePath + "/Background/" + group.getGroup_name();
        } else {
            numberView.setText(String.format(getString(ResString.p_sticker_amount), group.getDataList().size()));
            downloadPath = DownloadHelper.basePath + "/Sticker/" + group.getGroup_name();
        }
        titleView.setText(NameFormatter.format(this, group.getGroup_name()));
        // Surrounding spaces are trimmed first, so " 2048 " parses to 2048; a value that is not a
        // whole number throws NumberFormatException from Long.parseLong.
        totalSize = Long.parseLong(group.getTotalSize().trim());
        // The dark preview URL is preferred when present, and it also selects the 1.33 ratio
        // below.
        final boolean darkPreview = group.getPreview_d_bg_url() != null;
        final String url = darkPreview ? group.getPreview_d_bg_url() : group.getPreview_bg_url();
        previewView.post(new Runnable() {
            @Override
            public void run() {
                // size the preview to its aspect ratio once its width is known
                int width = previewView.getWidth();
                // For example, a 400px width gives a height of 300 with the dark image (400/1.33
                // is 300.75, truncated) and 166 with the normal one (400/2.4).
                int height = (int) (darkPreview ? width / 1.33f : width / 2.4f);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) previewView.getLayoutParams();
                params.width = width;
                params.height = height;
                previewView.setLayoutParams(params);
                ImageLoader.loadImage(MoreDetailsActivity.this, DownloadConstants.baseUrl + url, DrawableRes2.loading_fail, 8, previewView);
            }
        });
        // Nested scrolling and touch focus are turned off so the grid does not take scroll or
        // focus from the rest of the page.
        gridView.setNestedScrollingEnabled(false);
        gridView.setFocusableInTouchMode(false);
        gridView.setHasFixedSize(false);
        gridView.addItemDecoration(new LinearItemDecoration(DisplayUtils.dp2px(this, 8.0F), true, true));
        // Four columns in landscape and three in portrait.
        int columnCount = ScreenUtils.isLandscape(this) ? 4 : 3;
        GridLayoutManager layoutManager = new GridLayoutManager(this, columnCount);
        gridView.setLayoutManager(layoutManager);
        adapter = new PreviewAdapter(group.getDataList());
        gridView.setAdapter(adapter);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // state 0: not downloaded, state 2: downloaded and ready to use
                if (downloadButton.getState() == 0) {
                    // Connectivity is checked only before a new download starts, not when applying
                    // a ready group.
                    if (!NetworkUtils.isConnected(MoreDetailsActivity.this)) {
                        ToastUtils.show(MoreDetailsActivity.this, ResString.p_network_request_exception, 500);
                        return;
                    }
                    startDownload();
                } else if (downloadButton.getState() == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("key_use_group", group.getGroup_name());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // The URL list is built the same way as in startDownload, so the state lookup and the
        // download refer to the same files.
        List<String> urls = new ArrayList<>();
        for (ResourceBean.GroupBean.DataListBean dataListBean : group.getDataList()) {
            urls.add(DownloadConstants.baseUrl + dataListBean.getUrl());
        }

        // Maps the group state onto the button: 3 is ready, 0 is not downloaded, 1 shows progress
        // at zero, and 2 resumes through startDownload. Any other value leaves the button as it
        // is.
        int state = DownloadHelper.getGroupState(group.getGroup_name(), downloadPath, urls);
        switch (state) {
            case 3: {
                downloadButton.setState(2);
                break;
            }
            case 0: {
                downloadButton.setState(0);
                break;
            }
            case 1: {
                downloadButton.setProgress(0);
                break;
            }
            case 2: {
                startDownload();
                break;
            }
        }
    }

    /**
     * Starts the group download from the item URLs, the parsed total and the folder, and resets
     * the button to zero progress once the request is made.
     */
    private void startDownload() {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < group.getDataList().size(); i++) {
            urls.add(DownloadConstants.baseUrl + group.getDataList().get(i).getUrl());
        }
        DownloadHelper.startGroupDownload(group.getGroup_name(), urls, totalSize, downloadPath, new DownloadProgressListener() {
            @Override
            public void onStart(String groupName) {

            }

            @Override
            public void onProgress(String groupName, long progress, long totalSize) {
                // progress is cast to float before dividing, so 512 of 2048 gives 0.25 and then
                // 25, not an integer 0.
                downloadButton.setProgress((float) progress / totalSize * 100);
            }

            @Override
            public void onStateChanged(String groupName, int newState) {
                // Group state 2 marks a finished download, which sets the button to 2 and lets
                // DownloadHelper react; state 1 marks a failure.
                if (newState == 2) {
                    downloadButton.setState(2);
                    DownloadHelper.onGroupDownloaded(MoreDetailsActivity.this);
                } else if (newState == 1) {
                    ToastUtils.show(MoreDetailsActivity.this, ResString.p_download_failed, 500);
                    downloadButton.setState(0);
                }
            }
        });
        // Shows zero at once; the listener's onProgress updates the button from then on.
        downloadButton.setProgress(0);
    }

    private class PreviewAdapter extends RecyclerView.Adapter<PreviewViewHolder> {
        private List<ResourceBean.GroupBean.DataListBean> dataList;
        /**
         * Stays 0 until the first posted measurement, then is shared by every holder so later
         * bindings skip the post.
         */
        private int previewWidth;
        private LayoutInflater inflater;

        PreviewAdapter(List<ResourceBean.GroupBean.DataListBean> dataList) {
            this.dataList = dataList;
            this.inflater = getLayoutInflater();
        }

        @Override
        public void onBindViewHolder(@NonNull PreviewViewHolder holder, int position) {
            holder.bindPreview(DownloadConstants.baseUrl + dataList.get(position).getUrl(), position);
        }

        @NonNull
        @Override
        public PreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PreviewViewHolder(inflater.inflate(LayoutRes.item_download_preview, parent, false));
        }

        @Override
        public int getItemCount() {
            // A null item list shows an empty grid.
            if (dataList == null) {
                return 0;
            }
            return dataList.size();
        }
    }

    @Override
    public void onBackPressed() {
        // This RESULT_OK carries no "key_use_group", so MoreActivity only redraws the row and
        // stays open.
        setResult(RESULT_OK, new Intent());
        finish();
        super.onBackPressed();
    }

    class PreviewViewHolder extends RecyclerView.ViewHolder {
        private String previewUrl;
        private String localPath;

        /**
         * Background items get no padding and stickers get 20dp on each side; the item background
         * drawable is set only when the group's light flag is 1.
         */
        public PreviewViewHolder(@NonNull View itemView) {
            super(itemView);
            if (resourceType == 0) {
                ((ImageView) itemView).setPadding(0, 0, 0, 0);
            } else {
                int padding = DisplayUtils.dp2px(MoreDetailsActivity.this, 20.0F);
                ((ImageView) itemView).setPadding(padding, padding, padding, padding);
            }
            ((ImageView) itemView).setBackground(group.getLight() == 1 ? ContextCompat.getDrawable(MoreDetailsActivity.this, DrawableRes2.shape_sticker_item_bg) : null);
        }

        public void bindPreview(String url, final int pos) {
            // use the local file when it has already been downloaded
            localPath = downloadPath + "/" + DownloadHelper.getFileName(url);
            // A file state of 3 switches the source to the local file path.
            previewUrl = DownloadHelper.getFileState(url, localPath) == 3 ? localPath : url;
            itemView.setTag(IdRes.perview_image, pos);
            // A ratio of 0 loads the plain preview. Otherwise the height is width divided by
            // ratio; for example, a 300px width with ratio 1.5 gives 200. The first holder waits
            // for layout to measure the width, and later holders reuse the cached value.
            if (group.getPreviewRatio() == 0) {
                ImageLoader.loadPreview(MoreDetailsActivity.this, previewUrl, DrawableRes2.loading_fail, 8, (ImageView) itemView, IdRes.perview_image, pos);
            } else if (adapter.previewWidth == 0) {
                itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.previewWidth = itemView.getWidth();
                        ImageLoader.loadPreviewRatio(MoreDetailsActivity.this, previewUrl, DrawableRes2.loading_fail, group.getPreviewRatio(), 8, (int) (adapter.previewWidth / group.getPreviewRatio()), (ImageView) itemView, IdRes.perview_image, pos);
                    }
                });
            } else {
                ImageLoader.loadPreviewRatio(MoreDetailsActivity.this, previewUrl, DrawableRes2.loading_fail, group.getPreviewRatio(), 8, (int) (adapter.previewWidth / group.getPreviewRatio()), (ImageView) itemView, IdRes.perview_image, pos);
            }
        }
    }
}
