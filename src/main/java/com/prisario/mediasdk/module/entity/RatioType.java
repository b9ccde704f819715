package com.prisario.mediasdk.module.entity;

import config.AppConfig;

/**
 * Aspect ratios of the output video. key is the stored id, name the label ("9:16"), value the
 * width divided by the height.
 */
public enum RatioType {
    /**
     * NONE has value 0, so it cannot be divided by; getRatioTypeForPreview and getNotNoneRatioType
     * turn it into 9:16 first.
     */
    NONE(0, "none", 0f),
    _1_1(1, "1:1", 1f),
    _9_16(2, "9:16", 9f / 16f),
    _16_9(3, "16:9", 16f / 9f),
    _3_4(4, "3:4", 3f / 4f),
    _4_3(5, "4:3", 4f / 3f),
    _3_2(6, "3:2", 3f / 2f),
    _2_3(7, "2:3", 2f / 3f),
    _1_2(8, "1:2", 1f / 2f),
    _2_1(9, "2:1", 2f),
    _4_5(10, "4:5", 4f / 5f);

    public final int key;
    private final String ratioName;
    public final float value;

    RatioType(int key, String ratioName, float value) {
        this.key = key;
        this.ratioName = ratioName;
        this.value = value;
    }

    public String getName() {
        return ratioName;
    }

    public int getKey() {
        return key;
    }

    public float getValue() {
        return value;
    }

    /** The ratio with this key; NONE when there is none. */
    public static RatioType getRatioType(int key) {
        for (RatioType t : values()) {
            if (t.key == key) return t;
        }
        return NONE;
    }

    /** The ratio with this label ("9:16") or constant name ("_9_16"); NONE when there is none. */
    public static RatioType getRatioType(String name) {
        return getRatioTypeByName(name);
    }

    public static RatioType getRatioTypeByName(String name) {
        if (name == null) return NONE;
        for (RatioType t : values()) {
            // Either form matches, so "9:16" and "_9_16" both give _9_16.
            if (t.ratioName.equals(name) || t.name().equals(name)) return t;
        }
        return NONE;
    }

    /** The ratio a preview of this key is drawn at; NONE previews as 9:16. */
    public static RatioType getRatioTypeForPreview(int key) {
        RatioType t = getRatioType(key);
        return t == NONE ? _9_16 : t;
    }

    /** Compares ratios worked out from pixel sizes, which are seldom exact. */
    public static final class Matcher {
        /**
         * Covers the rounding of pixel sizes: 1080/1920 = 0.5625 is exactly 9:16, and 1078/1920 ≈
         * 0.5615 still matches.
         */
        private static final float TOLERANCE = 0.01f;

        /** Whether the two width/height ratios differ by less than 0.01. */
        public static boolean isClose(float ratio, float target) {
            return Math.abs(ratio - target) < TOLERANCE;
        }
    }

    /** The current output ratio; 9:16 while none is chosen. */
    public static RatioType getNotNoneRatioType() {
        RatioType t = AppConfig.ratioType;
        // A null ratio counts as NONE.
        return t == null || t == NONE ? _9_16 : t;
    }
}
