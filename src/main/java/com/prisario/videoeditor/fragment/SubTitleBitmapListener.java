/*
 * Bridges the media SDK's FrameCallback to an EditSubTitleFragment. Each ready bitmap and its int
 * index go to the static EditSubTitleFragment.dispatchPreviewFrame with the stored fragment, and
 * onFinish delegates to FrameCallbackDefaults.
 */
package com.prisario.videoeditor.fragment;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.playControl.FrameCallbackDefaults;
import com.prisario.mediasdk.module.playControl.FrameCallback;

public final class SubTitleBitmapListener implements FrameCallback {
    public final EditSubTitleFragment fragment;

    public SubTitleBitmapListener(EditSubTitleFragment editSubTitleFragment) {
        this.fragment = editSubTitleFragment;
    }

    @Override
    public final void onBitmapReady(int i, Bitmap bitmap) {
        EditSubTitleFragment.dispatchPreviewFrame(this.fragment, i, bitmap);
    }

    @Override
    public void onFinish() {
        FrameCallbackDefaults.onFinish(this);
    }
}
