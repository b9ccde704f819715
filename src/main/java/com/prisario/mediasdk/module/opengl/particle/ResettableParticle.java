package com.prisario.mediasdk.module.opengl.particle;

/**
 * A particle renderer that can start over (e.g. when its only time range repeats).
 */
public interface ResettableParticle {
    /**
     * True when reset may be used on this renderer.
     */
    boolean isResettable();

    /**
     * Starts the particles over from their first state.
     */
    void reset();
}
