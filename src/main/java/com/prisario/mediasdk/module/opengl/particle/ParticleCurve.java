package com.prisario.mediasdk.module.opengl.particle;

/**
 * Colour curve of a fixed-coordinate particle stream. Colours are {r, g, b, level, size}.
 */
public interface ParticleCurve {
    /** The colour a particle starts with. */
    float[] getInitialColor();

    /**
     * The colour a particle takes when it is spawned again; rateStage is negative once its
     * previous life has ended. Null keeps the current colour.
     */
    float[] getNextColor(int level, int rateStage);
}
