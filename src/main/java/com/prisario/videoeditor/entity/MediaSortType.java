/*
 * Defines three media sort orders, each tied to an int code, and maps a code back to its order.
 */
package com.prisario.videoeditor.entity;

/**
 * 获取媒体的排序方式
 */
public enum MediaSortType {
    SORT_DATE(0), SORT_NAME(1), SORT_SIZE(2);

    private int type;

    MediaSortType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public static MediaSortType getSortType(int type) {
        for (MediaSortType t : values()) {
            if (type == t.getType()) {
                return t;
            }
        }
        // A code that matches no constant, such as 5 or -1, falls back to date order.
        return SORT_DATE;
    }
}
