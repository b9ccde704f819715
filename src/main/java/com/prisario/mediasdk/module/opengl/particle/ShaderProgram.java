package com.prisario.mediasdk.module.opengl.particle;

import android.opengl.GLES20;

import com.prisario.mediasdk.module.opengl.filter.FilterRenderer;

import texture.TextureUtils;

/**
 * A linked GL program built from a vertex and a fragment shader, given as source text or as raw
 * resource ids.
 */
public class ShaderProgram {

    /**
     * Kept after release, so a released instance still returns the deleted id.
     */
    protected final int program;

    /** Builds from the raw resources vertexResId and fragmentResId. */
    public ShaderProgram(int vertexResId, int fragmentResId) {
        this(TextureUtils.readRawText(vertexResId), TextureUtils.readRawText(fragmentResId));
    }

    public ShaderProgram(String vertexSource, String fragmentSource) {
        program = FilterRenderer.createGlProgram(vertexSource, fragmentSource);
    }

    public int getProgram() {
        return program;
    }

    /**
     * Same id as getProgram.
     */
    public int getProgramId() {
        return program;
    }

    /**
     * A GL call; it runs on the thread that owns the current context, as release does.
     */
    public void useProgram() {
        GLES20.glUseProgram(program);
    }

    public void use() {
        useProgram();
    }

    public void release() {
        GLES20.glDeleteProgram(program);
    }
}
