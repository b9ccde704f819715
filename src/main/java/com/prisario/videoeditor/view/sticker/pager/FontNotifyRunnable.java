/*
 * Refreshes the owning font pager's whole adapter, then runs an optional follow-up task;
 * fetchFonts runs it on the UI thread after storing new fonts.
 */
package com.prisario.videoeditor.view.sticker.pager;

class FontNotifyRunnable implements Runnable {
    final TextFontPagerItem owner;
    final Runnable callback;

    FontNotifyRunnable(TextFontPagerItem pagerItem, Runnable runnable) {
        owner = pagerItem;
        callback = runnable;
    }

    @Override
    public void run() {
        owner.fontAdapter.notifyDataSetChanged();
        Runnable runnable = callback;
        // The task is null when fetchFonts was called without a follow-up.
        if (runnable != null) {
            runnable.run();
        }
    }
}
