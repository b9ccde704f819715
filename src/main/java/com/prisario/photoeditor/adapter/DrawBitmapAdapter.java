/*
 * Lists bitmap pen styles as icon tiles, some bundled and some online, and drives the download and
 * unzip of online ones before they can be chosen. Each holder registers itself as a
 * DownloadCallback for its item's download path, so progress, success and error update its
 * DownloadProgressView. Callbacks whose path doesn't match the holder's current item are ignored,
 * which protects recycled holders. A tap on an online item either starts a download or is ignored
 * until the archive is ready, and only ready or bundled items reach the DrawBitmapListener, which
 * owns the selected item.
 */
package com.prisario.photoeditor.adapter;

import download.task.DownloadManager;
import app.util.FileUtil;
import app.util.FileUtils;
import app.util2.NetworkUtils;
import app.util2.ToastUtils;
import app.util2.DensityUtil;
import app.catalog.ImageLoader;
import app.catalog.PathConstants;
import app.download.AppPaths;
import app.pen.stroke.BitmapPenStyle;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.photoeditor.model.download.DownloadProgressView;
import com.welmerix.common.view.square.SquareFrameLayout;

import download.task.DownloadCallback;

import java.util.List;

import app.resources2.ColorIds;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIds2;

public class DrawBitmapAdapter extends RecyclerView.Adapter<DrawBitmapAdapter.DrawBitmapViewHolder> {

    private AppCompatActivity activity;
    private List<BitmapPenStyle> items;
    private DrawBitmapListener listener;
    /**
     * Shared border: a 2dp stroke in the selected-border color with 4dp corners.
     */
    private GradientDrawable selectionBorder;

    public DrawBitmapAdapter(AppCompatActivity activity, List<BitmapPenStyle> items, DrawBitmapListener listener) {
        this.activity = activity;
        // The list is held by reference, so positions follow whatever the caller's list holds at
        // bind time.
        this.items = items;
        this.listener = listener;
        selectionBorder = new GradientDrawable();
        selectionBorder.setStroke(DensityUtil.dp(activity, 2f), ContextCompat.getColor(activity, ColorIds.selectedBorder));
        selectionBorder.setCornerRadius(DensityUtil.dp(activity, 4f));
    }

    public void refreshSelection() {
        // The "check" payload sends each visible item through updateState instead of bind, so
        // icons are not reloaded.
        notifyItemRangeChanged(0, getItemCount(), "check");
    }

    @Override
    public void onBindViewHolder(@NonNull DrawBitmapViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(@NonNull DrawBitmapViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // An empty payload list means a full bind, which reloads the icon through holder.bind.
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Besides the border, updateState re-reads the download state and re-registers the
            // callback.
            holder.updateState(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public DrawBitmapViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DrawBitmapViewHolder(LayoutInflater.from(activity).inflate(ResourceIdsPrimary.itemDrawBitmap, parent, false));
    }

    public interface DrawBitmapListener {
        void onItemClick(BitmapPenStyle penStyle);

        BitmapPenStyle getSelectedItem();
    }

    class DrawBitmapViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DownloadCallback {

        private SquareFrameLayout frame;
        private ImageView icon;
        private DownloadProgressView progress;
        private BitmapPenStyle item;

        public DrawBitmapViewHolder(@NonNull View itemView) {
            super(itemView);

            frame = (SquareFrameLayout) itemView.findViewById(ResourceIds.itemFrame);
            icon = (ImageView) itemView.findViewById(ResourceIds.itemImage);
            progress = (DownloadProgressView) itemView.findViewById(ResourceIds.downloadProgress);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onProgress(String downloadPath, long currentBytes, long totalBytes) {
            // The path check drops callbacks meant for an item this holder showed before it was
            // recycled.
            if (item != null && item.getDownloadPath() != null && item.getDownloadPath().equals(downloadPath)) {
                progress.setState(2);
                // The progress is the fraction of bytes done; for example, 512 of 2048 bytes gives
                // 0.25.
                progress.setProgress((float) currentBytes / totalBytes);
            }
        }

        @Override
        public void onSuccess(String downloadPath) {
            if (item != null && item.getDownloadPath() != null && item.getDownloadPath().equals(downloadPath)) {
                progress.setState(2);
                // On success the view stays in state 2 with progress reset to 0, and the next
                // updateState reads the real state from DownloadManager.
                progress.setProgress(0f);
            }
        }

        @Override
        public void onError(String downloadPath, int code) {
            if (item != null && item.getDownloadPath() != null && item.getDownloadPath().equals(downloadPath)) {
                // Code 2 resets the view and shows the download error, code 0 sets state 3 and
                // starts unzipping from the save path to the unzip path, and any other code resets
                // to state 0.
                if (code == 2) {
                    progress.setState(0);
                    DownloadManager.showDownloadError(activity);
                } else if (code == 0) {
                    progress.setState(3);
                    FileUtils.unzipAsync(item.getSavePath(), item.getUnzipPath());
                } else {
                    progress.setState(0);
                }
            }
        }

        public void bind(int position) {
            // The item is kept on the holder so that clicks and download callbacks act on the
            // style that was bound last.
            item = items.get(position);
            if (item.isOnline()) {
                // State 3: the archive is downloaded.
                if (DownloadManager.getState(item.getDownloadPath(), item.getSavePath()) == 3) {
                    // When the archive is downloaded but not yet unzipped, the preview image
                    // stands in and an async unzip starts; the unpacked icon appears on a later
                    // bind.
                    if (FileUtil.pathExists(item.getUnzipPath())) {
                        ImageLoader.loadPath(activity, item.getUnzipPath().concat("/icon"), icon, 5);
                    } else {
                        ImageLoader.loadImage(activity, AppPaths.previewDir + item.getPreview(), icon, 5);
                        FileUtils.unzipAsync(item.getSavePath(), item.getUnzipPath());
                    }
                } else {
                    ImageLoader.loadImage(activity, AppPaths.previewDir + item.getPreview(), icon, 5);
                }
            } else {
                // Bundled styles load their icon from the unzip path under the root path, with no
                // download state involved.
                ImageLoader.loadPath(activity, PathConstants.rootPath.concat(item.getUnzipPath()).concat("/icon"), icon, 5);
            }
            updateState(position);
        }

        public void updateState(int position) {
            if (item.isOnline()) {
                // Re-registering on each refresh keeps this holder receiving updates for the item
                // it currently shows.
                int state = DownloadManager.getState(item.getDownloadPath(), item.getSavePath());
                progress.setState(state);
                download.task.DownloadManager.addCallback(item.getDownloadPath(), this);
                if (state == 3) {
                    // The progress view is hidden once state 3 is reached, and is always hidden
                    // for bundled items.
                    progress.setVisibility(View.GONE);
                } else {
                    progress.setVisibility(View.VISIBLE);
                }
            } else {
                progress.setVisibility(View.GONE);
            }

            // The border goes only on the tile whose item equals the listener's selected item.
            if (item.equals(listener.getSelectedItem())) {
                frame.setForeground(selectionBorder);
            } else {
                frame.setForeground(null);
            }
        }

        @Override
        public void onClick(View v) {
            if (item.isOnline()) {
                int state = DownloadManager.getState(item.getDownloadPath(), item.getSavePath());
                // A tap during states 1 and 2 is ignored.
                if (state == 2 || state == 1) {
                    return;
                } else if (state == 0) {
                    // With no network, a 500 ms toast is shown and no download starts.
                    if (!NetworkUtils.isNetworkAvailable(activity)) {
                        ToastUtils.showResIdWithDuration(activity, ResourceIds2.networkUnavailable, 500);
                        return;
                    } else {
                        // The view is set to state 1 at once, then the download starts with this
                        // holder as its callback; the tap does not select the item.
                        progress.setState(1);
                        DownloadManager.download(item.getDownloadPath(), item.getSavePath(), true, this);
                        return;
                    }
                } else {
                    // In any other state, selection waits until the archive has been unzipped to
                    // the unzip path.
                    if (!FileUtils.isUnzipped(item.getSavePath(), item.getUnzipPath())) {
                        return;
                    }
                }
            }
            // Only bundled items, and online ones that passed the checks above, reach here. The
            // listener updates its selection first, so refreshSelection draws the border on the
            // new item.
            listener.onItemClick(item);
            refreshSelection();
        }
    }
}
