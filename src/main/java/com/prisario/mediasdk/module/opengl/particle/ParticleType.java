package com.prisario.mediasdk.module.opengl.particle;

/**
 * How the particles of a particle effect move.
 */
public enum ParticleType {
    /** Fixed positions. */
    FIX_COORD,
    /** Flying along their direction. */
    MOVING,
    /** Appearing at random places. */
    RANDOM,
    /** Pulsing in size, looped. */
    SCALE_LOOP,
    /** Spreading out from the centre. */
    CENTER_EXPAND,
    /** Floating in place. */
    HOVER,
    /** Stars and hearts twinkling. */
    STAR_HEART,
    /** Appearing at random places and fading. */
    RANDOM_FADE,
    /** Growing outwards. */
    EXPAND,
    /** Shrinking while fading. */
    SCALE_FADE,
    /** One spinning image at each fixed position. */
    ROTATE_IMAGE,
    /** Stars twinkling along a line. */
    STAR_LINE,
    /** Stars twinkling along a V. */
    START_V_SHADE
}
