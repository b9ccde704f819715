/*
 * Handles the result of loading a draft for editing. Both failure paths show a toast and hide
 * loading. On success, the clip-lost toast, the hiding of loading and the opening of the editor
 * all happen only if the fragment is at least RESUMED.
 */
package com.prisario.videoeditor.fragment;

import androidx.lifecycle.Lifecycle;

import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.model.AppSettings;

import app.util2.ToastUtils;

import photo.to.video.music.slideshow.R;

class LocalLoadCallback implements MediaDataRepository.LoadDBSuccess {
    final DraftItemActionHandler listener;

    LocalLoadCallback(DraftItemActionHandler listener) {
        this.listener = listener;
    }

    @Override
    public void fail() {
        ToastUtils.showLong(listener.fragment.getContext(), listener.fragment.getString(R.string.draft_damage));
        listener.fragment.activity.hideLoading();
    }

    @Override
    public void onSuccess(boolean clipLost) {
        listener.fragment.getLifecycle().getCurrentState();
        // If the fragment is below RESUMED when loading finishes, nothing at all happens here, so
        // the loading indicator stays up.
        if (listener.fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            if (clipLost) {
                ToastUtils.showLongRes(listener.fragment.activity, R.string.clip_lost);
            }
            listener.fragment.activity.hideLoading();
            AppSettings.INSTANCE.openEditor(listener.fragment.activity);
        }
    }

    @Override
    public void fail(String message) {
        // Shows the message exactly as the repository gave it.
        ToastUtils.showLong(listener.fragment.getContext(), message);
        listener.fragment.activity.hideLoading();
    }
}
