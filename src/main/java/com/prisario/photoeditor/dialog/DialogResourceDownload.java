/*
 * Shows the download progress of one resource group in a rounded white dialog. newInstance puts
 * the group into the arguments, and onCreateView reads it back, inflates the shared download
 * layout, loads the group's preview from AppPaths.baseUrl plus its preview path, and registers the
 * dialog with DownloadManager. Each download callback passes through isGroup, so reports under
 * other keys are ignored. Progress fills the bar, code 0 from onError shows success and closes
 * after a delay, and any other code closes at once. onDestroyView cancels a pending close before
 * unregistering.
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

import com.prisario.base.activity.BActivity;
import com.prisario.base.activity.BDialog;
import com.prisario.photoeditor.entity.ResourceBean;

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

/**
 * Progress dialog of a material group download (stickers, backgrounds, decorations): the same
 * flow and layout as the frame download dialog, keyed by the group name the group download
 * reports its progress under.
 */
public class DialogResourceDownload extends BDialog<BActivity> implements View.OnClickListener, DownloadCallback {
    /**
     * Null when the arguments are missing or hold no group; isGroup then rejects every key, so the
     * dialog ignores all callbacks.
     */
    private ResourceBean.GroupBean group;
    private TextView statusText;
    private ProgressBar progressBar;

    public static DialogResourceDownload newInstance(ResourceBean.GroupBean group) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_GROUP", group);
        DialogResourceDownload dialog = new DialogResourceDownload();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Matches a callback key against the group name; a null group matches nothing.
     */
    private boolean isGroup(String key) {
        return group != null && ValueUtils.safeEquals(key, group.getGroup_name());
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        return DrawableUtils.createRoundRect(DensityUtil.dpToPx(activity, 14f), Color.WHITE);
    }

    @Override
    public void onProgress(String key, long downloaded, long total) {
        // The total > 0 check skips reports of unknown length and avoids dividing by zero.
        if (isGroup(key) && total > 0) {
            // Float division keeps the fraction. For example, 300 of 1200 bytes with a max of 100
            // gives 0.25 * 100 = 25, where integer division would give 0.
            progressBar.setProgress((int) ((float) downloaded / total * progressBar.getMax()));
        }
    }

    @Override
    public void onSuccess(String key) {
        if (isGroup(key)) {
            statusText.setText(Strings.downloading);
        }
    }

    @Override
    public void onError(String key, int errorCode) {
        if (isGroup(key)) {
            // 0 means the whole group is done: show success and close after 4 s; other codes close
            // at once.
            if (errorCode == 0) {
                statusText.setText(Strings.download_success);
                progressBar.setProgress(progressBar.getMax());
                // Removing first keeps at most one close pending, so a repeated code 0 restarts
                // the 4000 ms wait instead of queuing a second close.
                progressBar.removeCallbacks(dismissRunnable);
                progressBar.postDelayed(dismissRunnable, 4000L);
            } else {
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar back view is given this listener, so tapping it closes the dialog.
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            group = (ResourceBean.GroupBean) getArguments().getSerializable("KEY_GROUP");
        }
        // Inflates with a null parent, so the root gets no layout params from a container.
        View root = LayoutInflater.from(getContext()).inflate(Layouts.fragment_font_download, null);
        root.findViewById(Ids.ctd_toolbar_back).setOnClickListener(this);
        ImageView imageView = root.findViewById(Ids.font_preview);
        if (group != null) {
            ImageLoader.load(activity, AppPaths.baseUrl + group.getPreview_bg_url(), imageView, 8);
        }
        statusText = root.findViewById(Ids.status_text);
        progressBar = root.findViewById(Ids.download_progress);
        // Paired with removeCallback in onDestroyView.
        DownloadManager.addCallback(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Stops a queued delayed close from firing after the view is gone; progressBar was set in
        // onCreateView.
        progressBar.removeCallbacks(dismissRunnable);
        DownloadManager.removeCallback(this);
        super.onDestroyView();
    }

    /**
     * Built when the dialog is constructed, so it is non-null whenever onError or onDestroyView
     * reach it.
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
        // Applied after the base settings, this shifts the window's y offset by minus 32 dp.
        lp.y = -DensityUtil.dpToPx(activity, 32f);
    }
}
