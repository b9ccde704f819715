/*
 * Bridges the media SDK's FrameCallback to an EditStickerFragment. Each ready bitmap and its int
 * index go to the static EditStickerFragment.onFrameCallback along with the stored fragment, and
 * onFinish falls back to FrameCallbackDefaults.
 */
package com.prisario.videoeditor.fragment;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.playControl.FrameCallbackDefaults;
import com.prisario.mediasdk.module.playControl.FrameCallback;

public final class StickerBitmapListener implements FrameCallback {
    public final EditStickerFragment fragment;

    public StickerBitmapListener(EditStickerFragment editStickerFragment) {
        this.fragment = editStickerFragment;
    }

    @Override
    public final void onBitmapReady(int i, Bitmap bitmap) {
        EditStickerFragment.onFrameCallback(this.fragment, i, bitmap);
    }

    @Override
    public void onFinish() {
        FrameCallbackDefaults.onFinish(this);
    }
}
