/*
 * Bridges the SDK frame callback to the doodle screen: every frame and its second go, together
 * with the held EditDoodleActivity, to its static dispatchCoverFrame, and onFinish is left to
 * FrameCallbackDefaults.
 */
package com.prisario.videoeditor.activity.edit;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.playControl.FrameCallback;
import com.prisario.mediasdk.module.playControl.FrameCallbackDefaults;

public final class DoodleFrameListener implements FrameCallback {
    @Override
    public final void onFrameAvailable(int second, Bitmap frame) {
        EditDoodleActivity.dispatchCoverFrame(activity, second, frame);
    }

    @Override
    public void onFinish() {
        FrameCallbackDefaults.onFinish(this);
    }

    public DoodleFrameListener(final EditDoodleActivity activity) {
        this.activity = activity;
    }

    private final EditDoodleActivity activity;
}
