/*
 * Callback contract for selection, position, edit, refresh, visibility, path and item events;
 * implementers must supply all ten methods.
 */
package com.prisario.videoeditor.fragment;

public interface WorkEventListener {
    void onSelectAll();

    void onDeselectAll();

    void onPositionChanged(int position);

    void onEditStart();

    void onEditFinish();

    void onRefresh();

    void onShow();

    void onHide();

    void onPathChanged(String path);

    void onItemUpdated(String path, int id, boolean flag);
}
