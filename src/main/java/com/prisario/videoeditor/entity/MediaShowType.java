package com.prisario.videoeditor.entity;

/**
 * Which media the pickers list: everything, only images or only videos. The value is what the
 * "show type" preference stores.
 */
public enum MediaShowType {
    /**
     * These numbers are what the preference holds, so renumbering changes how saved settings read
     * back.
     */
    GRID(0), IMAGE(1), VIDEO(2);

    private final int value;

    MediaShowType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    // An unknown stored value falls back to GRID.
    public static MediaShowType valueOf(int value) {
        for (MediaShowType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return GRID;
    }
}
