/*
 * Event pairing a MediaEntity with an index array; getIndices returns the very array passed in,
 * not a copy.
 */
package com.prisario.videoeditor.Event;

import com.prisario.videoeditor.entity.MediaEntity;

public class MediaSelectionEvent {
    private MediaEntity media;
    private int[] indices;

    public MediaSelectionEvent(MediaEntity media, int[] indices) {
        this.media = media;
        this.indices = indices;
    }

    public int[] getIndices() {
        return indices;
    }

    public MediaEntity getMedia() {
        return media;
    }
}
