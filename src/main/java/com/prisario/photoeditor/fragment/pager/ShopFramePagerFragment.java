/*
 * Shows one type's frames as a grid of previews and handles downloading, extracting and choosing
 * them. newInstance packs the frame list into the fragment arguments, and initViews reads it back
 * and hands it to FrameAdapter. Each FrameViewHolder asks DownloadManager for its frame's state,
 * registers itself as the callback for that download URL and updates its DownloadProgressView from
 * the callbacks. A tap either starts a download, is ignored while one runs, or passes a local or
 * extracted frame to ShopActivity.onFrameSelected.
 */
package com.prisario.photoeditor.fragment.pager;

import app.download.AppPaths;
import download.task.DownloadManager;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.ImageLoader;
import photo.to.video.music.slideshow.R;
import app.util.FileUtil;
import app.util.FileUtils;
import app.util2.DensityUtil;
import app.util2.NetworkUtils;
import app.util2.ScreenUtils;
import app.util2.ToastUtils;
import app.photoeditor.bridge.PhotoEditorLauncher;

import com.prisario.photoeditor.activity.ShopActivity;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.dialog.DialogFrameDownload;
import com.prisario.photoeditor.entity.FrameBean;
import com.prisario.photoeditor.model.download.DownloadProgressView;
import com.welmerix.common.view.recycler.decoration.GridItemDecoration;

import download.task.DownloadCallback;

import java.util.ArrayList;
import java.util.List;

import resources.ResourceUtils;

public class ShopFramePagerFragment extends BaseFragment
{
    private List<FrameBean.Frame> frames;
    private RecyclerView recyclerView;
    private FrameAdapter adapter;
    private DialogFrameDownload downloadDialog;

    /**
     * Takes an ArrayList because the Bundle stores it as a parcelable list under "key_frame", the
     * same key initViews reads back.
     */
    public static ShopFramePagerFragment newInstance(ArrayList<FrameBean.Frame> frames)
    {
        ShopFramePagerFragment fragment = new ShopFramePagerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("key_frame", frames);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_shop_pager_frame;
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater, Bundle savedInstanceState)
    {
        frames = getArguments().getParcelableArrayList("key_frame");
        recyclerView = view.findViewById(R.id.photo_editor_rv_content);
        // Three columns on large screens, otherwise two, with 8dp gaps from the item decoration.
        int spanCount = ScreenUtils.isLargeScreen(activity) ? 3 : 2;
        int padding = DensityUtil.dpToPx(activity, 8.0F);
        recyclerView.addItemDecoration(new GridItemDecoration(padding));
        GridLayoutManager layoutManager = new GridLayoutManager(activity, spanCount);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FrameAdapter(activity);
        recyclerView.setAdapter(adapter);
        adapter.setFrames(frames);
    }

    private class FrameAdapter extends RecyclerView.Adapter<FrameViewHolder>
    {
        private LayoutInflater inflater;
        private List<FrameBean.Frame> frames;

        public FrameAdapter(Activity activity)
        {
            inflater = activity.getLayoutInflater();
        }

        @Override
        public void onBindViewHolder(@NonNull FrameViewHolder holder, int position)
        {
            holder.bind(frames.get(position));
        }

        /**
         * An empty payload list does a full bind, preview included; any payload only refreshes the
         * download indicator, so the preview image is not reloaded.
         */
        @Override
        public void onBindViewHolder(@NonNull FrameViewHolder holder, int position, @NonNull List<Object> payloads)
        {
            if (payloads.isEmpty())
            {
                super.onBindViewHolder(holder, position, payloads);
            } else
            {
                holder.updateDownloadState();
            }
        }

        @NonNull
        @Override
        public FrameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            return new FrameViewHolder(inflater.inflate(R.layout.layout_shop_frame_item, parent, false));
        }

        public void setFrames(List<FrameBean.Frame> frames)
        {
            this.frames = frames;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount()
        {
            // frames stays null until setFrames runs, so the grid reports zero items before then.
            return frames == null ? 0 : frames.size();
        }
    }

    private class FrameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DownloadCallback
    {
        private FrameBean.Frame frame;
        private DownloadProgressView progressView;
        private ImageView preview;
        private FrameLayout frameLayout;

        public FrameViewHolder(@NonNull View itemView)
        {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.shop_card_picture_frame);
            preview = itemView.findViewById(R.id.shop_preview);
            progressView = itemView.findViewById(R.id.shop_download_view);
            super.itemView.setOnClickListener(this);
        }

        /**
         * Keeps the frame for later clicks and callbacks, loads the preview from
         * AppPaths.BASE_PATH joined with the frame's preview path, then sets the indicator.
         */
        public void bind(FrameBean.Frame frame)
        {
            this.frame = frame;

            ImageLoader.loadImage(activity, AppPaths.BASE_PATH + frame.getPreview(), this.preview);

            // Downloaded but not yet extracted: unzip it now
            if (!ResourceUtils.isLocal(frame))
            {
                int state = DownloadManager.getState(frame.getDownloadPath(), frame.getSavePath());
                // State 3 with no unzip folder means the archive was never extracted, so
                // extraction starts again whenever the item is bound.
                if (state == 3 && !FileUtil.pathExists(frame.getUnzipPath()))
                {
                    FileUtils.unzipAsync(frame.getSavePath(), frame.getUnzipPath());
                }
            }

            updateDownloadState();
        }

        /**
         * Local frames never show the indicator. Remote frames show the DownloadManager state, and
         * the holder registers as listener for that URL on every bind, so a recycled holder also
         * gets progress for the frame it now shows. State 3 hides the indicator.
         */
        public void updateDownloadState()
        {
            if (ResourceUtils.isLocal(this.frame))
            {
                this.progressView.setVisibility(View.GONE);
            } else
            {
                int state = DownloadManager.getState(this.frame.getDownloadPath(), this.frame.getSavePath());
                this.progressView.setState(state);
                DownloadManager.addListener(this.frame.getDownloadPath(), this);
                if (state == 3)
                {
                    this.progressView.setVisibility(View.GONE);
                } else
                {
                    this.progressView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onClick(View v)
        {
            if (!ResourceUtils.isLocal(this.frame))
            {
                int state = DownloadManager.getState(this.frame.getDownloadPath(), this.frame.getSavePath());
                // States 1 and 2 ignore the tap, so repeated taps do not start a second download.
                if (state == 2 || state == 1) return;
                if (state == 0)
                {
                    // With no network the user gets a short toast and no download starts.
                    if (!NetworkUtils.isConnected(activity))
                    {
                        ToastUtils.showResIdWithDuration(activity, R.string.network_unavailable, 500);
                        return;
                    }
                    if (PhotoEditorLauncher.enabled)
                    {
                        downloadDialog = DialogFrameDownload.newInstance(frame);
                        downloadDialog.show(activity.getSupportFragmentManager(), downloadDialog.getTag());
                    }
                    // Sets state 1 before the request so the indicator changes at once.
                    progressView.setState(1);
                    DownloadManager.download(this.frame.getDownloadPath(), this.frame.getSavePath(), true, this);
                    return;
                }
                // Any other state reaches here. A remote frame can only be chosen once its archive
                // has been extracted to the unzip path, so taps before that do nothing.
                if (!FileUtils.isUnzipped(this.frame.getSavePath(), this.frame.getUnzipPath()))
                {
                    return;
                }
            }
            ((ShopActivity) activity).onFrameSelected(frame);
        }

        @Override
        public void onProgress(String url, long total, long current)
        {
            // The holder may have been rebound to another frame since it registered, so a callback
            // is applied only when its URL matches the frame shown now.
            if (frame != null && frame.getDownloadPath() != null && frame.getDownloadPath().equals(url))
            {
                progressView.setState(2);
                progressView.setProgress((float) total / current);
            }
        }

        @Override
        public void onSuccess(String url)
        {
            if (frame != null && frame.getDownloadPath() != null && frame.getDownloadPath().equals(url))
            {
                progressView.setState(2);
                progressView.setProgress(0);
            }
        }

        @Override
        public void onError(String url, int error)
        {
            if (frame != null && frame.getDownloadPath() != null && frame.getDownloadPath().equals(url))
            {
                // Error 2 resets to state 0 and shows the download error. Error 0 is handled as a
                // finished download: it marks state 3 and starts extraction. Any other code only
                // resets to state 0.
                if (error == 2)
                {
                    progressView.setState(0);
                    DownloadManager.showDownloadError(activity);
                } else if (error == 0)
                {
                    progressView.setState(3);
                    FileUtils.unzipAsync(this.frame.getSavePath(), this.frame.getUnzipPath());
                } else
                {
                    progressView.setState(0);
                }
            }
        }
    }
}
