package com.prisario.videoeditor.activity.edit;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.playControl.FrameCallback;
import com.prisario.mediasdk.module.playControl.FrameCallbackDefaults;

/**
 * Forwards each decoded frame and its second to the multi-music screen; finishing uses the shared
 * default behaviour.
 */
public final class MultiMusicPlayListener implements FrameCallback {
    @Override
    public final void onFrameAvailable(int second, Bitmap frame) {
        EditMultiMusicActivity.onCoverFrameReady(activity, second, frame);
    }

    @Override
    public void onFinish() {
        FrameCallbackDefaults.onFinish(this);
    }

    public MultiMusicPlayListener(final EditMultiMusicActivity activity) {
        this.activity = activity;
    }

    private final EditMultiMusicActivity activity;
}
