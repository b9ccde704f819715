/*
 * Shows one page of frame thumbnails in a grid and passes taps to the editing fragment in the
 * activity's fragment container, which must be a FrameFragment or a CollageFrameFragment. The
 * frame list goes into the arguments in newInstance and is read back in initViews, where
 * FrameAdapter lays it out after a leading "no frame" cell. Each FrameViewHolder reads its frame's
 * download state from DownloadManager and registers itself as the callback for that url. On a tap
 * it applies the frame, ignores the tap, or starts a download whose callback can unzip the archive
 * and apply the frame. Check marks are redrawn with a payload-only pass on resume and on each
 * Dummy event.
 */
package com.prisario.photoeditor.fragment.pager;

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

import app.model.Dummy;

import app.util.FileUtil;
import app.util.FileUtils;

import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.dialog.DialogFrameDownload;
import com.prisario.photoeditor.entity.FrameBean;
import com.prisario.photoeditor.fragment.CollageFrameFragment;
import com.prisario.photoeditor.fragment.FrameFragment;
import com.prisario.photoeditor.model.download.DownloadProgressView;
import com.welmerix.common.view.recycler.decoration.GridItemDecoration;

import app.photoeditor.bridge.PhotoEditorLauncher;

import app.util2.DensityUtil;
import app.util2.NetworkUtils;
import app.util2.ScreenUtils;
import app.util2.ThreadUtils;
import app.util2.ToastUtils;

import resources.ResourceDrawables;
import app.resources2.ResourceIds;
import resources.ResourceLayouts;
import resources.ResourceStrings;

import app.catalog.ImageLoader;

import resources.ResourceUtils;

import app.download.AppPaths;
import download.task.DownloadManager;
import download.DownloadRegistry;

import download.task.DownloadCallback;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class FramePagerFragment extends BaseFragment {
    /**
     * Both are set in onAttach, which Android runs before the fragment's views exist, so initViews
     * and every holder can use them.
     */
    private BaseActivity activity;
    private BaseFragment parentFragment;
    private FrameAdapter adapter;
    private List<FrameBean.Frame> frames;

    /**
     * The list is stored under "key_frame", the key initViews reads back, so it is restored with
     * the fragment.
     */
    public static FramePagerFragment newInstance(ArrayList<FrameBean.Frame> frames) {
        FramePagerFragment recommendFragment = new FramePagerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("key_frame", frames);
        recommendFragment.setArguments(bundle);
        return recommendFragment;
    }

    @Override
    protected int getLayoutId() {
        return ResourceLayouts.fragment_pager_list;
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        frames = getArguments().getParcelableArrayList("key_frame");

        RecyclerView recyclerView = view.findViewById(ResourceIds.recycler_view);
        // Six columns in landscape and four in portrait; the 4dp gap is converted to pixels for
        // the screen density.
        int spanCount = ScreenUtils.isLandscape(activity) ? 6 : 4;
        int decoration = DensityUtil.dp2px(activity, 4.0F);
        recyclerView.addItemDecoration(new GridItemDecoration(decoration));
        recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
        recyclerView.setAdapter(adapter = new FrameAdapter(activity));
        adapter.setFrames(frames);
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity or this cast fails.
        activity = (BaseActivity) context;
        // The editing fragment is looked up only once. getSelectedFrame and setSelectedFrame cast
        // it and throw for any type other than FrameFragment or CollageFrameFragment.
        parentFragment = (BaseFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The selection may have changed while this page was away, so only the check marks are
        // redrawn.
        adapter.refreshChecked();
    }

    @Subscribe
    public void onSetFrame(Dummy event) {
        // Any Dummy event redraws the check marks of every cell without reloading thumbnails.
        adapter.refreshChecked();
    }

    /**
     * Null means no frame is chosen, which is what marks the "no frame" cell as checked.
     */
    public FrameBean.Frame getSelectedFrame() {
        if (parentFragment instanceof FrameFragment) {
            return ((FrameFragment) parentFragment).getSelectedFrame();
        }
        return ((CollageFrameFragment) parentFragment).getCurrentFrame();
    }

    public void setSelectedFrame(FrameBean.Frame frame) {
        if (parentFragment instanceof FrameFragment) {
            ((FrameFragment) parentFragment).applyFrame(frame);
        } else {
            ((CollageFrameFragment) parentFragment).applyFrame(frame);
        }
    }

    private class FrameAdapter extends RecyclerView.Adapter<FrameViewHolder> {
        private LayoutInflater inflater;
        private List<FrameBean.Frame> frames;
        /**
         * One drawable shared by all cells and set as the foreground of whichever cell is
         * selected.
         */
        private Drawable checkedForeground;

        public FrameAdapter(Activity activity) {
            this.inflater = activity.getLayoutInflater();
            checkedForeground = ContextCompat.getDrawable(FramePagerFragment.this.activity, ResourceDrawables.item_selected_foreground);
        }

        private void refreshChecked() {
            // The "check" payload over every position makes the payload bind call only
            // refreshState, so thumbnails are not reloaded.
            notifyItemRangeChanged(0, getItemCount(), "check");
        }

        @Override
        public int getItemCount() {
            // One extra cell for "no frame" sits at position 0, so 5 frames give 6 cells. A null
            // list gives no cells, not even that one.
            return frames == null ? 0 : frames.size() + 1;
        }

        @Override
        public void onBindViewHolder(@NonNull FrameViewHolder holder, int position) {
            // The first item stands for "no frame"
            if (position == 0) {
                holder.bindFrame(null);
            } else {
                // Shifted past the leading cell: position 3 binds frames.get(2).
                holder.bindFrame(frames.get(position - 1));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull FrameViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (payloads.isEmpty()) {
                // An empty payload list means a full bind, which the default implementation routes
                // to the two-argument onBindViewHolder.
                super.onBindViewHolder(holder, position, payloads);
            } else {
                holder.refreshState();
            }
        }

        @NonNull
        @Override
        public FrameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FrameViewHolder(inflater.inflate(ResourceLayouts.item_frame, parent, false));
        }

        public void setFrames(List<FrameBean.Frame> frames) {
            this.frames = frames;
            notifyDataSetChanged();
        }
    }

    private class FrameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DownloadCallback {
        private FrameLayout frameLayout;
        private ImageView imageView;
        private DownloadProgressView progressView;
        private FrameBean.Frame frame;

        public FrameViewHolder(@NonNull View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(ResourceIds.item_container);
            imageView = itemView.findViewById(ResourceIds.item_image);
            progressView = itemView.findViewById(ResourceIds.download_progress);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onProgress(String url, long currentOffset, long totalLength) {
            // Holders are recycled, so every callback first checks that the url belongs to the
            // frame bound now and ignores any other url.
            if (this.frame != null && frame.getDownloadPath() != null && frame.getDownloadPath().equals(url)) {
                progressView.setState(2);
                // Fraction of bytes received: 512 of 2048 gives 0.25.
                progressView.setProgress((float) currentOffset / totalLength);
            }
        }

        @Override
        public void onSuccess(String url) {
            if (this.frame != null && frame.getDownloadPath() != null && frame.getDownloadPath().equals(url)) {
                progressView.setState(2);
                progressView.setProgress(0.0F);
            }
        }

        @Override
        public void onError(String url, int result) {
            if (this.frame != null && frame.getDownloadPath() != null && frame.getDownloadPath().equals(url)) {
                // Result 2 resets the cell to state 0 and shows the download error. Result 0 sets
                // state 3 and extracts the archive. Any other result resets the cell to state 0.
                if (result == 2) {
                    progressView.setState(0);
                    DownloadManager.showDownloadError(activity);
                } else if (result == 0) {
                    progressView.setState(3);
                    // Captured because the holder may be rebound to another frame before
                    // extraction finishes.
                    final FrameBean.Frame downloaded = frame;
                    FileUtils.unzipAsyncWithCallback(frame.getSavePath(), frame.getUnzipPath(), new FileUtils.UnzipCallback() {
                        @Override
                        public void onComplete() {
                            // The frame is applied only while this fragment is visible and the
                            // registry still reports this url as current, so an outdated download
                            // leaves the selection alone.
                            if (isVisible() && DownloadRegistry.getInstance().isCurrent(url)) {
                                ThreadUtils.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        setSelectedFrame(downloaded);
                                    }
                                });
                            }
                        }
                    });
                } else {
                    progressView.setState(0);
                }
            }
        }

        public void bindFrame(FrameBean.Frame frame) {
            this.frame = frame;
            if (frame == null) {
                // Null binds the "no frame" cell. The loader is cleared for this view before the
                // fixed icon is set, because a recycled view may have been showing a preview.
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ImageLoader.clear(activity, imageView);
                imageView.setImageResource(ResourceDrawables.ic_frame_none);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.loadUrl(activity, AppPaths.BASE_PATH + frame.getPreview(), imageView);
                if (!ResourceUtils.isLocal(frame)) {
                    int state = DownloadManager.getState(frame.getDownloadPath(), frame.getSavePath());
                    // A non-local frame in state 3 whose unzip folder is missing is extracted
                    // again in the background, with no callback.
                    if (state == 3 && !FileUtil.pathExists(frame.getUnzipPath())) {
                        FileUtils.unzipAsync(frame.getSavePath(), frame.getUnzipPath());
                    }
                }
            }
            refreshState();
        }

        /**
         * Called on every bind and for every "check" payload, so it reads the download state and
         * the selection afresh each time.
         */
        public void refreshState() {
            if (frame == null) {
                progressView.setVisibility(View.GONE);
                if (getSelectedFrame() == null) {
                    frameLayout.setForeground(adapter.checkedForeground);
                } else {
                    frameLayout.setForeground(null);
                }
            } else {
                if (ResourceUtils.isLocal(frame)) {
                    progressView.setVisibility(View.GONE);
                } else {
                    int state = DownloadManager.getState(frame.getDownloadPath(), frame.getSavePath());
                    progressView.setState(state);
                    // Registering on each refresh lets progress reach whichever holder now shows
                    // this frame.
                    DownloadManager.addCallback(frame.getDownloadPath(), this);
                    // For non-local frames the progress view shows in every state except 3.
                    if (state == 3) {
                        progressView.setVisibility(View.GONE);
                    } else {
                        progressView.setVisibility(View.VISIBLE);
                    }
                }
                if (frame.equals(getSelectedFrame())) {
                    frameLayout.setForeground(adapter.checkedForeground);
                } else {
                    frameLayout.setForeground(null);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // The "no frame" cell and frames that ResourceUtils reports as local are applied at
            // once, with no download check.
            if (frame == null || ResourceUtils.isLocal(frame)) {
                setSelectedFrame(frame);
                return;
            }
            int state = DownloadManager.getState(frame.getDownloadPath(), frame.getSavePath());
            // Taps in states 1 and 2 are ignored, so a download already under way is not started
            // again.
            if (state == 2 || state == 1) return;
            if (state == 0) {
                if (!NetworkUtils.isConnected(activity)) {
                    ToastUtils.show(activity, ResourceStrings.network_unavailable, 500);
                    return;
                }
                // The dialog depends on PhotoEditorLauncher.enabled. The download starts either
                // way, with this holder as its callback.
                if (PhotoEditorLauncher.enabled) {
                    downloadDialog = DialogFrameDownload.newInstance(frame);
                    downloadDialog.show(activity.getSupportFragmentManager(), downloadDialog.getTag());
                }
                // State 1 is shown before the download call, so a second tap in between is already
                // ignored.
                progressView.setState(1);
                DownloadManager.download(frame.getDownloadPath(), frame.getSavePath(), true, this);
            } else {
                // In any other state the frame is applied only once its archive is extracted;
                // otherwise the tap does nothing.
                if (!FileUtils.isUnzipped(frame.getSavePath(), frame.getUnzipPath())) return;
                setSelectedFrame(frame);
            }
        }
    }

    private DialogFrameDownload downloadDialog;
}
