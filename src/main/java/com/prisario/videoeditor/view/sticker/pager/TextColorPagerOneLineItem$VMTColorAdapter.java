package com.prisario.videoeditor.view.sticker.pager;

/**
 * Adds nothing to the parent color adapter, so it behaves exactly like
 * TextColorPagerItem.ColorAdapter.
 */
public class TextColorPagerOneLineItem$VMTColorAdapter extends TextColorPagerItem.ColorAdapter {
    protected TextColorPagerOneLineItem$VMTColorAdapter(TextColorPagerItem item) {
        item.super();
    }
}
