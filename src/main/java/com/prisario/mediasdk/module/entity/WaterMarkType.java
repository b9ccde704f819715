package com.prisario.mediasdk.module.entity;

/**
 * Kind of an overlay drawn over the video: a hand drawing, a picture, a PAG animation or text.
 */
public enum WaterMarkType {
    DOODLE(0),
    PICTURE(1),
    PAG(2),
    CHARACTER(3);

    private final int id;

    WaterMarkType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * An unknown id falls back to DOODLE, so a bad stored id still loads as a doodle.
     */
    public static WaterMarkType getType(int id) {
        for (WaterMarkType t : values()) {
            if (t.id == id) return t;
        }
        return DOODLE;
    }
}
