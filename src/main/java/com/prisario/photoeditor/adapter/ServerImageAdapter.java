/*
 * Feeds a RecyclerView whose first two rows are fixed tiles (a camera tile and a tile for the
 * listener's local image path), followed by one row per entry of the repository's server image
 * list, where entries flagged as lines become separators and the rest become downloadable
 * thumbnails. The adapter keeps no selection state of its own: every holder asks the
 * ServerImageListener whether it is checked and, if so, sets the shared rounded border drawable as
 * its foreground. refreshCheckState sends a "check" payload, so partial binds only refresh
 * selection and download state instead of reloading pictures. Download rows register themselves as
 * the DownloadCallback for their URL, drive a DownloadProgressView, unzip a finished package and
 * then report the pick through listener.onItemClick.
 */
package com.prisario.photoeditor.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.ImageLoader;
import app.catalog.ServerImageRepository;
import download.task.DownloadManager;
import download.DownloadRegistry;
import app.resources2.ColorIds;
import app.resources2.ResourceIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIdsPrimary;
import app.util.FileUtil;
import app.util.FileUtils;
import app.util2.DensityUtil;
import app.util2.NetworkUtils;
import app.util2.ThreadUtils;
import app.util2.ToastUtils;

import com.prisario.photoeditor.entity.ServerImage;
import com.prisario.photoeditor.model.download.DownloadProgressView;

import download.task.DownloadCallback;

import java.util.List;

/**
 * Row positions are 0 for the camera tile, 1 for the local image tile, and 2 onward for server
 * images at list index position - 2.
 */
public class ServerImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private AppCompatActivity activity;
    /**
     * Taken from ServerImageRepository once in the constructor; every server row indexes into it
     * with an offset of 2.
     */
    private List<ServerImage> serverImages;
    private ServerImageListener listener;
    /**
     * Built once and shared by all holders as the selected-row foreground, so every selected tile
     * gets the same border.
     */
    private GradientDrawable selectedDrawable;

    public ServerImageAdapter(AppCompatActivity activity, ServerImageListener serverImageListener) {
        this.activity = activity;
        this.listener = serverImageListener;
        this.serverImages = ServerImageRepository.getInstance().getImages();

        // Border of 2dp in the selectedBorder color, with 8dp rounded corners.
        selectedDrawable = new GradientDrawable();
        int r = DensityUtil.dpToPx(activity, 8);
        selectedDrawable.setStroke(DensityUtil.dpToPx(activity, 2), ContextCompat.getColor(activity,  ColorIds.selectedBorder));
        selectedDrawable.setCornerRadius(r);
    }

    public void refreshCheckState() {
        // The non-empty "check" payload routes every row to the three-argument onBindViewHolder,
        // which refreshes state without rebinding images.
        notifyItemRangeChanged(0, getItemCount(), "check");
    }

    @Override
    public int getItemCount() {
        // Adds the two fixed tiles, so 5 server images give 7 rows, and an empty list still gives
        // 2.
        return serverImages.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // View types are 0 camera, 1 local image, 2 line separator and 3 download; for example,
        // position 4 looks at serverImages index 2.
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else {
            if (serverImages.get(position - 2).isLine()) {
                return 2;
            } else {
                return 3;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Line rows (type 2) need no binding, since their look is set once in LineViewHolder's
        // constructor.
        if (getItemViewType(position) == 0) {
            ((CameraViewHolder) holder).bind(position);
        } else if (getItemViewType(position) == 1) {
            ((ImageViewHolder) holder).bind(position);
        } else if (getItemViewType(position) != 2) {
            ((DownloadViewHolder) holder).bind(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new CameraViewHolder(LayoutInflater.from(activity).inflate(ResourceIdsPrimary.itemCamera, parent, false));
        } else if (viewType == 1) {
            return new ImageViewHolder(LayoutInflater.from(activity).inflate(ResourceIdsPrimary.itemImage, parent, false));
        } else if (viewType == 2) {
            return new LineViewHolder(LayoutInflater.from(activity).inflate(ResourceIdsPrimary.itemLine, parent, false));
        } else {
            return new DownloadViewHolder(LayoutInflater.from(activity).inflate(ResourceIdsPrimary.itemServerImage, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload this falls back to the full bind; any payload only refreshes selection
        // or download state.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (getItemViewType(position) == 0) {
                ((CameraViewHolder) holder).updateSelection();
            } else if (getItemViewType(position) == 1) {
                ((ImageViewHolder) holder).updateState();
            } else if (getItemViewType(position) != 2) {
                ((DownloadViewHolder) holder).refreshState();
            }
        }
    }

    /**
     * Fixed first tile; its checked state comes from listener.isCameraChecked on every bind or
     * payload refresh.
     */
    class CameraViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView camera;

        public CameraViewHolder(@NonNull View itemView) {
            super(itemView);
            camera = itemView.findViewById(ResourceIds.icon);
            itemView.setOnClickListener(this);

            // Rounded 5dp background in the itemBackground color behind the camera icon.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(ContextCompat.getColor(activity, ColorIds.itemBackground));
            drawable.setCornerRadius(DensityUtil.dpToPx(activity, 5));
            camera.setBackground(drawable);
        }

        public void bind(int position) {
            updateSelection();
        }

        public void updateSelection() {
            if (listener.isCameraChecked()) {
                ((FrameLayout) itemView).setForeground(selectedDrawable);
            } else {
                ((FrameLayout) itemView).setForeground(null);
            }
        }

        @Override
        public void onClick(View v) {
            // Reports the adapter position with a null image; the listener must tell the fixed
            // tiles apart by position.
            int position = getAdapterPosition();
            listener.onItemClick(position, null);
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView picture;
        private ImageView shadow;

        /**
         * Black at alpha 200 of 255 with 5dp corners, laid over the picture only while an image
         * path is set.
         */
        private GradientDrawable shadowDrawable;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            picture = itemView.findViewById(ResourceIds.image);
            shadow = itemView.findViewById(ResourceIds.icon);
            itemView.setOnClickListener(this);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(ContextCompat.getColor(activity, ColorIds.itemBackground));
            drawable.setCornerRadius(DensityUtil.dpToPx(activity, 5));
            picture.setBackground(drawable);

            shadowDrawable = new GradientDrawable();
            shadowDrawable.setColor(ColorUtils.setAlphaComponent(Color.BLACK, 200));
            shadowDrawable.setCornerRadius(DensityUtil.dpToPx(activity, 5));
        }

        public void bind(int position) {
            updateState();
        }

        public void updateState() {
            // An empty or null path clears both the picture and the shadow, so a recycled holder
            // shows no earlier image.
            if (TextUtils.isEmpty(listener.getImagePath())) {
                picture.setImageDrawable(null);
                shadow.setBackground(null);
            } else {
                // The last argument of 5 matches the 5dp corner radius used for the tile
                // backgrounds.
                ImageLoader.loadLocalImage(activity, listener.getImagePath(), picture, 5);
                shadow.setBackground(shadowDrawable);
            }
            if (listener.isImageChecked()) {
                ((FrameLayout) itemView).setForeground(selectedDrawable);
            } else {
                ((FrameLayout) itemView).setForeground(null);
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            listener.onItemClick(position, null);
        }
    }

    /**
     * Separator row with no click handling and no per-position binding.
     */
    class LineViewHolder extends RecyclerView.ViewHolder {
        private View line;

        public LineViewHolder(@NonNull View itemView) {
            super(itemView);
            line = itemView.findViewById(ResourceIds.line);

            GradientDrawable drawableLine = new GradientDrawable();
            int lineHeight = DensityUtil.dpToPx(activity, 1);
            // White at alpha 50 of 255, with the corner radius equal to 1dp.
            drawableLine.setColor(ColorUtils.setAlphaComponent(Color.WHITE, 50));
            drawableLine.setCornerRadius(lineHeight);
            line.setBackground(drawableLine);
        }
    }

    /**
     * Server image row that also receives download events, because refreshState registers it with
     * DownloadManager.
     */
    class DownloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DownloadCallback {
        private ImageView picture;
        private DownloadProgressView downloadProgressView;
        /**
         * Set on each bind; the callbacks compare its download path with the reported URL, so
         * events for a URL this holder no longer shows are ignored.
         */
        private ServerImage image;

        public DownloadViewHolder(@NonNull View itemView) {
            super(itemView);
            picture = itemView.findViewById(ResourceIds.image);
            downloadProgressView = itemView.findViewById(ResourceIds.progressView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onProgress(String url, long current, long total) {
            if (image != null && image.getDownloadPath() != null && image.getDownloadPath().equals(url)) {
                downloadProgressView.setState(2);
                // The fraction is current over total, e.g. 512 of 2048 gives 0.25; a total of 0
                // gives a non-finite float.
                downloadProgressView.setProgress(current / (float) total);
            }
        }

        @Override
        public void onSuccess(String url) {
            if (image != null && image.getDownloadPath() != null && image.getDownloadPath().equals(url)) {
                downloadProgressView.setState(2);
                // After success the view stays in state 2 with progress reset to 0; the switch to
                // the finished state comes through onError with code 0.
                downloadProgressView.setProgress(0);
            }
        }

        @Override
        public void onError(String url, int code) {
            if (image != null && image.getDownloadPath() != null && image.getDownloadPath().equals(url)) {
                // Code 2 resets to state 0 and shows the download error, code 0 moves to state 3
                // and unzips, and any other code resets to state 0 without a message.
                if (code == 2) {
                    downloadProgressView.setState(0);
                    DownloadManager.showDownloadError(activity);
                } else if (code == 0) {
                    downloadProgressView.setState(3);
                    final ServerImage unzipImage = image;
                    final int unzipPosition = getAdapterPosition();
                    // Unzips from the save path into the unzip path; the row is picked only after
                    // the callback reports completion.
                    FileUtils.unzipAsyncWithCallback(image.getSavePath(), image.getUnzipPath(), new FileUtils.UnzipCallback() {
                        @Override
                        public void onComplete() {
                            // The pick is reported only while DownloadRegistry still lists the URL
                            // as pending; otherwise the finished unzip selects nothing.
                            if (DownloadRegistry.getInstance().isPending(url)) {
                                ThreadUtils.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The image and position are taken when unzipping
                                        // starts, so a later rebind of this holder does not
                                        // change them.
                                        listener.onItemClick(unzipPosition, unzipImage);
                                    }
                                });
                            }
                        }
                    });
                } else {
                    downloadProgressView.setState(0);
                }
            }
        }

        public void bind(int position) {
            // Undoes the two fixed tiles, e.g. position 2 binds serverImages index 0.
            image = serverImages.get(position - 2);
            // State 3 means the package is on disk: the thumb is read from "<unzipPath>/thumb"
            // once unzipped, otherwise the remote thumb is shown and unzipping starts.
            int state = DownloadManager.getDownloadState(image.getDownloadPath(), image.getSavePath());
            if (state == 3) {
                if (FileUtil.pathExists(image.getUnzipPath())) {
                    ImageLoader.loadLocalImage(activity, image.getUnzipPath().concat("/thumb"), picture, 5);
                } else {
                    ImageLoader.loadRemoteImage(activity, image.getThumb(), picture, 5);
                    FileUtils.startUnzip(image.getSavePath(), image.getUnzipPath());
                }
            } else {
                ImageLoader.loadRemoteImage(activity, image.getThumb(), picture, 5);
            }

            refreshState();
        }

        public void refreshState() {

            // State is recomputed on every refresh, and the holder registers again as the callback
            // for its current URL.
            int state = DownloadManager.getDownloadState(image.getDownloadPath(), image.getSavePath());
            downloadProgressView.setState(state);
            DownloadManager.register(image.getDownloadPath(), this);
            // In state 3 the progress view is hidden, and in states 0 to 2 it is shown.
            if (state == 3) {
                downloadProgressView.setVisibility(View.GONE);
            } else {
                downloadProgressView.setVisibility(View.VISIBLE);
            }

            // Compared with equals against the listener's selected image, so a null selection
            // leaves every download row unbordered.
            if (image.equals(listener.getSelectedImage())) {
                ((FrameLayout) itemView).setForeground(selectedDrawable);
            } else {
                ((FrameLayout) itemView).setForeground(null);
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Clicks in states 1 and 2 do nothing, state 0 starts a download if the device is
            // connected, and any other state picks the image only once it is unzipped.
            int state = DownloadManager.getDownloadState(image.getDownloadPath(), image.getSavePath());
            if (state == 2 || state == 1) {
                // 不需要处理
            } else if (state == 0) {
                if (NetworkUtils.isConnected(activity)) {
                    // Sets state 1 before the download starts, so the row shows progress at once.
                    downloadProgressView.setState(1);
                    DownloadManager.startDownload(image.getDownloadPath(), image.getSavePath(), true, this);
                } else {
                    // With no connection only a toast is shown, with a duration argument of 500,
                    // and the state stays 0.
                    ToastUtils.show(activity, ResourceIds2.networkError, 500);
                }
            } else {
                // 解压
                if (FileUtils.isUnzipped(image.getSavePath(), image.getUnzipPath())) {
                    listener.onItemClick(position, image);
                }
            }
        }
    }

    /**
     * Callback and state source for the adapter; the checked and selected queries are asked again
     * on every bind and refresh.
     */
    public interface ServerImageListener {
        void onItemClick(int position, ServerImage serverImage);

        ServerImage getSelectedImage();

        boolean isCameraChecked();

        boolean isImageChecked();

        String getImagePath();
    }
}
