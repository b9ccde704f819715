/*
 * Adapts the media SDK's FrameCallback to EditVideoToMp3Activity: each thumbnail delivered with
 * its index is handed, together with the held activity, to the activity's static postThumbnail,
 * while onFinish keeps the interface's default behavior.
 */
package com.prisario.videoeditor.activity;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.playControl.FrameCallback;

public final class EditVideoToMp3Callback implements FrameCallback {
    public final EditVideoToMp3Activity activity;

    public EditVideoToMp3Callback(EditVideoToMp3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThumbnail(final int index, final Bitmap bitmap) {
        EditVideoToMp3Activity.postThumbnail(activity, index, bitmap);
    }

    @Override
    public void onFinish() {
        FrameCallback.super.onFinish();
    }
}
