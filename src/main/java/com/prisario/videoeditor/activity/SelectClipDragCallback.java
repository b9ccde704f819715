/*
 * Supplies the drag policy for a clip list: setup keeps the interface default, and canDrag leaves
 * each position's answer to SelectClipActivity's static isDraggable.
 */
package com.prisario.videoeditor.activity;

import com.prisario.videoeditor.view.recyclerview.ItemDragHelperCallback;

public final class SelectClipDragCallback implements ItemDragHelperCallback.DragCallback {
    @Override
    public void setup() {
        ItemDragHelperCallback.DragCallback.super.setup();
    }

    @Override
    public final boolean canDrag(final int position) {
        return SelectClipActivity.isDraggable(position);
    }
}
