package com.prisario.mediasdk.module.opengl.particle;

/**
 * Colour source of a particle effect: each call gives the RGB (0..1) of the next particle spawned.
 */
public interface EasingFunction {
    float[] getColor();
}
