package com.prisario.videoeditor.view.recyclerview;

/**
 * Reports when a drag starts or stops and when it is finished.
 */
public interface OnDragStateListener {

    void onDragStateChanged(boolean dragging);

    void onDragFinished();
}
