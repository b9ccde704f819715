/*
 * Renders the current frame of an external (OES) video texture into one of two offscreen RGBA
 * textures at the surface size, fitted inside with its aspect, rotation and zoom. When the clip's
 * ImageFilter is active, a second pass draws through that filter into the other texture.
 * prepareMediaItem takes the clip's size, rotation and filter. onSurfaceChanged, on the GL thread,
 * remakes both framebuffer and texture pairs, and setup applies rotation, quad fit and filter
 * sizes. drawFrame renders each frame, and getOutputTexture names the texture that holds the
 * result.
 */
package com.prisario.mediasdk.module.opengl.filter;

import android.graphics.Color;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.prisario.mediasdk.common.utils.FrameBufferUtils;
import com.prisario.mediasdk.module.entity.MediaItem;
import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;

import filter.ImageFilter;

/**
 * Draws the frames of a video clip from its external (OES) texture into an output texture of the
 * surface size, fitted inside with its aspect and rotation, then through the clip's colour filter
 * when it has one.
 */
public class VideoTextureFilter extends FilterRenderer {

    /**
     * samplerExternalOES needs the extension line before anything else; this shader has no vAlpha,
     * so mHAlpha is -1 and alpha is never uploaded.
     */
    private static final String OES_FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying vec2 textureCoordinate;\n"
                    + "uniform samplerExternalOES vTexture;\n"
                    + "void main(){\n"
                    + "    gl_FragColor = texture2D(vTexture, textureCoordinate);\n"
                    + "}";

    /**
     * Index 0 receives the fitted video frame; index 1 receives the colour-filtered copy.
     */
    private final int[] frameBuffers = new int[2];
    private final int[] outputTextures = new int[2];
    private int outputTexture;
    private MediaItem mediaItem;
    private ImageFilter imageFilter;
    private float intensity = 1f;
    private int rotation;
    private int videoWidth;
    private int videoHeight;
    private float zoomScale = 1f;
    /**
     * ARGB colour used only by drawFrame's clear; the base class's float[] backgroundColor stays
     * null, so base draw() never clears again.
     */
    private int backgroundColor = 0xFF000000;

    @Override
    protected void onCreate() {
        createProgram(DEFAULT_VERTEX_SHADER, OES_FRAGMENT_SHADER);
        // An identity matrix leaves the fitted vertices from fitVertices as the final positions.
        setMatrix(identity());
    }

    @Override
    protected void onBindTexture() {
        // Always unit 0 and the external OES target, whatever textureType holds.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniform1i(mHTexture, 0);
    }

    public void setMediaItem(MediaItem item) {
        this.mediaItem = item;
    }

    /** Takes the clip's size, rotation and colour filter. */
    public void prepareMediaItem(MediaItem item) {
        this.mediaItem = item;
        if (item == null) return;
        videoWidth = item.getWidth();
        videoHeight = item.getHeight();
        rotation = item.getRotation();
        imageFilter = item.getAfilter();
    }

    /** Applies the prepared clip: texture rotation, quad fit and colour filter. */
    public void setup() {
        setRotation(rotation);
        fitVertices();
        // The filter is set up lazily here and skipped entirely for the NONE type.
        if (imageFilter != null && imageFilter.getFilterType() != MagicFilterType.NONE) {
            if (!imageFilter.isInitialized()) {
                imageFilter.init();
            }
            imageFilter.setInputSize(width, height);
            imageFilter.setDisplaySize(width, height);
            imageFilter.setIntensity(intensity);
        }
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
        if (imageFilter != null) {
            imageFilter.setIntensity(intensity);
        }
    }

    /** Turns the texture coordinates by 0, 90, 180 or 270 degrees. */
    public void setRotation(int rotation) {
        this.rotation = rotation;
        float[] c;
        // The angle is normalised first, so -90 becomes 270; values that are not multiples of 90
        // fall to the unrotated default.
        switch (((rotation % 360) + 360) % 360) {
            case 90: c = new float[]{1, 0, 0, 0, 1, 1, 0, 1}; break;
            case 180: c = new float[]{1, 1, 1, 0, 0, 1, 0, 0}; break;
            case 270: c = new float[]{0, 1, 1, 1, 0, 0, 1, 0}; break;
            default: c = new float[]{0, 0, 0, 1, 1, 0, 1, 1}; break;
        }
        setTexturVertex(c);
        // The quad is refitted because 90 and 270 swap the frame's width and height.
        fitVertices();
    }

    /** The background's zoom: the fitted frame is scaled by it about the centre, as the export does. */
    public void setZoomScale(float zoomScale) {
        this.zoomScale = zoomScale;
        fitVertices();
    }

    /** The background's colour, drawn around the fitted frame as the export does. */
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    private void fitVertices() {
        // Until both the video size and the surface size are known, the previous vertices stay.
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) return;
        int vw = videoWidth, vh = videoHeight;
        int angle = ((rotation % 360) + 360) % 360;
        if (angle == 90 || angle == 270) {
            vw = videoHeight;
            vh = videoWidth;
        }
        // Example: a 1920x1080 video on a 1080x1920 surface gives scale = min(0.5625, 1.78) =
        // 0.5625, so sx = 1.0 and sy ≈ 0.316 (full width, bars above and below); at rotation 90,
        // vw = 1080 and vh = 1920 give sx = sy = 1. A zoomScale above 1 pushes the corners past
        // ±1, where they are cropped.
        float scale = Math.min(width / (float) vw, height / (float) vh) * zoomScale;
        float sx = vw * scale / width;
        float sy = vh * scale / height;
        // The corners are in the same top-left, bottom-left, top-right, bottom-right order as the
        // base quad.
        setVertex(new float[]{-sx, sy, -sx, -sy, sx, sy, sx, -sy});
    }

    /** Makes the output textures at the surface size. */
    public void onSurfaceChanged(int x, int y, int width, int height, int mVideoW, int mVideoH) {
        // The size is stored first so the textures and the fit below use the new width and height.
        onSizeChanged(width, height);
        if (mVideoW > 0 && mVideoH > 0) {
            videoWidth = mVideoW;
            videoHeight = mVideoH;
        }
        releaseBuffers();
        GLES20.glGenFramebuffers(2, frameBuffers, 0);
        GLES20.glGenTextures(2, outputTextures, 0);
        for (int tex : outputTextures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex);
            // Null data allocates storage at the surface size without filling it.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        fitVertices();
    }

    /** Draws the current video frame into the output texture. */
    public void drawFrame() {
        FrameBufferUtils.bindFrameBuffer(frameBuffers[0], outputTextures[0]);
        GLES20.glViewport(0, 0, width, height);
        // The background's alpha is ignored; the clear is always opaque.
        GLES20.glClearColor(Color.red(backgroundColor) / 255f, Color.green(backgroundColor) / 255f, Color.blue(backgroundColor) / 255f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        draw();
        FrameBufferUtils.unbindFrameBuffer();
        outputTexture = outputTextures[0];
        if (imageFilter != null && imageFilter.isInitialized() && imageFilter.getFilterType() != MagicFilterType.NONE) {
            FrameBufferUtils.bindFrameBuffer(frameBuffers[1], outputTextures[1]);
            // The identity matrix is used because the input texture is already fitted to the full
            // output.
            imageFilter.setMatrix(identity());
            imageFilter.drawTexture(outputTextures[0]);
            FrameBufferUtils.unbindFrameBuffer();
            outputTexture = outputTextures[1];
        }
    }

    public int getOutputTexture() {
        return outputTexture;
    }

    private void releaseBuffers() {
        // A zero first framebuffer means nothing has been allocated yet.
        if (frameBuffers[0] != 0) {
            GLES20.glDeleteFramebuffers(2, frameBuffers, 0);
            GLES20.glDeleteTextures(2, outputTextures, 0);
            frameBuffers[0] = frameBuffers[1] = 0;
        }
    }

    @Override
    public void onDestroy() {
        // The program is deleted by the base first, then both framebuffer and texture pairs are
        // released.
        super.onDestroy();
        releaseBuffers();
    }
}
