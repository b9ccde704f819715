/*
 * Bridges the SDK frame callback to the doodle screen: each frame and its second are handed, with
 * the stored EditDoodleActivity, to its static renderCoverFrame, while onFinish is left to
 * FrameCallbackDefaults.
 */
package com.prisario.videoeditor.activity.edit;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.playControl.FrameCallback;
import com.prisario.mediasdk.module.playControl.FrameCallbackDefaults;

public final class DoodleThumbListener implements FrameCallback {
    @Override
    public final void onFrameAvailable(int second, Bitmap thumb) {
        EditDoodleActivity.renderCoverFrame(activity, second, thumb);
    }

    @Override
    public void onFinish() {
        FrameCallbackDefaults.onFinish(this);
    }

    public DoodleThumbListener(final EditDoodleActivity activity) {
        this.activity = activity;
    }

    private final EditDoodleActivity activity;
}
