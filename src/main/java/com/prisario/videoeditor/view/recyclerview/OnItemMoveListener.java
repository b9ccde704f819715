package com.prisario.videoeditor.view.recyclerview;

/**
 * Receives the two positions of an item that was moved.
 */
public interface OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
