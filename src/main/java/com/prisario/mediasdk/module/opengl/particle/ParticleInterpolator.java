package com.prisario.mediasdk.module.opengl.particle;

/**
 * Writes the start record of one particle of a ParticleDefaultDrawer stream: 17 floats from
 * offset (start size, end size, spread x, spread y, speed x/y/z, curve x/y/z, r, g, b, alpha,
 * image index, 1).
 */
public interface ParticleInterpolator {
    /**
     * alpha is the time of the start; ParticleDefaultDrawer always passes 1.
     */
    void apply(float[] particle, int offset, float alpha, ParticleBuilder builder);

    /** Writes the record of a particle that starts again, at the given time. */
    default void reset(float[] particle, int offset, float time, ParticleBuilder builder) {
        // By default a restart writes the same record as a first start, with time as alpha.
        apply(particle, offset, time, builder);
    }
}
