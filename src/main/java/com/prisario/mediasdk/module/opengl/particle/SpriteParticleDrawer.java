/*
 * Draws a SpriteParticleSystem with one GL texture per bitmap. init copies the bitmaps and seeds
 * the system; onSurfaceCreated then builds the program and textures, so init must come first. Each
 * onDrawFrame steps the system once, then for each image fills the shared record array, scales
 * sizes to pixels, mirrors x when flipped, uploads the records and draws them as points. onDestroy
 * frees the program and textures.
 */
package com.prisario.mediasdk.module.opengl.particle;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.prisario.mediasdk.common.utils.MatrixUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import texture.TextureUtils;

/**
 * Draws a SpriteParticleSystem as textured point sprites, one texture per bitmap: each frame the
 * system takes one step, then the particles of each image are drawn with that image. A particle's
 * size 1 is a tenth of the surface width; its sprite is turned by its rotation and tinted by its
 * colour and alpha (premultiplied).
 */
public abstract class SpriteParticleDrawer extends RecycleBitmapRender {

    /**
     * The rotation arrives in degrees and is turned into radians here; the point size is already
     * in pixels.
     */
    private static final String VERTEX = "uniform mat4 u_Matrix;\n"
            + "attribute vec3 a_Position;\n"
            + "attribute float a_PointSize;\n"
            + "attribute float a_Alpha;\n"
            + "attribute float a_Rotation;\n"
            + "attribute vec3 a_Color;\n"
            + "varying float v_Alpha;\n"
            + "varying float v_Rotation;\n"
            + "varying vec3 v_Color;\n"
            + "void main() {\n"
            + "    v_Alpha = a_Alpha;\n"
            + "    v_Rotation = radians(a_Rotation);\n"
            + "    v_Color = a_Color;\n"
            + "    gl_PointSize = a_PointSize;\n"
            + "    gl_Position = u_Matrix * vec4(a_Position, 1.0);\n"
            + "}\n";
    /**
     * Turns the sprite's texture coordinates about its centre and discards samples that fall
     * outside the image, so the corners stay empty. The result is scaled by alpha to match
     * premultiplied blending: alpha 0.5 halves both rgb and a.
     */
    private static final String FRAGMENT = "precision mediump float;\n"
            + "uniform sampler2D u_TextureUnit;\n"
            + "varying float v_Alpha;\n"
            + "varying float v_Rotation;\n"
            + "varying vec3 v_Color;\n"
            + "void main() {\n"
            + "    vec2 p = gl_PointCoord - vec2(0.5);\n"
            + "    float c = cos(v_Rotation);\n"
            + "    float s = sin(v_Rotation);\n"
            + "    vec2 uv = vec2(c * p.x - s * p.y, s * p.x + c * p.y) + vec2(0.5);\n"
            + "    if (uv.x < 0.0 || uv.x > 1.0 || uv.y < 0.0 || uv.y > 1.0) discard;\n"
            + "    vec4 color = texture2D(u_TextureUnit, uv);\n"
            + "    gl_FragColor = vec4(color.rgb * v_Color, color.a) * v_Alpha;\n"
            + "}\n";

    protected SpriteParticleSystem particleSystem;
    protected boolean flip;
    private transient ParticleProgram program;
    /**
     * Entry k belongs to bitmap k and to image index k in the system; 0 marks a null or recycled
     * bitmap, and that image is skipped when drawing.
     */
    private transient int[] textures = new int[0];
    /**
     * Scratch array reused for every image; it only grows when the pool needs more room.
     */
    private transient float[] records = new float[0];
    private transient ParticleBuffer buffer;
    private float[] matrix = MatrixUtils.getOriginalMatrix();
    /**
     * Used until onSurfaceChanged reports a positive width.
     */
    private int surfaceWidth = 720;

    public void setParticleSystem(SpriteParticleSystem particleSystem) {
        this.particleSystem = particleSystem;
    }

    public SpriteParticleSystem getSystem() {
        return particleSystem;
    }

    public void setFlip(boolean flip) {
        this.flip = flip;
    }

    public void init(List<Bitmap> bitmaps) {
        // A null list becomes empty, so onSurfaceCreated can still read its size.
        this.bitmaps = bitmaps != null ? new ArrayList<>(bitmaps) : Collections.<Bitmap>emptyList();
        if (particleSystem != null) {
            particleSystem.initParticles();
        }
    }

    public void init(Bitmap bitmap) {
        init(bitmap != null ? Collections.singletonList(bitmap) : null);
    }

    @Override
    public void onSurfaceCreated() {
        if (program == null) {
            program = new ParticleProgram(VERTEX, FRAGMENT);
        }
        // Textures are rebuilt only when the bitmap count changes; the same count with new bitmaps
        // keeps the old textures.
        if (textures.length != bitmaps.size()) {
            textures = new int[bitmaps.size()];
            for (int i = 0; i < textures.length; i++) {
                Bitmap bitmap = bitmaps.get(i);
                textures[i] = bitmap != null && !bitmap.isRecycled()
                        ? TextureUtils.loadTexture(bitmap, TextureUtils.NO_TEXTURE) : 0;
            }
        }
    }

    @Override
    public void onSurfaceChanged(int offsetX, int offsetY, int width, int height, int screenWidth, int screenHeight) {
        if (width > 0) {
            surfaceWidth = width;
        }
    }

    @Override
    public void onPlepare(int opts) {
    }

    @Override
    public void setMatrix(float[] matrix) {
        this.matrix = matrix;
    }

    @Override
    public void onDrawFrame() {
        if (particleSystem == null) {
            return;
        }
        if (program == null) {
            onSurfaceCreated();
        }
        // The system takes one step per frame, however many images are drawn.
        particleSystem.step();
        int capacity = particleSystem.getCapacity() * SpriteParticleSystem.RENDER_STRIDE;
        // A pool of 20 needs 20 × 9 = 180 floats. The array holds at least one record, so an empty
        // pool still gets one.
        if (records.length < capacity || buffer == null) {
            records = new float[Math.max(capacity, SpriteParticleSystem.RENDER_STRIDE)];
            buffer = new ParticleBuffer(records);
        }
        program.useProgram();
        program.setMatrix(matrix);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // At width 720 one unit is 72 px, so a size of 0.5 draws a 36 px point.
        float unit = surfaceWidth / 10f;
        // Byte stride: 9 floats × 4 bytes = 36.
        int stride = SpriteParticleSystem.RENDER_STRIDE * 4;
        for (int k = 0; k < textures.length; k++) {
            // fill writes from the start of records, so each image overwrites the previous one's
            // records.
            int n = particleSystem.fill(k, records);
            if (n == 0 || textures[k] == 0) {
                continue;
            }
            // Runs before the flip and pixel scaling, so a drawer sees positions and sizes in
            // system units.
            adjustRecords(records, n);
            for (int i = 0; i < n; i++) {
                int o = i * SpriteParticleSystem.RENDER_STRIDE;
                if (flip) {
                    records[o] = -records[o];
                }
                records[o + 3] *= unit;
            }
            buffer.updateData(records, 0, n * SpriteParticleSystem.RENDER_STRIDE);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[k]);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program.getProgram(), "u_TextureUnit"), 0);
            // The float offsets 0, 3, 4, 5 and 6 follow the record layout: x, y, z, size, alpha,
            // rotation, then r, g, b.
            buffer.bindAttribute(0, program.getPositionLocation(), 3, stride);
            buffer.bindAttribute(3, program.getPointSizeLocation(), 1, stride);
            buffer.bindAttribute(4, program.getAlphaLocation(), 1, stride);
            buffer.bindAttribute(5, program.rotationLocation(), 1, stride);
            buffer.bindAttribute(6, program.getColorLocation(), 3, stride);
            GLES20.glDrawArrays(GLES20.GL_POINTS, 0, n);
        }
        // Blending is switched off again, so later renderers start without it.
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /** Lets a drawer change the n draw records of one image before they are drawn. */
    protected void adjustRecords(float[] records, int n) {
    }

    @Override
    public void onDestroy() {
        if (program != null) {
            program.release();
            program = null;
        }
        if (textures.length > 0) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
            // After this the count no longer matches the bitmaps, so a later onSurfaceCreated
            // loads the textures again.
            textures = new int[0];
        }
        super.onDestroy();
    }
}
