package com.prisario.videoeditor.view.recyclerview;

import android.view.View;

/**
 * Click callback of the home drafts and works lists: reports the tapped item.
 */
public interface SelectionMarker {
    void onItemClick(View view, int position);
}
