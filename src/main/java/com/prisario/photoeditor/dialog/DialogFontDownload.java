/*
 * Shows a download dialog for a font, with its preview image, a status line and a progress bar.
 * The dialog registers itself with DownloadManager in onCreateView and unregisters in
 * onDestroyView. It reacts only to callbacks whose path equals the font's download path. An error
 * code of 0 marks success: the dialog closes itself 4 s later, and any other code closes it at
 * once.
 */
package com.prisario.photoeditor.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisario.adv.NativeAdsContainer;
import com.prisario.base.activity.BActivity;
import com.prisario.base.activity.BDialog;
import com.prisario.photoeditor.entity.FontEntity;

import app.catalog.ImageLoader;

import app.util2.ValueUtils;
import app.util2.DensityUtil;
import app.util2.DrawableUtils;

import res.Ids;
import res.Layouts;
import res.Strings;

import download.task.DownloadCallback;
import download.task.DownloadManager;

import app.download.AppPaths;

import com.prisario.adv.ViewSizeListener;

public class DialogFontDownload extends BDialog<BActivity> implements View.OnClickListener,
        DownloadCallback {
    private FontEntity font;
    private TextView statusText;
    private ProgressBar progressBar;

    /**
     * Puts the font in the arguments under "KEY_FONT", which onCreateView reads back.
     */
    public static DialogFontDownload newInstance(FontEntity font) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_FONT", font);
        DialogFontDownload dialogFontDownload = new DialogFontDownload();
        dialogFontDownload.setArguments(bundle);
        return dialogFontDownload;
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        return DrawableUtils.createRoundRect(DensityUtil.dpToPx(activity, 14f),
                Color.WHITE);
    }

    @Override
    public void onProgress(String path, long current, long max) {
        // Callbacks come from DownloadManager for every registered download, so the path check
        // filters out other files.
        if (font != null && ValueUtils.safeEquals(path, font.getDownloadPath())) {
            // Scales the downloaded bytes to the bar's max: 512 of 1024 bytes on a bar with max
            // 100 gives 50.
            progressBar.setProgress((int) ((float) current / max * progressBar.getMax()));
        }
    }

    @Override
    public void onSuccess(String path) {
        if (font != null && ValueUtils.safeEquals(path, font.getDownloadPath())) {
            // On this callback, the status reads "downloading" and the bar restarts from 0.
            statusText.setText(Strings.downloading);
            progressBar.setProgress(0);
        }
    }

    @Override
    public void onError(String path, int code) {
        if (font != null && ValueUtils.safeEquals(path, font.getDownloadPath())) {
            // Code 0 is handled as success here: the bar is filled and the close is scheduled.
            if (code == 0) {
                statusText.setText(Strings.download_success);
                progressBar.setProgress(100);
                // Removes any pending close first, so repeated success callbacks leave only one
                // close, 4 s after the latest one.
                progressBar.removeCallbacks(dismissRunnable);
                progressBar.postDelayed(dismissRunnable, 4000L);
            } else {
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view wired to this handler, and it closes the dialog even
        // while the download runs.
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The font must be in the arguments; it is dereferenced below to load the thumbnail.
            font = getArguments().getParcelable("KEY_FONT");
        }
        View root = LayoutInflater.from(getContext()).inflate(Layouts.fragment_font_download,
                null);
        root.findViewById(Ids.ctd_toolbar_back).setOnClickListener(this);
        ImageView imageView = root.findViewById(Ids.font_preview);
        ImageLoader.load(activity, AppPaths.basePath + font.getThumbPath(), imageView, 8);
        statusText = root.findViewById(Ids.status_text);
        progressBar = root.findViewById(Ids.download_progress);
        // Registers only after progressBar and statusText are assigned, so callbacks never meet
        // unset views.
        DownloadManager.addCallback(this);
        NativeAdsContainer nativeAdsContainer = root.findViewById(Ids.sk_facebook_native_ad_show_container);
        if (nativeAdsContainer != null) {
            // The divider is hidden while the ad container has zero height and shown once it has
            // content.
            nativeAdsContainer.setOnViewSizeChangeListener(new ViewSizeListener() {
                @Override
                public void onSizeChanged(int w, int h) {
                    root.findViewById(Ids.split_line).setVisibility(h == 0 ? View.GONE : View
                            .VISIBLE);
                }
            });
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        // Drops the pending close and unregisters, so no callback touches the views after they are
        // destroyed.
        progressBar.removeCallbacks(dismissRunnable);
        DownloadManager.removeCallback(this);
        super.onDestroyView();
    }

    /**
     * Shared by onError and onDestroyView, so the same instance is posted and removed.
     */
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissAllowingStateLoss();
        }
    };

    @Override
    protected void configureWindowParams(@NonNull WindowManager.LayoutParams lp) {
        super.configureWindowParams(lp);
        lp.y = -DensityUtil.dpToPx(activity, 32f);
    }
}
