package com.prisario.mediasdk.module.entity;

/**
 * Export frame rates, in the order of the frame spinner of the export dialog.
 */
public enum FrameType {
    /**
     * The declaration order is the spinner position used by getFameType, so reordering these
     * remaps the spinner.
     */
    _25F(25),
    _30F(30),
    _60F(60);

    public final int frameRate;

    FrameType(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    /** The frame type at this spinner position; 25 fps when it is out of range. */
    public static FrameType getFameType(int position) {
        FrameType[] all = values();
        // A negative or too-large position gives 25 fps rather than an exception.
        return position >= 0 && position < all.length ? all[position] : _25F;
    }

    /** The frame type with this constant name ("_25F"); 25 fps when there is none. */
    public static FrameType getFrameTypeByName(String name) {
        for (FrameType t : values()) {
            // The name must match exactly, with case: "_25f" or "25" falls back to _25F.
            if (t.name().equals(name)) return t;
        }
        return _25F;
    }
}
