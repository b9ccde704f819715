package com.prisario.mediasdk.common.utils;

import android.opengl.GLES20;

/**
 * Binds a texture as the colour attachment of a framebuffer, and restores the default one.
 */
public class FrameBufferUtils {

    public static void bindFrameBuffer(int frameBuffer, int texture) {
        // Must run on the thread whose GL context is current. The framebuffer stays bound after
        // return, so later draws go into texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        // The texture's level 0 becomes the colour target, and its size sets the drawable area.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texture, 0);
    }

    public static void unbindFrameBuffer() {
        // Binding 0 returns drawing to the default framebuffer; the texture stays attached to the
        // old framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public static void attach(int frameBuffer, int texture) {
        bindFrameBuffer(frameBuffer, texture);
    }

    public static void detach() {
        unbindFrameBuffer();
    }
}
