package com.prisario.mediasdk.module.opengl.particle;

/**
 * The spin direction of a new particle: 1 clockwise, -1 counter-clockwise.
 */
public interface RotationMapper {
    /**
     * The sign of a new particle's spin; expected to be 1 or -1.
     */
    float getDirection();
}
