/*
 * Reloads every photo's bitmap through ImageLoader on a worker thread, then posts
 * ApplyPhotosDoneTask to the UI thread. FreeStyleView.refreshLayouts submits it to the proxy
 * thread pool.
 */
package com.prisario.photoeditor.view.freestyle;

import app.catalog.ImageLoader;

import java.util.concurrent.ExecutionException;

import photo.freestyle.PhotoCropSession;

class ApplyPhotosTask implements Runnable {
    final FreeStyleView view;
    final boolean updateBitmaps;

    ApplyPhotosTask(FreeStyleView view, boolean updateBitmaps) {
        this.view = view;
        this.updateBitmaps = updateBitmaps;
    }

    @Override
    public void run() {
        for (final PhotoCropSession freestylePhoto : view.freestylePhotos) {
            try {
                freestylePhoto.setBitmap(ImageLoader.load(view.activity, view.freestylePhotos.size(), freestylePhoto.getPath(), freestylePhoto.getEditor()));
            } catch (ExecutionException | InterruptedException e) {
                // A failed load is only printed; that photo keeps its previous bitmap and the loop
                // goes on.
                e.printStackTrace();
            }
        }
        // Layouts are updated and the view invalidated on the UI thread, not here.
        view.activity.runOnUiThread(new ApplyPhotosDoneTask(this));
    }
}
