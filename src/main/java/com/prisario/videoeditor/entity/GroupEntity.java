package com.prisario.videoeditor.entity;

/**
 * A material group's cover picture: where it is and whether it is laid out flat (0) or upright.
 */
public class GroupEntity {
    private String path;
    /**
     * 0 means flat and any other value means upright. An unset group reads as 0 (flat).
     */
    private int orientation;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
