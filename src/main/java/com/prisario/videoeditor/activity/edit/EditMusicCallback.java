/*
 * Forwards frame callbacks from the playback module to the music-editing activity: each frame
 * index and bitmap goes to the activity's static cover handler, and finishing uses the shared
 * default behaviour.
 */
package com.prisario.videoeditor.activity.edit;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.playControl.FrameCallback;
import com.prisario.mediasdk.module.playControl.FrameCallbackDefaults;

public final class EditMusicCallback implements FrameCallback {
    public final EditMultiMusicActivity activity;

    public EditMusicCallback(EditMultiMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFrameAvailable(final int fi, final Bitmap bitmap) {
        EditMultiMusicActivity.onCoverFrameUi(activity, fi, bitmap);
    }

    @Override
    public void onFinish() {
        // Falls back to the interface's default finish handling
        FrameCallbackDefaults.onFinish(this);
    }
}
