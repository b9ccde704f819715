/*
 * Event about a MediaEntity built in three shapes: with an index array, with an index array and a
 * position, or with a muted flag and a position. Fields a constructor does not take keep their
 * defaults: position 0, muted false, indices null.
 */
package com.prisario.videoeditor.Event;

import com.prisario.videoeditor.entity.MediaEntity;

public class MediaRangeEvent {
    private MediaEntity media;
    private int[] indices;
    private int position = 0;
    private boolean muted = false;
    /**
     * Public and set by no constructor, so senders assign it directly after creating the event; it
     * stays null otherwise.
     */
    public String label = null;

    public int[] getIndices() {
        return indices;
    }

    public MediaRangeEvent(MediaEntity media, int[] indices) {
        this.media = media;
        this.indices = indices;
    }

    public MediaEntity getMedia() {
        return media;
    }

    public int getPosition() {
        return position;
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * Lets the two-argument form receive a position after construction.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public MediaRangeEvent(MediaEntity media, int[] indices, int position) {
        this.media = media;
        this.indices = indices;
        this.position = position;
    }

    public MediaRangeEvent(MediaEntity media, boolean muted, int position) {
        this.media = media;
        this.muted = muted;
        this.position = position;
    }
}
