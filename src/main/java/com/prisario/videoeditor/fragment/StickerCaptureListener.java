/*
 * Bridges the media SDK's FrameCallback to an EditStickerFragment. Each ready bitmap and its int
 * index are passed with the stored fragment to the static
 * EditStickerFragment.onCoverFrameCallback, and onFinish defers to FrameCallbackDefaults.
 */
package com.prisario.videoeditor.fragment;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.playControl.FrameCallbackDefaults;
import com.prisario.mediasdk.module.playControl.FrameCallback;

public final class StickerCaptureListener implements FrameCallback {
    public final EditStickerFragment fragment;

    public StickerCaptureListener(EditStickerFragment editStickerFragment) {
        this.fragment = editStickerFragment;
    }

    @Override
    public final void onBitmapReady(int i, Bitmap bitmap) {
        EditStickerFragment.onCoverFrameCallback(this.fragment, i, bitmap);
    }

    @Override
    public void onFinish() {
        FrameCallbackDefaults.onFinish(this);
    }
}
