/*
 * Runs on the UI thread once a shared draft has loaded. It shows a long clip-lost toast when the
 * flag is set, then hides the host activity's loading indicator in either case.
 */
package com.prisario.videoeditor.fragment;

import app.util2.ToastUtils;

import photo.to.video.music.slideshow.R;

class ClipLostNotifier implements Runnable {
    final ProjectLoadCallback callback;
    final boolean clipLost;

    ClipLostNotifier(ProjectLoadCallback callback, boolean clipLost) {
        this.callback = callback;
        this.clipLost = clipLost;
    }

    @Override
    public void run() {
        if (clipLost) {
            ToastUtils.showLongRes(callback.listener.fragment.activity, R.string.clip_lost);
        }
        callback.listener.fragment.activity.hideLoading();
    }
}
