package com.prisario.mediasdk.module.entity;

/**
 * Output qualities named by the short edge of the frame, from the largest to the smallest, so a
 * lower ordinal is a larger picture. mediumRate is the usual bitrate in bits per second at that
 * size, used for size estimates and as the encoder bitrate.
 */
public enum RateQualityType {
    _2160p_(2160, 40_000_000),
    _1440p_(1440, 16_000_000),
    _1080p_(1080, 8_000_000),
    _720p_(720, 4_000_000),
    _640p_(640, 3_200_000),
    _540p_(540, 2_500_000),
    _480p_(480, 2_000_000),
    _360p_(360, 1_200_000),
    _240p_(240, 700_000);

    public final int width;
    public final int mediumRate;

    RateQualityType(int width, int mediumRate) {
        this.width = width;
        this.mediumRate = mediumRate;
    }

    public int getWidth() {
        return width;
    }

    public int getMediumRate() {
        return mediumRate;
    }

    /** The next smaller quality; the smallest is its own floor. */
    public RateQualityType getFloorType() {
        RateQualityType[] all = values();
        // Relies on the declaration order, largest first: _720p_ floors to _640p_, and _240p_
        // stays _240p_.
        return ordinal() + 1 < all.length ? all[ordinal() + 1] : this;
    }

    /** The largest quality whose short edge fits in width; the smallest when none does. */
    public static RateQualityType getResolutionByWidth(int width) {
        for (RateQualityType t : values()) {
            // The first match wins because the list runs from large to small: width 1000 gives
            // _720p_, width 100 gives _240p_.
            if (t.width <= width) return t;
        }
        return _240p_;
    }

    /** The name shown on screen, e.g. "720P". */
    public String getName() {
        return width + "P";
    }
}
