/*
 * Background task that reloads a single StitchPhoto's bitmap through Glide, using the same size
 * target and transformation as the full loader. It stores the bitmap and, when resetRect is set,
 * relayouts that photo with keepSize passed through. It then queues SinglePhotoFinishRunnable on
 * the UI thread.
 */
package com.prisario.photoeditor.view.stitch;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prisario.photoeditor.entity.StitchPhoto;

import java.util.concurrent.ExecutionException;

class SinglePhotoLoader implements Runnable {
    final StitchPhoto photo;
    final StitchView stitchView;
    final boolean resetRect;
    final boolean keepSize;

    SinglePhotoLoader(StitchView stitchView, StitchPhoto photo, boolean resetRect, boolean keepSize) {
        this.stitchView = stitchView;
        this.photo = photo;
        this.resetRect = resetRect;
        this.keepSize = keepSize;
    }

    @Override
    public void run() {
        try {
            // submit().get() blocks this thread until decoding finishes, so run() must be called
            // off the UI thread.
            Bitmap bitmap = Glide.with(stitchView.activity).asBitmap().load(photo.getRealPath()).diskCacheStrategy(DiskCacheStrategy.NONE).override(720, 1).transform(photo.getTransformation()).submit().get();
            photo.setBitmap(bitmap);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        // This relayout happens on the worker thread even when the load above failed.
        if (resetRect) {
            stitchView.update(photo, keepSize);
        }
        stitchView.activity.runOnUiThread(new SinglePhotoFinishRunnable(this));
    }
}
