/*
 * Background task that decodes every photo of a StitchView through Glide, one after another, then
 * hands off to the UI thread. Each bitmap is stored on its StitchPhoto. When resetRect is set, the
 * view recomputes all photo layouts on this worker thread, before LoadFinishRunnable runs on the
 * UI thread.
 */
package com.prisario.photoeditor.view.stitch;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prisario.photoeditor.entity.StitchPhoto;

import java.util.concurrent.ExecutionException;

class PhotoBitmapLoader implements Runnable {
    final StitchView stitchView;
    final boolean animate;
    final boolean resetRect;

    PhotoBitmapLoader(StitchView stitchView, boolean resetRect, boolean animate) {
        this.stitchView = stitchView;
        this.resetRect = resetRect;
        this.animate = animate;
    }

    @Override
    public void run() {
        StitchPhoto stitchPhoto;
        for (int i = 0; i < stitchView.photos.size(); i++) {
            stitchPhoto = stitchView.photos.get(i);
            try {
                // Blocks until Glide has decoded the photo with a 720 by 1 size target and the
                // photo's own transformation, skipping the disk cache, so this task belongs on a
                // worker thread.
                Bitmap bitmap = Glide.with(stitchView.activity).asBitmap().load(stitchPhoto.getRealPath()).diskCacheStrategy(DiskCacheStrategy.NONE).override(720, 1).transform(stitchPhoto.getTransformation()).submit().get();
                stitchPhoto.setBitmap(bitmap);
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (resetRect) {
            stitchView.updateAllPhotos(animate);
        }
        stitchView.activity.runOnUiThread(new LoadFinishRunnable(this));
    }
}
