/*
 * UI-thread step after SinglePhotoLoader: it hides the rect if the layout was reset, then
 * refreshes the handles, redraws, snaps the scroll back within bounds and hides loading.
 */
package com.prisario.photoeditor.view.stitch;

class SinglePhotoFinishRunnable implements Runnable {
    final SinglePhotoLoader loader;

    SinglePhotoFinishRunnable(SinglePhotoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (loader.resetRect) {
            loader.stitchView.setShowRect(false);
        }
        loader.stitchView.updateHandles();
        loader.stitchView.invalidate();
        loader.stitchView.snapScrollToBounds();
        loader.stitchView.activity.showLoading(false);
    }
}
