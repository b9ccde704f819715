package com.prisario.videoeditor.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import com.welmerix.common.view.recycler.EmptyRecyclerView;

/**
 * Theme gallery list: an EmptyRecyclerView that shows its empty view while it has no items.
 */
public class GalleryRecyclerView extends EmptyRecyclerView {

    /**
     * Only the AttributeSet constructor exists, so this class can only be created by inflation
     * from a layout or with explicit attributes.
     */
    public GalleryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
