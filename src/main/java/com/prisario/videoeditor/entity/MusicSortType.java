package com.prisario.videoeditor.entity;

/**
 * Sort options of the music library. SORT_REVERSE is a menu entry that flips the direction and is
 * never a sort of its own.
 */
public enum MusicSortType {
    /**
     * The codes are the stored sort setting. Code 3 never comes back from getMusicSortType, so a
     * stored reverse reads as date order.
     */
    SORT_DATE(0), SORT_NAME(1), SORT_DURATION(2), SORT_REVERSE(3);

    private final int type;

    MusicSortType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    // Unknown codes, including the reverse entry, fall back to date order.
    public static MusicSortType getMusicSortType(int type) {
        for (MusicSortType t : values()) {
            if (t != SORT_REVERSE && t.type == type) {
                return t;
            }
        }
        return SORT_DATE;
    }
}
