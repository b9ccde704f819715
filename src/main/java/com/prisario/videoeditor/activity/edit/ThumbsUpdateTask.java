/*
 * Carries one frame, the second it belongs to and the EditDoodleActivity it targets, so that
 * running it later places that frame into the activity's preview strip and refreshes the strip's
 * total time.
 */
package com.prisario.videoeditor.activity.edit;

import android.graphics.Bitmap;

import com.prisario.videoeditor.utils.LogUtils;

class ThumbsUpdateTask implements Runnable {

    ThumbsUpdateTask(EditDoodleActivity activity, int second, Bitmap bitmap) {
        this.owner = activity;
        this.second = second;
        this.thumb = bitmap;
    }

    @Override
    public void run() {
        owner.getBinding().preview.setBitmapAt(second, thumb);
        owner.getBinding().preview.setTotalTime(owner.getBinding().doodleMediaPreview.getTotalTime());
        LogUtils.log("initThumbs", "second==" + second + ", totlatime==" + owner.getBinding().doodleMediaPreview.getTotalTime());
    }

    final EditDoodleActivity owner;
    final int second;
    final Bitmap thumb;
}
