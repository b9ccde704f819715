/*
 * Finishes an ApplyPhotosTask on the UI thread: sets the loaded bitmaps on the layouts, hides
 * loading, clears dirty.
 */
package com.prisario.photoeditor.view.freestyle;

class ApplyPhotosDoneTask implements Runnable {
    final ApplyPhotosTask task;

    ApplyPhotosDoneTask(ApplyPhotosTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.view.updateLayoutBitmaps(task.updateBitmaps);
        task.view.activity.showLoading(false);
        task.view.dirty = false;
    }
}
