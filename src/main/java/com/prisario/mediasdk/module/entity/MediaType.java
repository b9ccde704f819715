/*
 * Two clip kinds, each with a numeric id that getId and getMediaType convert between for storage.
 */
package com.prisario.mediasdk.module.entity;

/**
 * Kind of a clip in the slideshow.
 */
public enum MediaType {
    PHOTO(0),
    VIDEO(1);

    private final int id;

    MediaType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static MediaType getMediaType(int id) {
        for (MediaType t : values()) {
            if (t.id == id) return t;
        }
        // Unknown ids, for example 7 or -1, fall back to PHOTO.
        return PHOTO;
    }
}
