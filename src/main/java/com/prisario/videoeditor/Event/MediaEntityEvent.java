/*
 * Event wrapping a single MediaEntity, set once at construction and read back through getEntity.
 */
package com.prisario.videoeditor.Event;

import com.prisario.videoeditor.entity.MediaEntity;

public class MediaEntityEvent {
    private MediaEntity entity;

    public MediaEntityEvent(MediaEntity entity) {
        this.entity = entity;
    }

    public MediaEntity getEntity() {
        return entity;
    }
}
