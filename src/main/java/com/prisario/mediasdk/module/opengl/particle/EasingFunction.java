package com.prisario.mediasdk.module.opengl.particle;

/**
 * Colour source of a particle effect: each call gives the RGB (0..1) of the next particle spawned.
 */
public interface EasingFunction {
    /** Implementors give one of getColor and nextColor; each answers with the other. */
    default float[] getColor() {
        // If an implementor overrides neither, these call each other until StackOverflowError.
        return nextColor();
    }

    default float[] nextColor() {
        return getColor();
    }
}
