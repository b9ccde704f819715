/*
 * Handles the result of loading a draft for sharing. Failures show a toast and hide loading. On
 * success, a TimestampEvent with the project's duration is posted first, and then ClipLostNotifier
 * is queued to show the clip-lost toast and hide loading.
 */
package com.prisario.videoeditor.fragment;

import com.prisario.videoeditor.Event.AppBus;
import com.prisario.videoeditor.Event.TimestampEvent;
import com.prisario.videoeditor.entity.MediaDataRepository;
import com.prisario.videoeditor.entity.Project;

import app.util2.ToastUtils;

import photo.to.video.music.slideshow.R;

class ProjectLoadCallback implements MediaDataRepository.LoadDBSuccess {
    final DraftItemActionHandler listener;
    final Project project;

    ProjectLoadCallback(DraftItemActionHandler listener, Project project) {
        this.listener = listener;
        this.project = project;
    }

    @Override
    public void fail() {
        ToastUtils.showLong(listener.fragment.getContext(), listener.fragment.getString(R.string.draft_damage));
        listener.fragment.activity.hideLoading();
    }

    @Override
    public void onSuccess(boolean clipLost) {
        AppBus.getInstance().post(new TimestampEvent(project.getDuration()));
        // The bus event is posted on whatever thread calls onSuccess, while the toast and the
        // hiding of loading run through runOnUiThread.
        listener.fragment.getActivity().runOnUiThread(new ClipLostNotifier(this, clipLost));
    }

    @Override
    public void fail(String message) {
        ToastUtils.showLong(listener.fragment.getContext(), message);
        listener.fragment.activity.hideLoading();
    }
}
