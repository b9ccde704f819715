/*
 * Receives captured video frames and passes each, with its position, to the stored view model
 * through a static method. When capture ends, it reports itself to PlayControlCallbackHelper.
 */
package com.prisario.videoeditor.viewmodel;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.playControl.FrameCallback;
import com.prisario.mediasdk.module.playControl.PlayControlCallbackHelper;

public final class FrameListener implements FrameCallback {

    public final VideoTrimDetailsViewModel viewModel;

    public FrameListener(VideoTrimDetailsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFrameCaptured(int position, Bitmap frame) {
        // The held view model is passed explicitly because onFrameExtracted is static.
        VideoTrimDetailsViewModel.onFrameExtracted(viewModel, position, frame);
    }

    @Override
    public void onFinish() {
        PlayControlCallbackHelper.notifyCaptureListener(this);
    }
}
