/*
 * Lists the shop's fonts for one language, each row with a preview and a ButtonProgressView, and
 * lets the user download a font and then pick it through ShopActivity.selectFont. The list comes
 * from FontManager in loadData and is applied in onDataLoaded. initViews sets language before
 * calling reloadData, and a FontUpdateEvent reloads the list. Each holder drives its button from
 * the download state and unzips the archive when a download reports status 0. On click it chooses
 * between starting a download and selecting the font by the button's own state.
 */
package com.prisario.photoeditor.fragment.pager;

import a2.DownloadListener;
import a2.DownloadManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.DensityUtil;
import bl.NetworkUtil;
import bl.ToastUtil;

import com.prisario.photoeditor.activity.ShopActivity;
import com.prisario.photoeditor.base.BaseFragment;
import com.prisario.photoeditor.dialog.DialogFontDownload;
import com.prisario.photoeditor.entity.FontEntity;
import com.prisario.photoeditor.model.download.ButtonProgressView;
import com.welmerix.common.view.recycler.decoration.LinearItemDecoration;

import photo.to.video.music.slideshow.R;

import java.util.List;

import lg.AppConfig;

import pg.FontManager;

import qg.DownloadConfig;
import qg.DownloadHelper;

import rg.FontUpdateEvent;

import th.FileUtil;
import th.ImageLoader;
import th.RtlUtil;
import th.ZipUtil;

import zl.Subscribe;

public class ShopTextPagerFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private FontAdapter adapter;
    private List<FontEntity> fonts;
    private String language;
    private DialogFontDownload downloadDialog;

    /**
     * The language is stored under "key_language" and read back in initViews.
     */
    public static ShopTextPagerFragment newInstance(String language) {
        ShopTextPagerFragment fragment = new ShopTextPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_language", language);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_text_pager;
    }

    @Override
    protected Object loadData(Object param) {
        // Depends on language, which initViews assigns just before its reloadData call.
        return FontManager.getInstance().getFonts(language);
    }

    @Override
    protected void initViews(View rootView, LayoutInflater inflater, Bundle savedInstanceState) {
        language = getArguments().getString("key_language");
        // The same 4 dp value, in pixels, is passed as the item gap and as both trailing
        // decoration arguments.
        int define = DensityUtil.dp2px(activity, 4.0f);
        recyclerView = rootView.findViewById(R.id.font_recycler_view);
        recyclerView.addItemDecoration(new LinearItemDecoration(define, false, true, define, define));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter = new FontAdapter());
        reloadData();
    }

    @Override
    protected void onDataLoaded(Object param, Object data) {
        // Replaces the whole list, so a full notifyDataSetChanged follows; the cast assumes the
        // list returned by loadData.
        fonts = (List<FontEntity>) data;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isAutoLoad() {
        return true;
    }

    @Subscribe
    public void onFontUpdate(FontUpdateEvent event) {
        reloadData();
    }

    /**
     * Reads the fragment's fonts field directly, so it reports 0 rows until the first load
     * completes.
     */
    public class FontAdapter extends RecyclerView.Adapter<FontViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull FontViewHolder holder, int position) {
            holder.bindData(position);
        }

        @Override
        public void onBindViewHolder(@NonNull FontViewHolder holder, int position, @NonNull List<Object> payloads) {
            // A non-empty payload only refreshes the button; empty payloads reach super and so a
            // full bindData.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                holder.refreshState(position);
            }
        }

        @NonNull
        @Override
        public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FontViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_shop_font, parent, false));
        }

        @Override
        public int getItemCount() {
            return fonts == null ? 0 : fonts.size();
        }
    }

    class FontViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DownloadListener {
        private ImageView thumbView;
        private ButtonProgressView progressButton;
        private FontEntity fontEntity;

        public FontViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.image_view);
            // Aligns the preview to the start edge: left normally, right under right-to-left
            // layout.
            thumbView.setScaleType(RtlUtil.isRtl() ? ImageView.ScaleType.FIT_END : ImageView.ScaleType.FIT_START);
            progressButton = itemView.findViewById(R.id.button_progress_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onDownloadProgress(String url, long downloadedSize, long totalSize) {
            if (fontEntity == null || fontEntity.getDownloadPath() == null || !fontEntity.getDownloadPath().equals(url)) return;
            // Unlike the frame grid, progress is a percentage: 300 of 1200 bytes gives 25.
            progressButton.setProgress(downloadedSize * 100f / totalSize);
            if (downloadDialog != null && downloadDialog.isVisible()) {
                downloadDialog.onDownloadProgress(url, downloadedSize, totalSize);
            }
        }

        @Override
        public void onDownloadWaiting(String url) {
            if (fontEntity == null || fontEntity.getDownloadPath() == null || !fontEntity.getDownloadPath().equals(url)) return;
            progressButton.setProgress(0);
            if (downloadDialog != null && downloadDialog.isVisible()) {
                downloadDialog.onDownloadWaiting(url);
            }
        }

        @Override
        public void onDownloadComplete(String url, int status) {
            if (fontEntity == null || fontEntity.getDownloadPath() == null || !fontEntity.getDownloadPath().equals(url)) return;
            // Status 2 resets the button and shows the shared error, and status 0 unzips
            // synchronously inside this callback. Any other status shows a failure toast and
            // resets; resetting to button state 0 lets the next tap start a new download.
            if (status == 2) {
                progressButton.setState(0);
                DownloadHelper.showDownloadError(activity);
            } else if (status == 0) {  //下载成功开始解压
                ZipUtil.unzip(fontEntity.getSavePath(), fontEntity.getUnzipPath());
            } else {
                ToastUtil.show(activity, R.string.download_failed, 500);
                progressButton.setState(0);
            }
            if (downloadDialog != null && downloadDialog.isVisible()) {
                downloadDialog.onDownloadComplete(url, status);
            }
        }

        /**
         * In download state 3 with the unzip folder present, the local preview file is shown. If
         * the folder is missing, the remote thumbnail is shown and the archive is unzipped
         * synchronously, so the local preview appears on a later bind. Other states always show
         * the remote thumbnail.
         */
        public void bindData(int position) {
            fontEntity = fonts.get(position);
            int downloadStatus = DownloadHelper.getDownloadState(fontEntity.getDownloadPath(), fontEntity.getSavePath());
            if (downloadStatus == 3) {
                //展示下载的效果
                if (FileUtil.exists(fontEntity.getUnzipPath())) {
                    ImageLoader.loadFile(activity, fontEntity.getUnzipPath().concat("/preview"), thumbView);
                } else {
                    ImageLoader.loadUrl(activity, DownloadConfig.BASE_PATH + fontEntity.getThumbPath(), thumbView);
                    ZipUtil.unzip(fontEntity.getSavePath(), fontEntity.getUnzipPath());
                }
            } else {//加载缩略图
                ImageLoader.loadUrl(activity, DownloadConfig.BASE_PATH + fontEntity.getThumbPath(), thumbView);
            }
            refreshState(position);
        }

        /**
         * position is not used; the state comes from fontEntity. Download state 0 maps to button
         * state 0, 1 to zero progress and 3 to button state 2. Only state 2 registers this holder
         * as a download listener.
         */
        public void refreshState(int position) {
            int downloadStatus = DownloadHelper.getDownloadState(fontEntity.getDownloadPath(), fontEntity.getSavePath());
            if (downloadStatus == 0) {
                progressButton.setState(0);
            } else if (downloadStatus == 1) {
                progressButton.setProgress(0);
            } else if (downloadStatus == 2) {
                DownloadManager.addListener(fontEntity.getDownloadPath(), this);
            } else if (downloadStatus == 3) {
                progressButton.setState(2);
            }
        }

        /**
         * Acts on the button's state rather than a fresh download lookup. Button state 0 needs a
         * network, starts the download with this holder as listener and shows the dialog when
         * AppConfig.showDownloadDialog is set. Button state 2 selects the font only when the
         * archive is unzipped, and otherwise resets the button so the next tap downloads again.
         * Any other state does nothing.
         */
        @Override
        public void onClick(View v) {
            if (progressButton.getState() == 0) {
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    ToastUtil.show(activity, R.string.network_unavailable, 500);
                    return;
                }
                progressButton.setProgress(0);
                DownloadHelper.startDownload(fontEntity.getDownloadPath(), fontEntity.getSavePath(), true, this);
                if (AppConfig.showDownloadDialog) {
                    downloadDialog = DialogFontDownload.newInstance(fontEntity);
                    downloadDialog.show(activity.getSupportFragmentManager(), downloadDialog.getTag());
                }
            } else if (progressButton.getState() == 2) {
                if (!ZipUtil.isUnzipped(fontEntity.getSavePath(), fontEntity.getUnzipPath())) {
                    progressButton.setState(0);
                    return;
                }
                ((ShopActivity) activity).selectFont(fontEntity);
            }
        }
    }
}
