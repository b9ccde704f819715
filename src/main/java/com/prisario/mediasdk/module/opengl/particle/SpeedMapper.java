package com.prisario.mediasdk.module.opengl.particle;

/**
 * Maps a stream index to the image index its particles use.
 */
public interface SpeedMapper {
    /**
     * The result is used as an image index for the given stream index.
     */
    int mapIndex(int index);
}
