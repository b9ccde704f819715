/*
 * Draws rounds of heart point sprites. init loads the pictures into four textures, builds the
 * program and works out how many frames a round lasts. onDrawFrame counts frames, replaces the
 * emitter when a round runs out, binds the four textures to units 0 to 3, and lets the emitter
 * feed its attributes and draw. Until init has run on the GL thread, onDrawFrame draws nothing.
 * setMatrix supplies the projection used by every draw, and onDestroy frees the program and the
 * textures.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine15;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.RecycleBitmapRender;

import java.util.ArrayList;
import java.util.List;

import config.AppConfig;
import texture.TextureUtils;

/**
 * Draws the hearts of a HeartParticleEmitter: each heart is a point sprite showing one of four
 * pictures (its index modulo 4) at its alpha. The hearts fade in, grow and fade out over
 * HEART_LIFE_MS, then start again at new places.
 */
public class VTFifteenDrawer extends RecycleBitmapRender {

    /** How long one round of hearts lasts. */
    private static final int HEART_LIFE_MS = 3000;

    /**
     * Passes each particle's alpha and picture index through to the fragment stage and takes its
     * point size from a per-particle attribute.
     */
    private static final String VERTEX = "uniform mat4 u_Matrix;\n"
            + "attribute vec3 a_Position;\n"
            + "attribute float a_PointSize;\n"
            + "attribute float a_Alpha;\n"
            + "attribute float a_Paticle;\n"
            + "varying float v_Alpha;\n"
            + "varying float v_Index;\n"
            + "void main() {\n"
            + "    v_Alpha = a_Alpha;\n"
            + "    v_Index = a_Paticle;\n"
            + "    gl_PointSize = a_PointSize;\n"
            + "    gl_Position = u_Matrix * vec4(a_Position, 1.0);\n"
            + "}\n";
    /**
     * Rounds the index and takes it modulo 4, so index 6 gives k = 2 and samples u_Texture3. The
     * whole colour, alpha included, is scaled by the clamped alpha, which suits the ONE,
     * ONE_MINUS_SRC_ALPHA blend used when drawing.
     */
    private static final String FRAGMENT = "precision mediump float;\n"
            + "uniform sampler2D u_Texture1;\n"
            + "uniform sampler2D u_Texture2;\n"
            + "uniform sampler2D u_Texture3;\n"
            + "uniform sampler2D u_Texture4;\n"
            + "varying float v_Alpha;\n"
            + "varying float v_Index;\n"
            + "void main() {\n"
            + "    float k = mod(floor(v_Index + 0.5), 4.0);\n"
            + "    vec4 color;\n"
            + "    if (k < 0.5) color = texture2D(u_Texture1, gl_PointCoord);\n"
            + "    else if (k < 1.5) color = texture2D(u_Texture2, gl_PointCoord);\n"
            + "    else if (k < 2.5) color = texture2D(u_Texture3, gl_PointCoord);\n"
            + "    else color = texture2D(u_Texture4, gl_PointCoord);\n"
            + "    gl_FragColor = color * clamp(v_Alpha, 0.0, 1.0);\n"
            + "}\n";

    private HeartParticleEmitter emitter;
    private ParticleProgram program;
    /**
     * Texture ids in sampler order; 0 where no usable bitmap was given.
     */
    private final int[] textures = new int[4];
    private final int[] textureLocations = new int[4];
    private float[] matrix = MatrixUtils.getOriginalMatrix();
    private int frame;
    /**
     * Frames per round, derived from HEART_LIFE_MS in init.
     */
    private int lifeFrames;

    /** Takes the four heart pictures and sets up the program; call on the GL thread. */
    public void init(List<Bitmap> pictures) {
        // Copies the caller's list; null gives an empty list.
        bitmaps = pictures != null ? new ArrayList<>(pictures) : new ArrayList<Bitmap>();
        program = new ParticleProgram(VERTEX, FRAGMENT);
        for (int i = 0; i < textures.length; i++) {
            // Cycles through the pictures, so two pictures fill the four slots as 0, 1, 0, 1. With
            // no pictures, every slot gets texture 0.
            Bitmap bitmap = bitmaps.isEmpty() ? null : bitmaps.get(i % bitmaps.size());
            textures[i] = bitmap != null && !bitmap.isRecycled() ? TextureUtils.loadTexture(bitmap) : 0;
            // Sampler names run u_Texture1 to u_Texture4, matching slots 0 to 3.
            textureLocations[i] = GLES20.glGetUniformLocation(program.getProgramId(), "u_Texture" + (i + 1));
        }
        // For example, at a frame rate of 30, 3000 ms gives ceil(90) = 90 frames.
        lifeFrames = (int) Math.ceil(HEART_LIFE_MS * AppConfig.frameRate / 1000f);
        startRound();
    }

    private void startRound() {
        // A fresh emitter each round gives the hearts new places.
        emitter = new HeartParticleEmitter(HEART_LIFE_MS);
        emitter.initParticles();
        frame = 0;
    }

    @Override
    public void onSurfaceCreated() {
    }

    @Override
    public void onSurfaceChanged(int offsetX, int offsetY, int width, int height, int screenWidth, int screenHeight) {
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
        if (program == null || emitter == null) {
            return;
        }
        // The check comes before the increment, so frames 0 to lifeFrames - 1 are drawn before the
        // next round starts.
        if (frame >= lifeFrames) {
            startRound();
        }
        frame++;
        program.useProgram();
        program.setMatrix(matrix);
        for (int i = 0; i < textures.length; i++) {
            // Unit i holds slot i, and the sampler is pointed at that same unit.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(textureLocations[i], i);
        }
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        emitter.bindAttributes(program);
        emitter.drawParticles();
        GLES20.glDisable(GLES20.GL_BLEND);
        // Unit 0 is left active for the draws that follow.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    @Override
    public void onDestroy() {
        if (program != null) {
            program.release();
            program = null;
        }
        // GL ignores ids of 0, so slots with no picture are harmless here.
        GLES20.glDeleteTextures(textures.length, textures, 0);
        super.onDestroy();
    }
}
