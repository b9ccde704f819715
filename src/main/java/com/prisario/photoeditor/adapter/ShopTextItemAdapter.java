/*
 * Shows a list of downloadable fonts in a RecyclerView. Each row loads either a remote thumbnail
 * or an unzipped preview, mirrors the font's download state on a progress button, and on click
 * either starts a download or hands the font to the shop. setFonts replaces the list and redraws
 * every row. Each FontViewHolder keeps the font it was last bound to and is also the download
 * callback, so progress, success and error events are applied only when their URL equals that
 * font's download path. bindFont, refreshState and onClick all read the same DownloadManager state
 * values and button states.
 */
package com.prisario.photoeditor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.activity.ShopActivity;
import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.dialog.DialogFontDownload;
import com.prisario.photoeditor.entity.FontEntity;
import com.prisario.photoeditor.model.download.ButtonProgressView;

import app.util2.CollectionUtils;
import app.util2.NetworkUtils;
import app.util2.ToastUtils;

import app.photoeditor.bridge.PhotoEditorLauncher;

import download.task.DownloadCallback;

import java.util.List;

import app.catalog.ImageLoader;

import app.resources2.ResourceIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIdsPrimary;

import app.download.AppPaths;
import download.task.DownloadManager;

import app.util.AppUtils;
import app.util.FileUtil;
import app.util.FileUtils;

public class ShopTextItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final BaseActivity activity;
    private final LayoutInflater inflater;
    private List<FontEntity> fonts;
    /**
     * Holds the most recently created download dialog. A click on any row replaces it, and it is
     * only assigned while PhotoEditorLauncher.enabled is true.
     */
    private DialogFontDownload downloadDialog;

    public ShopTextItemAdapter(BaseActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row.
     */
    public void setFonts(List<FontEntity> fonts) {
        this.fonts = fonts;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(fonts);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((FontViewHolder) holder).bindFont(fonts.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored. attachToRoot is false because
        // RecyclerView adds the row view itself.
        return new FontViewHolder(activity, inflater.inflate(ResourceIdsPrimary.shopTextItem, parent, false));
    }

    /**
     * Binds one font row and also receives download events for it. Because holders are recycled,
     * the font field can change between a download starting and its callbacks arriving.
     */
    private class FontViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DownloadCallback {
        private final BaseActivity activity;
        private ImageView thumbView;
        private ButtonProgressView progressView;
        private FontEntity font;

        public FontViewHolder(BaseActivity activity, @NonNull View itemView) {
            super(itemView);
            this.activity = activity;
            thumbView = itemView.findViewById(ResourceIds.thumbImage);
            // In right-to-left layouts the thumbnail is pinned to the end edge, otherwise to the
            // start edge.
            thumbView.setScaleType(AppUtils.isRtl() ? ImageView.ScaleType.FIT_END : ImageView.ScaleType.FIT_START);
            progressView = itemView.findViewById(ResourceIds.downloadButton);
            // The whole row, not only the button, receives clicks.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onProgress(String url, long cur, long total) {
            // The URL check ties each event to the font bound right now; events for any other URL
            // leave this row untouched.
            if (this.font != null && this.font.getDownloadPath() != null && this.font.getDownloadPath().equals(url)) {
                // The float cast avoids integer division: cur 512 of total 2048 gives 0.25 * 100 =
                // 25.
                progressView.setProgress((cur / (float) total) * 100);
            }
        }

        @Override
        public void onSuccess(String url) {
            if (this.font != null && this.font.getDownloadPath() != null && this.font.getDownloadPath().equals(url)) {
                // Only the progress value is reset here; refreshState is what sets the button to
                // its finished state.
                progressView.setProgress(0);
            }
        }

        @Override
        public void onError(String url, int result) {
            if (this.font != null && this.font.getDownloadPath() != null && this.font.getDownloadPath().equals(url)) {
                // Result 2 resets the button and shows the storage space warning. Result 0 unzips
                // the saved file into the unzip path. Any other result shows a download-failed
                // toast with duration 500 and resets the button.
                if (result == 2) {
                    progressView.setState(0);
                    DownloadManager.showSpaceWarning(activity);
                } else if (result == 0) {
                    FileUtils.unzipAsync(font.getSavePath(), font.getUnzipPath());
                } else {
                    ToastUtils.showResIdWithDuration(activity, ResourceIds2.downloadFailed, 500);
                    progressView.setState(0);
                }
            }
        }

        public void bindFont(FontEntity font) {
            this.font = font;
            // A font without a download path is treated as state 0 without asking DownloadManager.
            int state = font.getDownloadPath() == null ? 0 : DownloadManager.getState(font.getDownloadPath(), font.getSavePath());
            // Only state 3 checks the unzip folder, and the preview file inside it is used once
            // that folder exists.
            if (state == 3) {
                if (FileUtil.pathExists(font.getUnzipPath())) { //已经解压
                    // The preview image is read from the file named preview inside the unzip path.
                    ImageLoader.loadFile(activity, font.getUnzipPath().concat("/preview"), thumbView);
                } else { //未被解压，先取缩略图，再解压
                    ImageLoader.loadUrl(activity, AppPaths.baseUrl + font.getThumbPath(), thumbView);
                    FileUtils.unzipAsync(font.getSavePath(), font.getUnzipPath());
                }
            } else {//资源没有被下载下来，显示缩略图
                ImageLoader.loadUrl(activity, AppPaths.baseUrl + font.getThumbPath(), thumbView);
            }
            // The button is synced after the image so both reflect the font just bound.
            refreshState();
        }

        /**
         * Maps the DownloadManager state to the button: 0 resets it, 1 shows zero progress, 2
         * registers this holder for callbacks, and 3 sets button state 2, which onClick treats as
         * selectable. Any other value changes nothing.
         */
        public void refreshState() {
            int state = DownloadManager.getState(font.getDownloadPath(), font.getSavePath());
            switch (state) {
                case 0:
                    progressView.setState(0);
                    break;
                case 1:
                    progressView.setProgress(0);
                    break;
                case 2:
                    // Once registered, later onProgress, onSuccess and onError calls for this URL
                    // reach this holder.
                    DownloadManager.addCallback(font.getDownloadPath(), this);
                    break;
                case 3:
                    progressView.setState(2);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            // Button state 0 starts a download and state 2 selects the font; any other state
            // ignores the click.
            if (progressView.getState() == 0) {
                // Without a network the click only shows a toast.
                if (!NetworkUtils.isConnected(activity)) {
                    ToastUtils.showResIdWithDuration(activity, ResourceIds2.networkUnavailable, 500);
                    return;
                }
                // The dialog is shown only when PhotoEditorLauncher.enabled is true; the download
                // starts either way.
                if (PhotoEditorLauncher.enabled) {
                    downloadDialog = DialogFontDownload.newInstance(font);
                    downloadDialog.show(activity.getSupportFragmentManager(), downloadDialog.getTag());
                }
                progressView.setProgress(0);
                DownloadManager.download(font.getDownloadPath(), font.getSavePath(), true, this);
            } else if (progressView.getState() == 2) {
                // If the archive is not yet unzipped, the button returns to state 0 so the next
                // click downloads again. Selection casts the activity to ShopActivity, so this
                // path needs the adapter to be hosted by one.
                if (!FileUtils.isUnzipped(font.getSavePath(), font.getUnzipPath())) {
                    progressView.setState(0);
                    return;
                }
                ((ShopActivity)activity).onFontSelected(font);
            }
        }
    }
}
