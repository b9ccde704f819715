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
import com.prisario.photoeditor.entity.TemplateBean;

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

/**
 * Same flow as the frame download dialog, for a poster template; it reuses the font download layout.
 */
public class DialogTemplateDownload extends BDialog<BActivity> implements View.OnClickListener, DownloadCallback {
    private TemplateBean.Template template;
    private TextView statusText;
    private ProgressBar progressBar;

    public static DialogTemplateDownload newInstance(TemplateBean.Template template) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_TEMPLATE", template);
        DialogTemplateDownload dialogTemplateDownload = new DialogTemplateDownload();
        dialogTemplateDownload.setArguments(bundle);
        return dialogTemplateDownload;
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        return DrawableUtils.createRoundRect(DensityUtil.dpToPx(activity, 14f), Color.WHITE);
    }

    @Override
    public void onProgress(String path, long downloaded, long fileSize) {
        // Only progress whose path equals this template's download path is shown.
        if (template != null && ValueUtils.safeEquals(path, template.getDownloadPath())) {
            // 300 of 600 with max 100 gives 50. A fileSize of 0 gives an infinite or NaN value.
            progressBar.setProgress((int) ((float) downloaded / fileSize * progressBar.getMax()));
        }
    }

    @Override
    public void onSuccess(String path) {
        if (template != null && ValueUtils.safeEquals(path, template.getDownloadPath())) {
            statusText.setText(Strings.downloading);
            progressBar.setProgress(0);
        }
    }

    @Override
    public void onError(String path, int errorCode) {
        if (template != null && ValueUtils.safeEquals(path, template.getDownloadPath())) {
            // An error code of 0 means done: show success, fill the bar and close after 4 s. Other
            // codes close at once.
            if (errorCode == 0) {
                statusText.setText(Strings.download_success);
                progressBar.setProgress(100);
                progressBar.removeCallbacks(dismissRunnable);
                progressBar.postDelayed(dismissRunnable, 4000L);
            } else {
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            template = getArguments().getParcelable("KEY_TEMPLATE");
        }
        View root = LayoutInflater.from(getContext()).inflate(Layouts.fragment_font_download, null);
        root.findViewById(Ids.ctd_toolbar_back).setOnClickListener(this);
        ImageView imageView = root.findViewById(Ids.font_preview);
        // Without arguments, template is null here and this throws.
        ImageLoader.load(activity, AppPaths.basePath + template.getPreview(), imageView, 8);
        statusText = root.findViewById(Ids.status_text);
        progressBar = root.findViewById(Ids.download_progress);
        // Must stay paired with removeCallback in onDestroyView.
        DownloadManager.addCallback(this);
        NativeAdsContainer nativeAdsContainer = root.findViewById(Ids.sk_facebook_native_ad_show_container);
        if (nativeAdsContainer != null) {
            nativeAdsContainer.setOnViewSizeChangeListener(new ViewSizeListener() {
                @Override
                public void onSizeChanged(int w, int h) {
                    root.findViewById(Ids.split_line).setVisibility(h == 0 ? View.GONE : View.VISIBLE);
                }
            });
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        // Clear the pending close and the manager callback before the view is torn down.
        progressBar.removeCallbacks(dismissRunnable);
        DownloadManager.removeCallback(this);
        super.onDestroyView();
    }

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
