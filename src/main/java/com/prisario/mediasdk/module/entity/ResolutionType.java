package com.prisario.mediasdk.module.entity;

/**
 * Export resolutions, in the order of the resolution spinner of the export dialog. index is the
 * position of the matching tip text; quality holds the short edge and the medium bitrate.
 */
public enum ResolutionType {
    /**
     * The declaration order is the spinner order, since getResolution indexes values() by
     * position; reorder both together.
     */
    _480p_(0, RateQualityType._480p_),
    _720p_(1, RateQualityType._720p_),
    _1080p_(2, RateQualityType._1080p_);

    /** Bitrate factors of the low, medium and high bitrate choices. */
    private static final float[] BITRATE_FACTORS = {0.6f, 1f, 1.5f};

    public final int index;
    public final RateQualityType quality;

    ResolutionType(int index, RateQualityType quality) {
        this.index = index;
        this.quality = quality;
    }

    public int getIndex() {
        return index;
    }

    /** Length of the short edge of the output frame in pixels. */
    public int getWidth() {
        return quality.width;
    }

    /**
     * Bits per second for a bitrate choice (0 low, 1 medium, 2 high) at a frame rate: the medium
     * rate scaled by the choice and by the frame rate relative to 25 fps.
     */
    public long getMatchRate(int bitrateIndex, FrameType frameType) {
        // An out-of-range choice is clamped: -1 gives low and 5 gives high.
        float factor = BITRATE_FACTORS[Math.max(0, Math.min(BITRATE_FACTORS.length - 1, bitrateIndex))];
        int fps = frameType == null ? 25 : frameType.frameRate;
        // Example: 720p, medium, 30 fps gives 4,000,000 × 1 × 30 / 25 = 4,800,000 bit/s, worked in
        // float and then truncated.
        return (long) (quality.mediumRate * factor * fps / 25f);
    }

    /** The resolution at this spinner position; 720p when it is out of range. */
    public static ResolutionType getResolution(int position) {
        ResolutionType[] all = values();
        return position >= 0 && position < all.length ? all[position] : _720p_;
    }

    /** The resolution with this constant name ("_720p_"); 720p when there is none. */
    public static ResolutionType getResolutionByName(String name) {
        for (ResolutionType t : values()) {
            if (t.name().equals(name)) return t;
        }
        return _720p_;
    }
}
