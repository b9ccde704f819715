/*
 * Second step of loading the crop screen, run on the UI thread: it hides loading, loads the
 * fetched bitmap, then restores the saved ratio and crop rectangle when a config exists.
 */
package com.prisario.photoeditor.fragment;

class CropApplyTask implements Runnable {
    final CropLoadTask loadTask;

    CropApplyTask(CropLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        loadTask.fragment.activity.showLoading(false);
        loadTask.fragment.loadBitmap(loadTask.fragment.bitmap);
        if (loadTask.config != null) {
            loadTask.fragment.applyRatio(loadTask.fragment.ratios.get(loadTask.config.getRatioIndex()), false);
            loadTask.fragment.cropView.setCropInfo(loadTask.config.getCropInfo());
            loadTask.fragment.ratioAdapter.notifyCheckChanged();
            // With the first ratio entry and a nonzero saved ratio, the lock button is shown
            // selected.
            if (loadTask.config.getRatioIndex() == 0 && loadTask.config.getCropInfo().ratio != 0f) {
                loadTask.fragment.lockButton.setSelected(true);
            }
        }
    }
}
