/*
 * Background first step of loading the crop screen: it takes the activity's current bitmap unless
 * the fragment already has one, then posts CropApplyTask to the UI thread.
 */
package com.prisario.photoeditor.fragment;

import com.welmerix.crop.CropConfig;

class CropLoadTask implements Runnable {
    final CropFragment fragment;
    final CropConfig config;

    CropLoadTask(CropFragment fragment, CropConfig config) {
        this.fragment = fragment;
        this.config = config;
    }

    @Override
    public void run() {
        if (fragment.bitmap == null) {
            fragment.bitmap = fragment.activity.getCurrentBitmap();
        }
        fragment.activity.runOnUiThread(new CropApplyTask(this));
    }
}
