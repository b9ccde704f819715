/*
 * Adapts the media SDK's frame callback for the clip-trim screen: each delivered frame and its
 * second are passed, with the held activity, to EditClipTrimActivity.onThumbReady, while onFinish
 * falls back to FrameCallbackDefaults.
 */
package com.prisario.videoeditor.activity.edit;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.playControl.FrameCallback;
import com.prisario.mediasdk.module.playControl.FrameCallbackDefaults;

public final class ClipTrimPlayListener implements FrameCallback {
    @Override
    public final void onFrameAvailable(int second, Bitmap thumb) {
        EditClipTrimActivity.onThumbReady(activity, second, thumb);
    }

    @Override
    public void onFinish() {
        FrameCallbackDefaults.onFinish(this);
    }

    public ClipTrimPlayListener(final EditClipTrimActivity activity) {
        this.activity = activity;
    }

    private final EditClipTrimActivity activity;
}
