package com.prisario.mediasdk.module.opengl.particle;

/**
 * Gives the emitter position {x, y, z} of the stream with the given index.
 */
public interface AlphaMapper {
    /**
     * The array is read as x, y, z, so it must hold at least three values.
     */
    float[] getOrigin(int index);
}
