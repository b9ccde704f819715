/*
 * Redraws every item of the owning color pager's shader adapter when run, using
 * notifyDataSetChanged.
 */
package com.prisario.videoeditor.view.sticker.pager;

class TextColorNotifyRunnable implements Runnable {
    final TextColorPagerItem owner;

    TextColorNotifyRunnable(TextColorPagerItem colorPagerItem) {
        owner = colorPagerItem;
    }

    @Override
    public void run() {
        owner.shaderAdapter.notifyDataSetChanged();
    }
}
