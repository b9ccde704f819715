/*
 * Shows a grid of frames, with a leading "no frame" cell, and applies the tapped one to the host
 * CollageActivity's collageView. A frame that is neither null nor locked must first be downloaded
 * and unzipped. A tap starts the download, the holder listens for progress by path, and a finished
 * download is unzipped asynchronously and then applied. On resume and on each FrameSetEvent, a
 * "check" payload reruns only refreshState, so selection overlays are redrawn without reloading
 * images. The activity field is set in onAttach and read by every holder and by the adapter.
 */
package com.prisario.photoeditor.fragment.pager;

import a2.DownloadListener;
import a2.Downloader;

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

import bl.ScreenUtil;
import bl.ToastUtil;
import app.util2.DensityUtil;
import bl.ThreadUtil;
import bl.NetworkUtil;

import com.prisario.photoeditor.activity.CollageActivity;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.dialog.DialogFrameDownload;
import com.prisario.photoeditor.entity.FrameBean;
import com.prisario.photoeditor.model.download.DownloadProgressView;
import com.welmerix.common.view.recycler.decoration.GridItemDecoration;

import hg.Drawables;
import hg.Ids;
import hg.Layouts;
import hg.Strings;

import java.util.ArrayList;
import java.util.List;

import qg.FrameDownloader;
import qg.FrameDownloadManager;
import qg.FrameConstants;

import th.FrameUnzipper;
import th.FileUtil;
import th.ImageLoader;

import zl.Subscribe;

import ni.FrameUtil;

import rg.FrameSetEvent;
import lg.AppConfig;

public class CollageFramePagerFragment extends BaseFragment {
    /**
     * Set in onAttach; the cast throws ClassCastException if the fragment is attached to any other
     * activity.
     */
    private CollageActivity activity;
    private List<FrameBean.Frame> frames;
    private FrameAdapter adapter;
    /**
     * Dialog from the most recent download tap; each holder forwards events for its own path to it
     * while it is visible.
     */
    private DialogFrameDownload downloadDialog;

    /**
     * Frames travel in the arguments bundle under "key_frame", which initViews reads back.
     */
    public static CollageFramePagerFragment newInstance(ArrayList<FrameBean.Frame> frames) {
        CollageFramePagerFragment fragment = new CollageFramePagerFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("key_frame", frames);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return Layouts.fragment_frame_pager;
    }

    @Override
    protected void initViews(View root, LayoutInflater inflater, Bundle savedInstanceState) {
        frames = getArguments().getParcelableArrayList("key_frame");
        RecyclerView recyclerView = root.findViewById(Ids.recycler_view);
        int spanCount = ScreenUtil.isLandscape(activity) ? 6 : 4;
        int space = DensityUtil.dp2px(activity, 4.0F);
        recyclerView.addItemDecoration(new GridItemDecoration(space));
        recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
        // The adapter is kept in the field because onResume and onSetFrame call refreshChecks on
        // it.
        recyclerView.setAdapter(adapter = new FrameAdapter(activity));
        adapter.setFrames(frames);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fragments are attached before their views are created, so activity is set by the time
        // initViews builds the adapter.
        activity = (CollageActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The selection may have changed while paused; the "check" payload redraws only overlays
        // and progress.
        adapter.refreshChecks();
    }

    @Subscribe
    public void onSetFrame(FrameSetEvent event) {
        // Same partial refresh as onResume, run whenever a FrameSetEvent is delivered to this
        // subscriber.
        adapter.refreshChecks();
    }

    /**
     * One grid cell; a null frame is the "no frame" entry. It also acts as the download listener,
     * registered under its current frame's path in refreshState.
     */
    private class FrameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DownloadListener {
        private FrameBean.Frame frame;
        private FrameLayout frameLayout;
        private ImageView imageView;
        private DownloadProgressView progressView;

        public FrameViewHolder(@NonNull View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(Ids.frame_container);
            imageView = itemView.findViewById(Ids.frame_image);
            progressView = itemView.findViewById(Ids.download_progress);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onProgress(String downloadPath, long progress, long total) {
            // Holders are recycled, so events for any path other than the currently bound frame's
            // are dropped.
            if (frame == null || frame.getDownloadPath() == null || !frame.getDownloadPath().equals(downloadPath))
                return;
            progressView.setState(2);
            // Float division gives a fraction: 512 of 2048 bytes is 0.25. A total of 0 gives
            // Infinity or NaN rather than throwing.
            progressView.setProgress((float) progress / total);
            if (downloadDialog != null && downloadDialog.isVisible())
                downloadDialog.onProgress(downloadPath, progress, total);
        }

        @Override
        public void onStart(String downloadPath) {
            if (frame == null || frame.getDownloadPath() == null || !frame.getDownloadPath().equals(downloadPath))
                return;
            progressView.setState(2);
            progressView.setProgress(0);
            if (downloadDialog != null && downloadDialog.isVisible())
                downloadDialog.onStart(downloadPath);
        }

        @Override
        public void onStateChanged(String downloadPath, int state) {
            if (frame == null || frame.getDownloadPath() == null || !frame.getDownloadPath().equals(downloadPath))
                return;
            if (state == 2) {    //下载失败
                progressView.setState(0);
                FrameDownloader.notifyDownloadFailed(activity);
            } else if (state == 0) {    //下载完成
                // The cell shows state 3 at once, but the frame itself is applied only after the
                // asynchronous unzip succeeds.
                progressView.setState(3);
                final FrameBean.Frame downloadedFrame = frame;
                FrameUnzipper.unzipAsync(frame.getSavePath(), frame.getUnzipPath(), new FrameUnzipper.Callback() {
                    @Override
                    public void onSuccess() {
                        // By the time unzipping ends, the fragment may be hidden or the download
                        // no longer valid; either case skips applying the frame.
                        if (!isVisible() || !FrameDownloadManager.getInstance().isValid(downloadPath))
                            return;
                        ThreadUtil.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the frame captured when the download completed, even if
                                // the holder was rebound meanwhile.
                                activity.collageView.setFrame(downloadedFrame);
                            }
                        });
                    }
                });
            } else {
                progressView.setState(0);
            }
            // The dialog receives every state, failure included, after the cell has been updated.
            if (downloadDialog != null && downloadDialog.isVisible())
                downloadDialog.onStateChanged(downloadPath, state);
        }

        /**
         * Full bind: loads the preview, restores a missing unzip for a downloaded frame, then
         * draws the state.
         */
        public void bind(FrameBean.Frame frame) {
            this.frame = frame;
            if (frame == null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ImageLoader.clear(activity, imageView);
                imageView.setImageResource(Drawables.frame_none);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.load(activity, FrameConstants.PREVIEW_BASE_URL + frame.getPreview(), imageView);

                // An unlocked frame in state 3 whose unzip directory is gone is unzipped again,
                // synchronously, during the bind.
                if (!FrameUtil.isLocked(frame) && FrameDownloader.getState(frame.getDownloadPath(), frame.getSavePath()) == 3) {
                    if (!FileUtil.exists(frame.getUnzipPath()))
                        FrameUnzipper.unzip(frame.getSavePath(), frame.getUnzipPath());
                }
            }
            refreshState();
        }

        /**
         * Redraws the overlay and progress without touching the image; this is all that a "check"
         * payload reruns.
         */
        public void refreshState() {
            Drawable foreground = null;
            if (frame == null) {
                progressView.setVisibility(View.GONE);
                // The "no frame" cell is highlighted while the view holds no frame.
                if (activity.collageView.getFrame() == null)
                    foreground = adapter.placeholderForeground;
            } else {
                if (!FrameUtil.isLocked(frame)) {
                    int state = FrameDownloader.getState(frame.getDownloadPath(), frame.getSavePath());
                    progressView.setState(state);
                    // Registers this holder for the path on every refresh, including after it is
                    // rebound to another frame.
                    Downloader.register(frame.getDownloadPath(), this);
                    progressView.setVisibility(state == 3 ? View.GONE : View.VISIBLE);
                } else {
                    progressView.setVisibility(View.GONE);
                }
                if (frame.equals(activity.collageView.getFrame()))
                    foreground = adapter.placeholderForeground;
            }
            // A null foreground clears any overlay left over on a recycled cell.
            frameLayout.setForeground(foreground);
        }

        @Override
        public void onClick(View v) {
            // Null and locked frames go straight to the view with no download step.
            if (frame == null || FrameUtil.isLocked(frame)) {
                activity.collageView.setFrame(frame);
                return;
            }
            int state = FrameDownloader.getState(frame.getDownloadPath(), frame.getSavePath());
            // Taps in state 1 or 2 are ignored, so a second download is not started.
            if (state == 2 || state == 1) //下载中
                return;
            if (state == 0) {    //开始下载
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    // Without a network, the tap only shows a toast and nothing is downloaded.
                    ToastUtil.show(activity, Strings.network_unavailable, 500);
                    return;
                }
                // Shown as state 1 before startDownload, whose listener is this holder.
                progressView.setState(1);
                FrameDownloader.startDownload(frame.getDownloadPath(), frame.getSavePath(), true, this);
                if (AppConfig.showDownloadDialog) {
                    downloadDialog = DialogFrameDownload.newInstance(frame);
                    downloadDialog.show(activity.getSupportFragmentManager(), downloadDialog.getTag());
                }
            } else if (FrameUnzipper.isReady(frame.getSavePath(), frame.getUnzipPath())) {
                // Reached only for states other than 0, 1 and 2, for example 3, and only once
                // isReady confirms the unzip; otherwise the tap does nothing.
                activity.collageView.setFrame(frame);
            }
        }
    }

    /**
     * Items are offset by one: with 5 frames, getItemCount is 6, position 0 binds null and
     * position 3 binds frames.get(2).
     */
    private class FrameAdapter extends RecyclerView.Adapter<FrameViewHolder> {
        private LayoutInflater inflater;
        private Drawable placeholderForeground;
        private List<FrameBean.Frame> frames;

        public FrameAdapter(Activity activity) {
            inflater = activity.getLayoutInflater();
            // One overlay drawable shared by all holders to mark the selected cell.
            placeholderForeground = ContextCompat.getDrawable(CollageFramePagerFragment.this.activity, Drawables.frame_selected);
        }

        private void refreshChecks() {
            // The non-empty payload routes each item in range to the three-argument
            // onBindViewHolder, which only calls refreshState.
            notifyItemRangeChanged(0, getItemCount(), "check");
        }

        @Override
        public void onBindViewHolder(@NonNull FrameViewHolder holder, int position) {
            holder.bind(position == 0 ? null : frames.get(position - 1));
        }

        @Override
        public void onBindViewHolder(@NonNull FrameViewHolder holder, int position, @NonNull List<Object> payloads) {
            // An empty payload list falls back to the full bind through the two-argument overload.
            if (payloads.isEmpty())
                super.onBindViewHolder(holder, position, payloads);
            else {
                holder.refreshState();
            }
        }

        @NonNull
        @Override
        public FrameViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new FrameViewHolder(inflater.inflate(Layouts.item_frame_pager, viewGroup, false));
        }

        public void setFrames(List<FrameBean.Frame> frames) {
            this.frames = frames;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Null frames give zero items, so not even the "no frame" cell appears.
            return frames == null ? 0 : frames.size() + 1;
        }
    }
}
