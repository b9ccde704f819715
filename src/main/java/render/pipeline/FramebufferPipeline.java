/*
 * Renders a texture through an ordered list of ImageFilter passes on the GL thread. setSize
 * allocates one framebuffer and two RGBA textures of that size, and renderChain attaches them in
 * turn. Each filter reads the texture the previous pass drew, and the last one drawn is recorded
 * as the output. Until a positive size is set, or after release, renderChain returns its input
 * untouched.
 */
package render.pipeline;

import android.opengl.GLES20;

import com.prisario.mediasdk.common.utils.FrameBufferUtils;

import java.util.ArrayList;
import java.util.List;

import filter.ImageFilter;

/**
 * Runs a texture through a chain of image filters (a clip's adjust filters), each drawing into an
 * offscreen texture that the next one reads; outputTexture is the last one drawn.
 */
public class FramebufferPipeline {

    private final List<ImageFilter> filters = new ArrayList<>();
    private final int[] framebuffers = new int[1];
    /**
     * The two textures are used alternately, so a pass never draws into the texture it reads; 0 in
     * slot 0 means nothing is allocated.
     */
    private final int[] textures = new int[2];
    private int width;
    private int height;
    private int outputTexture = -1;

    /**
     * This is the live list, so edits by the caller apply on the next renderChain.
     */
    public List<ImageFilter> getFilters() {
        return filters;
    }

    /** The filters to run, in order; null or empty clears the chain. */
    public void setFilters(List<ImageFilter> filters) {
        this.filters.clear();
        if (filters != null) {
            this.filters.addAll(filters);
        }
    }

    /** Sizes the offscreen textures (call on the GL thread). */
    public void setSize(int width, int height) {
        // Checking textures[0] as well lets a call after release reallocate at an unchanged size.
        if (width == this.width && height == this.height && textures[0] != 0) {
            return;
        }
        release();
        this.width = width;
        this.height = height;
        if (width <= 0 || height <= 0) {
            return;
        }
        GLES20.glGenFramebuffers(1, framebuffers, 0);
        GLES20.glGenTextures(2, textures, 0);
        for (int texture : textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Filters added after this call are sized by renderChain only when it initializes them.
        for (ImageFilter filter : filters) {
            filter.setInputSize(width, height);
        }
    }

    /** Draws textureId through every filter; returns the texture holding the result. */
    public int renderChain(int textureId) {
        int input = textureId;
        if (textures[0] == 0) {
            outputTexture = input;
            return input;
        }
        // Example with filters A, B, C: A draws textureId into textures[0], B draws that into
        // textures[1], and C draws that into textures[0], which is returned. With no filters,
        // textureId itself is returned.
        int target = 0;
        for (ImageFilter filter : filters) {
            // A null entry is skipped and does not flip target.
            if (filter == null) {
                continue;
            }
            if (!filter.isInitialized()) {
                filter.init();
                filter.setInputSize(width, height);
            }
            FrameBufferUtils.attach(framebuffers[0], textures[target]);
            GLES20.glViewport(0, 0, width, height);
            filter.drawTexture(input);
            FrameBufferUtils.detach();
            input = textures[target];
            target = 1 - target;
        }
        outputTexture = input;
        return input;
    }

    public int getOutputTexture() {
        return outputTexture;
    }

    public void release() {
        if (textures[0] != 0) {
            GLES20.glDeleteTextures(2, textures, 0);
            textures[0] = 0;
            textures[1] = 0;
        }
        if (framebuffers[0] != 0) {
            GLES20.glDeleteFramebuffers(1, framebuffers, 0);
            framebuffers[0] = 0;
        }
    }
}
