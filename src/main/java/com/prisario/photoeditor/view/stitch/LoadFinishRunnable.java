/*
 * UI-thread step queued by PhotoBitmapLoader once every photo has been decoded. When the layout
 * was reset, it hides the rect and scrolls back to the start position, then it redraws and hides
 * the loading indicator.
 */
package com.prisario.photoeditor.view.stitch;

class LoadFinishRunnable implements Runnable {
    final PhotoBitmapLoader loader;

    LoadFinishRunnable(PhotoBitmapLoader loader) {
        this.loader = loader;
    }


    @Override
    public void run() {
        if (loader.resetRect) {
            loader.stitchView.setShowRect(false);
            loader.stitchView.scrollToPosition(loader.stitchView.getStartScrollX(), loader.stitchView.getStartScrollY(), false);
        }
        loader.stitchView.invalidate();
        loader.stitchView.activity.showLoading(false);
    }
}
