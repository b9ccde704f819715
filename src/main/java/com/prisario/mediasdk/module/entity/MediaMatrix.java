package com.prisario.mediasdk.module.entity;

/**
 * How a clip is mirrored and turned on the output.
 */
public class MediaMatrix {
    /**
     * Nothing keeps rotation in a range; whatever is set is used as it stands.
     */
    public boolean isMirror;
    public int rotation;

    public MediaMatrix() {
    }

    public MediaMatrix(boolean isMirror, int rotation) {
        this.isMirror = isMirror;
        this.rotation = rotation;
    }
}
