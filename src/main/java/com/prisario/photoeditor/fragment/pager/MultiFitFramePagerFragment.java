/*
 * Shows a grid of frames for the multi-fit editor and applies the tapped frame to the activity's
 * multiFitView. The grid starts with one extra cell that binds null and removes the frame.
 * Non-free frames must be downloaded first: each holder starts the download, registers itself with
 * DownloadManager for that frame's URL and ignores callbacks for other URLs. After a successful
 * download it unzips asynchronously and then applies the frame through the main handler.
 * Highlighting is recomputed by a "check" payload rebind on resume and on SetFrameEvent.
 * multiFitActivity is set in onAttach and is used by initViews and every holder, so attach must
 * come first.
 */
package com.prisario.photoeditor.fragment.pager;

import a2.DownloadListener;
import a2.DownloadManager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.DensityUtil;
import bl.MainHandler;
import bl.NetworkUtil;
import bl.ScreenUtil;
import bl.ToastUtil;

import com.prisario.photoeditor.activity.MultiFitActivity;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.dialog.DialogFrameDownload;
import com.prisario.photoeditor.entity.FrameBean;
import com.prisario.photoeditor.model.download.DownloadProgressView;
import com.welmerix.common.view.recycler.decoration.GridItemDecoration;

import photo.to.video.music.slideshow.R;

import java.util.ArrayList;
import java.util.List;

import lg.AppConfig;

import ni.FrameUtil;

import qg.DownloadConfig;
import qg.DownloadHelper;
import qg.DownloadRecord;

import rg.SetFrameEvent;

import th.FileUtil;
import th.ImageLoader;
import th.ZipUtil;

import zl.Subscribe;

public class MultiFitFramePagerFragment extends BaseFragment {
    private FrameAdapter adapter;
    private List<FrameBean.Frame> frames;
    private MultiFitActivity multiFitActivity;
    /**
     * Holds only the most recently shown dialog; holders forward their download callbacks to it
     * while it is visible.
     */
    private DialogFrameDownload downloadDialog;

    /**
     * The list travels as fragment arguments under "key_frame", which initViews reads back, so the
     * frames are restored with the fragment.
     */
    public static MultiFitFramePagerFragment newInstance(ArrayList<FrameBean.Frame> arrayList) {
        MultiFitFramePagerFragment fragment = new MultiFitFramePagerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("key_frame", arrayList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_multi_fit_frame_pager;
    }

    @Override
    protected void initViews(View view, LayoutInflater layoutInflater, Bundle bundle) {
        // Requires the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        frames = getArguments().getParcelableArrayList("key_frame");
        RecyclerView recyclerView = view.findViewById(R.id.frame_recycler_view);
        // Six columns on tablets and four otherwise, with a 4 dp gap converted to pixels for the
        // current density.
        int spanCount = ScreenUtil.isTablet(multiFitActivity) ? 6 : 4;
        int itemSpace = DensityUtil.dp2px(multiFitActivity, 4.0f);
        recyclerView.addItemDecoration(new GridItemDecoration(itemSpace));
        recyclerView.setLayoutManager(new GridLayoutManager(multiFitActivity, spanCount));
        // The adapter reports no cells, not even the none cell, until setFrames supplies a list.
        recyclerView.setAdapter(adapter = new FrameAdapter(multiFitActivity));
        adapter.setFrames(frames);
    }

    @Override
    protected boolean isAutoLoad() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MultiFitActivity; any other host fails this cast with
        // ClassCastException.
        multiFitActivity = (MultiFitActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every cell with the "check" payload, which refreshes only highlight and download
        // state and leaves the loaded images alone.
        adapter.refreshCheckState();
    }

    /**
     * Runs the same partial refresh when a SetFrameEvent arrives through this subscriber method.
     */
    @Subscribe
    public void onSetFrame(SetFrameEvent event) {
        adapter.refreshCheckState();
    }

    /**
     * frame is the frame last bound. Every download callback first compares its URL with frame's
     * download path, so callbacks for a URL this holder no longer shows leave its views untouched.
     */
    private class FrameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DownloadListener {

        private FrameLayout frameLayout;
        private ImageView imageView;
        private FrameBean.Frame frame;
        private DownloadProgressView progressView;

        public FrameViewHolder(@NonNull View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.frame_container);
            imageView = itemView.findViewById(R.id.image_view);
            progressView = itemView.findViewById(R.id.download_progress_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onDownloadProgress(String url, long downloadedSize, long totalSize) {
            if (frame == null || frame.getDownloadPath() == null || !frame.getDownloadPath().equals(url)) {
                return;
            }
            progressView.setState(2);
            // Progress is a fraction: 512 of 2048 bytes gives 0.25.
            progressView.setProgress((downloadedSize * 1f / totalSize));
            if (downloadDialog != null && downloadDialog.isVisible()) {
                downloadDialog.onDownloadProgress(url, downloadedSize, totalSize);
            }
        }

        @Override
        public void onDownloadWaiting(String url) {
            if (frame == null || frame.getDownloadPath() == null || !frame.getDownloadPath().equals(url)) {
                return;
            }
            progressView.setState(2);
            progressView.setProgress(0);
            if (downloadDialog != null && downloadDialog.isVisible()) {
                downloadDialog.onDownloadWaiting(url);
            }
        }

        @Override
        public void onDownloadComplete(String url, int status) {
            if (frame == null || frame.getDownloadPath() == null || !frame.getDownloadPath().equals(url)) {
                return;
            }
            // Status 2 resets the view and shows the shared download error, status 0 unzips and
            // applies the frame, and any other status only resets the view; the dialog is told in
            // every case.
            if (status == 2) {
                progressView.setState(0);
                DownloadHelper.showDownloadError(multiFitActivity);
            } else if (status == 0) {
                progressView.setState(3);
                // Copied to a final local because the holder may be rebound to another frame
                // before the unzip finishes.
                final FrameBean.Frame downloadedFrame = frame;
                ZipUtil.unzipAsync(frame.getSavePath(), frame.getUnzipPath(), new ZipUtil.UnzipCallback() {
                    @Override
                    public void onSuccess() {
                        // Skips applying the frame when the fragment is no longer visible or
                        // DownloadRecord does not report this URL as current.
                        if (!isVisible() || !DownloadRecord.getInstance().isCurrent(url)) {
                            return;
                        }
                        // setFrame and onFrameSelected run through MainHandler rather than
                        // directly inside the unzip callback.
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                multiFitActivity.multiFitView.setFrame(downloadedFrame);
                                multiFitActivity.onFrameSelected();
                            }
                        });
                    }
                });
            } else {
                progressView.setState(0);
            }
            if (downloadDialog != null && downloadDialog.isVisible()) {
                downloadDialog.onDownloadComplete(url, status);
            }
        }

        /**
         * A null frame is the none cell and gets the local icon after the loader's target is
         * cleared; a real frame loads its preview from DownloadConfig.BASE_PATH plus its preview
         * path.
         */
        public void bind(FrameBean.Frame frame) {
            this.frame = frame;
            if (frame == null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ImageLoader.clear(multiFitActivity, imageView);
                imageView.setImageResource(R.drawable.ic_frame_none);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.loadUrl(multiFitActivity, DownloadConfig.BASE_PATH + frame.getPreview(), imageView);
                // A non-free frame in download state 3 whose unzip folder is missing is unzipped
                // synchronously here, during binding.
                if (!FrameUtil.isFree(frame)) {
                    int downloadStatus = DownloadHelper.getDownloadState(frame.getDownloadPath(), frame.getSavePath());
                    if (downloadStatus == 3 && !FileUtil.exists(frame.getUnzipPath())) {
                        ZipUtil.unzip(frame.getSavePath(), frame.getUnzipPath());
                    }
                }
            }
            refreshState();
        }

        /**
         * The none cell is highlighted when the activity has no frame, and any other cell when its
         * frame equals the current one. For non-free frames it reapplies the download state and
         * re-registers this holder as listener on every call. It hides the progress view only in
         * state 3.
         */
        public void refreshState() {
            if (frame == null) {
                progressView.setVisibility(View.GONE);
                frameLayout.setForeground(multiFitActivity.multiFitView.getFrame() == null ? adapter.placeholderDrawable : null);
            } else {
                if (!FrameUtil.isFree(frame)) {
                    int downloadState = DownloadHelper.getDownloadState(frame.getDownloadPath(), frame.getSavePath());
                    progressView.setState(downloadState);
                    DownloadManager.addListener(frame.getDownloadPath(), this);
                    progressView.setVisibility(downloadState == 3 ? View.GONE : View.VISIBLE);
                } else {
                    progressView.setVisibility(View.GONE);
                }
                frameLayout.setForeground(frame.equals(multiFitActivity.multiFitView.getFrame()) ? adapter.placeholderDrawable : null);
            }
        }

        /**
         * For non-free frames, states 1 and 2 ignore the tap. State 0 needs a network, starts the
         * download with this holder as listener and may show the dialog, without applying the
         * frame. Other states apply the frame only once the archive is unzipped. Free frames and
         * the none cell, which sets a null frame, apply at once.
         */
        @Override
        public void onClick(View v) {
            if (frame != null && !FrameUtil.isFree(frame)) {
                int downloadState = DownloadHelper.getDownloadState(frame.getDownloadPath(), frame.getSavePath());
                if (downloadState == 2 || downloadState == 1) {
                    return;
                }
                if (downloadState == 0) {
                    if (!NetworkUtil.isNetworkAvailable(multiFitActivity)) {
                        ToastUtil.show(multiFitActivity, R.string.network_unavailable, 500);
                        return;
                    }
                    progressView.setState(1);
                    DownloadHelper.startDownload(frame.getDownloadPath(), frame.getSavePath(), true, this);
                    if (AppConfig.showDownloadDialog) {
                        downloadDialog = DialogFrameDownload.newInstance(frame);
                        downloadDialog.show(multiFitActivity.getSupportFragmentManager(), downloadDialog.getTag());
                    }
                    return;
                }
                if (!ZipUtil.isUnzipped(frame.getSavePath(), frame.getUnzipPath())) {
                    return;
                }
            }
            multiFitActivity.multiFitView.setFrame(frame);
            multiFitActivity.onFrameSelected();
        }
    }

    private class FrameAdapter extends RecyclerView.Adapter<FrameViewHolder> {
        private LayoutInflater inflater;
        private List<FrameBean.Frame> frames;
        private Drawable placeholderDrawable;

        public FrameAdapter(Activity activity) {
            inflater = activity.getLayoutInflater();
            placeholderDrawable = ContextCompat.getDrawable(multiFitActivity, R.drawable.frame_item_selected);
        }

        /**
         * Passes the "check" payload so the three-argument onBindViewHolder calls refreshState
         * instead of a full bind.
         */
        private void refreshCheckState() {
            notifyItemRangeChanged(0, getItemCount(), "check");
        }

        @Override
        public void onBindViewHolder(@NonNull FrameViewHolder holder, int position) {
            // Position 0 is the none cell, so the list is shifted by one: position 3 binds
            // frames.get(2).
            holder.bind(position == 0 ? null : frames.get(position - 1));
        }

        @Override
        public void onBindViewHolder(@NonNull FrameViewHolder holder, int position, @NonNull List<Object> payloads) {
            // Empty payloads fall back to super, which performs the full two-argument bind.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                holder.refreshState();
            }
        }

        @NonNull
        @Override
        public FrameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FrameViewHolder(inflater.inflate(R.layout.item_multi_fit_frame, parent, false));
        }

        public void setFrames(List<FrameBean.Frame> frames) {
            this.frames = frames;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // One extra cell for the none entry, so 10 frames give 11 cells; a null list gives 0.
            return frames == null ? 0 : frames.size() + 1;
        }
    }
}
