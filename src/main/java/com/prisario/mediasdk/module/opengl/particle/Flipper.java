package com.prisario.mediasdk.module.opengl.particle;

/**
 * Whether a drawer mirrors its particles left to right.
 */
public interface Flipper {
    boolean getFlip();
}
