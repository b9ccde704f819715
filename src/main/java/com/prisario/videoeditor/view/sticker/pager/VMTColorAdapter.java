/*
 * A named adapter type built on a TextColorPagerItem's colour adapter.
 */
package com.prisario.videoeditor.view.sticker.pager;

/**
 * Adds nothing to the parent color adapter, so it behaves exactly like
 * TextColorPagerItem.ColorAdapter.
 */
public class VMTColorAdapter extends TextColorPagerItem.ColorAdapter {
    /**
     * ColorAdapter is an inner class, so item.super() makes the given item the enclosing instance
     * of this adapter.
     */
    protected VMTColorAdapter(TextColorPagerItem item) {
        item.super();
    }
}
