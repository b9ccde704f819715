/*
 * Lists frames in a grid whose first cell stands for "no frame", and applies the chosen one to the
 * host FreestyleActivity's freestyleView. A frame that is neither null nor locked is fetched on
 * tap, tracked through the holder's listener methods keyed by download path, unzipped
 * asynchronously on completion and then set on the view. Resume and every FrameSetEvent send a
 * "check" payload that reruns only refreshState, so highlights update without a full rebind. The
 * activity captured in onAttach is shared by the adapter and all holders.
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

import com.prisario.photoeditor.activity.FreestyleActivity;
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

public class FreestyleFramePagerFragment extends BaseFragment {
    /**
     * Assigned in onAttach; attaching to an activity of another type throws ClassCastException at
     * the cast.
     */
    private FreestyleActivity activity;
    private List<FrameBean.Frame> frames;
    private FrameAdapter adapter;
    /**
     * Holds the dialog from the latest download tap; holders pass events for their own path to it
     * only while it is visible.
     */
    private DialogFrameDownload frameDownloadDialog;

    /**
     * The list is stored in the arguments under "key_frame" and read back in initViews.
     */
    public static FreestyleFramePagerFragment newInstance(ArrayList<FrameBean.Frame> frames) {
        FreestyleFramePagerFragment fragment = new FreestyleFramePagerFragment();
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
        // Stored in the field so that onResume and onSetFrame can call refreshChecks.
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
        // Attachment precedes view creation for a fragment, so activity is available when
        // initViews constructs the adapter.
        activity = (FreestyleActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes highlights in case the selected frame changed while the fragment was paused.
        adapter.refreshChecks();
    }

    @Subscribe
    public void onSetFrame(FrameSetEvent event) {
        // Delivered for each FrameSetEvent; reruns only the overlay and progress refresh.
        adapter.refreshChecks();
    }

    /**
     * A single cell; a null frame marks the "no frame" entry. It doubles as the listener for its
     * frame's download path.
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
            // A recycled holder may get events for an earlier frame's path; those are ignored
            // unless the path equals the bound frame's.
            if (frame == null || frame.getDownloadPath() == null || !frame.getDownloadPath().equals(downloadPath))
                return;
            progressView.setState(2);
            // With progress 300 and total 1200 the bar gets 0.25; float division turns a zero
            // total into Infinity or NaN with no exception.
            progressView.setProgress((float) progress / total);
            if (frameDownloadDialog != null && frameDownloadDialog.isVisible())
                frameDownloadDialog.onProgress(downloadPath, progress, total);
        }

        @Override
        public void onStart(String downloadPath) {
            if (frame == null || frame.getDownloadPath() == null || !frame.getDownloadPath().equals(downloadPath))
                return;
            progressView.setState(2);
            progressView.setProgress(0);
            if (frameDownloadDialog != null && frameDownloadDialog.isVisible())
                frameDownloadDialog.onStart(downloadPath);
        }

        @Override
        public void onStateChanged(String downloadPath, int state) {
            if (frame == null || frame.getDownloadPath() == null || !frame.getDownloadPath().equals(downloadPath))
                return;
            if (state == 2) {    //下载失败
                progressView.setState(0);
                FrameDownloader.notifyDownloadFailed(activity);
            } else if (state == 0) {    //下载完成
                // State 3 is shown right away; the view only receives the frame once the
                // background unzip reports success.
                progressView.setState(3);
                final FrameBean.Frame downloadedFrame = frame;
                FrameUnzipper.unzipAsync(frame.getSavePath(), frame.getUnzipPath(), new FrameUnzipper.Callback() {
                    @Override
                    public void onSuccess() {
                        // Skips applying when the fragment is no longer visible or the manager
                        // reports the download path invalid.
                        if (!isVisible() || !FrameDownloadManager.getInstance().isValid(downloadPath))
                            return;
                        ThreadUtil.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the frame captured when the download finished, even if the
                                // holder was rebound since.
                                activity.freestyleView.setFrame(downloadedFrame);
                            }
                        });
                    }
                });
            } else {
                progressView.setState(0);
            }
            // Every reported state, failure included, reaches a visible dialog after the cell is
            // updated.
            if (frameDownloadDialog != null && frameDownloadDialog.isVisible())
                frameDownloadDialog.onStateChanged(downloadPath, state);
        }

        /**
         * Loads the preview, restores a missing unzip when the frame is already downloaded, then
         * calls refreshState.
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

                // For an unlocked frame in state 3 with no unzip directory, the archive is
                // unzipped again, synchronously, inside the bind.
                if (!FrameUtil.isLocked(frame) && FrameDownloader.getState(frame.getDownloadPath(), frame.getSavePath()) == 3) {
                    if (!FileUtil.exists(frame.getUnzipPath()))
                        FrameUnzipper.unzip(frame.getSavePath(), frame.getUnzipPath());
                }
            }
            refreshState();
        }

        /**
         * Updates progress and the selection overlay only; the image is left untouched, which is
         * why "check" payloads call this alone.
         */
        public void refreshState() {
            Drawable foreground = null;
            if (frame == null) {
                progressView.setVisibility(View.GONE);
                // The first cell is highlighted when the view has no frame set.
                if (activity.freestyleView.getFrame() == null)
                    foreground = adapter.placeholderForeground;
            } else {
                if (!FrameUtil.isLocked(frame)) {
                    int state = FrameDownloader.getState(frame.getDownloadPath(), frame.getSavePath());
                    progressView.setState(state);
                    // Registration is repeated on each refresh, so a rebound holder is registered
                    // under its new frame's path.
                    Downloader.register(frame.getDownloadPath(), this);
                    progressView.setVisibility(state == 3 ? View.GONE : View.VISIBLE);
                } else {
                    progressView.setVisibility(View.GONE);
                }
                if (frame.equals(activity.freestyleView.getFrame()))
                    foreground = adapter.placeholderForeground;
            }
            // Setting null removes an overlay a recycled cell may still carry.
            frameLayout.setForeground(foreground);
        }

        @Override
        public void onClick(View v) {
            // Null and locked frames are applied immediately with no download.
            if (frame == null || FrameUtil.isLocked(frame)) {
                activity.freestyleView.setFrame(frame);
                return;
            }
            int state = FrameDownloader.getState(frame.getDownloadPath(), frame.getSavePath());
            // A tap during state 1 or 2 returns early, so no duplicate download starts.
            if (state == 2 || state == 1) //下载中
                return;
            if (state == 0) {    //开始下载
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    // With no network, a toast is the only effect.
                    ToastUtil.show(activity, Strings.network_unavailable, 500);
                    return;
                }
                // State 1 is shown before the download starts, with this holder as its listener.
                progressView.setState(1);
                FrameDownloader.startDownload(frame.getDownloadPath(), frame.getSavePath(), true, this);
                if (AppConfig.showDownloadDialog) {
                    frameDownloadDialog = DialogFrameDownload.newInstance(frame);
                    frameDownloadDialog.show(activity.getSupportFragmentManager(), frameDownloadDialog.getTag());
                }
            } else if (FrameUnzipper.isReady(frame.getSavePath(), frame.getUnzipPath())) {
                // Applies the frame only in states other than 0, 1 and 2, such as 3, and only when
                // isReady confirms the unzip; otherwise nothing happens.
                activity.freestyleView.setFrame(frame);
            }
        }
    }

    /**
     * Positions are shifted by one for the leading null cell: with 4 frames there are 5 items, and
     * position 1 binds frames.get(0).
     */
    private class FrameAdapter extends RecyclerView.Adapter<FrameViewHolder> {
        private LayoutInflater inflater;
        private Drawable placeholderForeground;
        private List<FrameBean.Frame> frames;

        public FrameAdapter(Activity activity) {
            inflater = activity.getLayoutInflater();
            // A single selection overlay instance reused by every holder.
            placeholderForeground = ContextCompat.getDrawable(FreestyleFramePagerFragment.this.activity, Drawables.frame_selected);
        }

        private void refreshChecks() {
            // The "check" payload sends each position through the payload overload of
            // onBindViewHolder, which skips the full bind.
            notifyItemRangeChanged(0, getItemCount(), "check");
        }

        @Override
        public void onBindViewHolder(@NonNull FrameViewHolder holder, int position) {
            holder.bind(position == 0 ? null : frames.get(position - 1));
        }

        @Override
        public void onBindViewHolder(@NonNull FrameViewHolder holder, int position, @NonNull List<Object> payloads) {
            // Without payloads, the call falls through to the two-argument onBindViewHolder and a
            // full bind.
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
            // With a null list the grid is empty, leading cell included.
            return frames == null ? 0 : frames.size() + 1;
        }
    }
}
