package com.prisario.mediasdk.module.opengl.particle;

/**
 * Whether a new particle grows (1) or shrinks (-1) over its life.
 */
public interface SizeMapper {
    /**
     * The sign of a new particle's size change; expected to be 1 or -1.
     */
    float getDirection();
}
