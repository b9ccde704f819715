/*
 * Shows one sticker pack: an animated preview built from the pack's preview icon and a four-column
 * grid of the pack's sticker files. The pack entity and an extra object come from the "param" and
 * "param1" arguments, which initViews reads when the view is created. The download button fetches
 * the pack archive and passes each callback to both a progress dialog and this fragment. On error
 * code 0 the fragment unpacks the archive and lists the files. Tapping a sticker saves a gallery
 * record on the IO dispatcher and posts a StickerSelectEvent.
 */
package com.prisario.videoeditor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import app.coroutine.FilterDownloadHelper;
import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.videoeditor.Event.AppBus;
import com.prisario.videoeditor.Event.StickerSelectEvent;
import com.prisario.videoeditor.adapter.StickerDownloadAdapter;
import com.prisario.videoeditor.base.ViewBindingFragment;
import com.prisario.videoeditor.databinding.FragmentStickerPagLayoutBinding;
import com.prisario.videoeditor.entity.StickerGifEntity;
import com.prisario.videoeditor.entity.localRepository.StickerGalleryData;
import com.prisario.videoeditor.model.AppSettings;
import com.prisario.videoeditor.utils.SqliteDataFetchHelper;
import com.prisario.videoeditor.utils.VideoEditorUtils;
import com.prisario.videoeditor.utils.ZipUtils;
import com.prisario.videoeditor.view.dialog.DownloadADDialog;

import download.task.DownloadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StickerPagFragment extends ViewBindingFragment<FragmentStickerPagLayoutBinding> implements DownloadCallback {

    private StickerGifEntity gifEntity;
    private StickerDownloadAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    private DownloadADDialog downloadDialog;
    private Object extra;

    /**
     * Stores the chosen path as a gallery record stamped with the current time; onStickerChosen
     * runs it on the IO dispatcher.
     */
    private static void saveStickerRecord(String path) {
        SqliteDataFetchHelper.saveStickerGalleryData(new StickerGalleryData(path, true, 0, false, new Date()));
    }

    private void onStickerChosen(String path) {
        // The record is written in a launch on the IO dispatcher bound to this fragment's
        // lifecycle; the event below is posted from the calling thread without waiting for that
        // write.
        VideoEditorUtils.INSTANCE.launchWithLifecycle(this, VideoEditorUtils.DispatcherProvider.instance.getIoDispatcher(), () -> saveStickerRecord(path));

        AppBus.getInstance().post(new StickerSelectEvent(path, true, 0, false));
    }

    private void loadLocalFiles() {
        // The state is derived from the pack URL and its local path. State 3 lists the unpacked
        // directory, state 2 starts a download with this fragment as callback, and any other state
        // changes nothing.
        int type = FilterDownloadHelper.getState(gifEntity.getUrl(), FilterDownloadHelper.getLocalPath(gifEntity.getUrl()));
        if (type == 3) {
            String stickerDirPath = gifEntity.getLocalPath();
            File stickerDir = new File(stickerDirPath);
            String[] list = stickerDir.list();
            // File.list returns null for a missing or unreadable directory; that case and an empty
            // directory both leave the grid as it was.
            if (ArrayUtils.isEmpty(list)) {
                return;
            }
            List<String> paths = new ArrayList<>();
            for (String path : list) {
                // Full paths join the directory and each entry: "/data/gif/pack" plus "1.png"
                // gives "/data/gif/pack/1.png". The order is whatever File.list returns.
                paths.add(stickerDirPath + File.separator + path);
            }
            adapter.setStickerPaths(paths);
        } else if (type == 2) {
            FilterDownloadHelper.download(gifEntity.getUrl(), this);
        }
    }

    protected void initViews() {
        // A null arguments bundle or a missing "param" entry makes initViews throw, either here or
        // when the preview path is read below.
        this.gifEntity = (StickerGifEntity) getArguments().getSerializable("param");
        this.extra = getArguments().get("param1");
        binding.pagView.setPath(FilterDownloadHelper.getLocalPath(gifEntity.getPreviewIcon()));
        binding.pagView.setRepeatCount(-1);
        binding.pagView.play();
        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new StickerDownloadAdapter(getContext());
        binding.recyclerView.setAdapter(adapter);
        // The empty view covers the grid until loadLocalFiles supplies paths.
        binding.recyclerView.setEmptyView(binding.emptyView);

        this.binding.btnDownload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is built once and then reused; its URL and image are set again on
                // every tap.
                if (downloadDialog == null) {
                    downloadDialog = new DownloadADDialog((AppCompatActivity) requireActivity(), extra);
                }
                downloadDialog.setDownloadUrl(gifEntity.getUrl());
                downloadDialog.updateImage(extra, AppSettings.INSTANCE.getPlaceholderRes(false, false, false));
                downloadDialog.show();
                // Each download callback goes to the dialog first and then to this fragment's own
                // handler, so the dialog and the button move in step.
                FilterDownloadHelper.download(gifEntity.getUrl(), new DownloadCallback() {
                    @Override
                    public void onProgress(String url, long progress, long total) {
                        downloadDialog.onProgress(url, progress, total);
                        StickerPagFragment.this.onProgress(url, progress, total);
                    }

                    @Override
                    public void onSuccess(String url) {
                        downloadDialog.onSuccess(url);
                        StickerPagFragment.this.onSuccess(url);
                    }

                    @Override
                    public void onError(String url, int errorCode) {
                        downloadDialog.onError(url, errorCode);
                        StickerPagFragment.this.onError(url, errorCode);
                    }
                });
            }
        });
        adapter.setOnStickerClickListener(this::onStickerChosen);
    }


    public void reloadStickers() {
        // When ArrayUtils.isEmpty reports the entity as empty, the load is deferred with
        // launchWhenResumed; otherwise it runs at once.
        if (ArrayUtils.isEmpty(gifEntity)) {
            VideoEditorUtils.INSTANCE.launchWhenResumed(this, this::loadLocalFiles);
        } else {
            loadLocalFiles();
        }
    }

    @Override
    public void onProgress(String url, long progress, long total) {
        if (binding != null) {
            binding.btnDownload.setState(2);
            // The float cast keeps the fraction: 300 of 2048 gives 30000 / 2048.0 = 14.65 rather
            // than the 14 that long division would give.
            binding.btnDownload.setProgress(progress * 100 / (float) total);
        }
    }

    @Override
    public void onSuccess(String path) {
        if (binding != null) {
            // Success only resets the progress; state 3 and the sticker list are set in onError
            // when the code is 0.
            binding.btnDownload.setState(2);
            binding.btnDownload.setProgress(0);
        }
    }

    @Override
    public void onError(String path, int errorCode) {
        // code 0 means the archive arrived: unpack it and show the stickers
        if (errorCode == 0) {
            try {
                // Unpacks into the gif folder under downloadDir. A failure is only printed, and
                // the button update and reload below still run.
                ZipUtils.unzip(FilterDownloadHelper.getZipPath(gifEntity.getUrl()), FilterDownloadHelper.downloadDir + File.separator + "gif");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (binding != null) {
                binding.btnDownload.setState(3);
            }
            // reloadStickers checks the download state again and, on state 3, fills the grid from
            // the unpacked files.
            reloadStickers();
        } else {
            if (binding != null) {
                // Any nonzero code sets the button back to state 0.
                binding.btnDownload.setState(0);
            }
        }
    }

    @Override
    protected void initView(View view, LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
        initViews();
    }

    @NonNull
    @Override
    public FragmentStickerPagLayoutBinding createBinding(@NonNull LayoutInflater inflater) {
        return FragmentStickerPagLayoutBinding.inflate(inflater);
    }
}
