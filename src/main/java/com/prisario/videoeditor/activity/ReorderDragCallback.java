/*
 * Supplies the drag policy for a reorder list: setup keeps the interface default, and canDrag
 * leaves each position's answer to ReorderActivity's static isDraggable.
 */
package com.prisario.videoeditor.activity;

import com.prisario.videoeditor.view.recyclerview.ItemDragHelperCallback;

public final class ReorderDragCallback implements ItemDragHelperCallback.DragCallback {
    @Override
    public void setup() {
        ItemDragHelperCallback.DragCallback.super.setup();
    }

    @Override
    public final boolean canDrag(final int position) {
        return ReorderActivity.isDraggable(position);
    }
}
