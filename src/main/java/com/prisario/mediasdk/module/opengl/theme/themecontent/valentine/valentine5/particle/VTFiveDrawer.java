/*
 * Draws textured point sprites that drift upward over a theme frame, using a single image texture.
 * onSurfaceCreated builds the shader program and a 20-particle ValentineParticleSystemOne, records
 * the start clock and creates the texture. onDrawFrame needs all of these, so it must only run
 * after onSurfaceCreated: each call advances the system, sets the uniforms and the texture, binds
 * attributes and draws. The vertex shader adds elapsed²/18 to each point's y, and the fragment
 * shader scales each texel by the particle's alpha. The other overrides pass frame, timestamp and
 * status calls on to ThemeRenderDispatcher with this renderer.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine5.particle;

import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.RecycleBitmapRender;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;

import java.util.Collections;

import config.AppConfig;
import texture.TextureUtils;

public class VTFiveDrawer extends RecycleBitmapRender {

    private ParticleProgram particleProgram;
    /**
     * Starts as MatrixUtils.getOriginalMatrix(), is replaced by setMatrix, and is uploaded every
     * frame through setUniformsAndTexture.
     */
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();

    private int texture;
    /**
     * Wall-clock milliseconds taken in onSurfaceCreated; onDrawFrame turns the gap since then into
     * seconds for u_Time and for particle start times.
     */
    private long globalStartTime;
    private ValentineParticleSystemOne particleSystem;

    /**
     * Elapsed seconds squared over 18 is added to y, and z is forced to 0. For example, 3 s after
     * a particle spawns it sits 9/18 = 0.5 units along +y from a_Position.
     */
    private static final String VERTEXT =
            "uniform mat4 u_Matrix;\n"
                    + "uniform float u_Time;\n"
                    + "\n"
                    + "attribute vec3 a_Position;  \n"
                    + "attribute float a_Alpha;\n"
                    + "attribute float a_ParticleStartTime;\n"
                    + "attribute float a_PointSize;\n"
                    + "varying float v_Alpha;\n"
                    + "varying float v_ElapsedTime;\n"
                    + "\n"
                    + "void main()                    \n"
                    + "{                                 \n"
                    + "    v_ElapsedTime = u_Time - a_ParticleStartTime;\n"
                    + "    float gravityFactor = v_ElapsedTime * v_ElapsedTime / 18.0;\n"
                    + "    vec3 currentPosition = vec3(a_Position.x, a_Position.y" + "+gravityFactor,0);"
                    + "    gl_Position = u_Matrix * vec4(currentPosition, 1.0);\n"
                    + "    gl_PointSize = a_PointSize;\n"
                    + "    v_Alpha = a_Alpha;\n"
                    + "}\n";

    /**
     * All four channels of the point-sprite texel are multiplied by v_Alpha, so a fading particle
     * darkens as well as turning transparent.
     */
    private static final String FRAGMENT =
            "precision mediump float; \n"
                    + "uniform sampler2D u_TextureUnit;\n"
                    + " varying float v_Alpha;  \n"
                    + "void main()                   \n"
                    + "{\n"
                    + "    gl_FragColor = texture2D(u_TextureUnit, gl_PointCoord)*v_Alpha;\n"
                    + "}\n";

    @Override
    public void onPlepare(int videoIndex) {
    }

    /**
     * Needs a current GL context. The one decoded bitmap is kept in the inherited bitmaps list as
     * an immutable single-element list, and the texture is built from entry 0.
     */
    @Override
    public void onSurfaceCreated() {
        particleProgram = new ParticleProgram(VERTEXT, FRAGMENT);
        particleSystem = new ValentineParticleSystemOne(20);
        globalStartTime = System.currentTimeMillis();
        bitmaps = Collections.singletonList(BitmapUtils.decodeFile(AppConfig.resourcePath + "/vt_five_particle4" + AppConfig.imageSuffix));
        texture = TextureUtils.createTexture(bitmaps.get(0));
    }

    @Override
    public void onSurfaceChanged(int previewWidth, int previewHeight, int videoWidth, int videoHeight, int surfaceWidth, int surfaceHeight) {
    }

    /**
     * The program is deleted only if onSurfaceCreated created it. The texture id is deleted in any
     * case, and then the parent's cleanup runs.
     */
    @Override
    public void onDestroy() {
        if (particleProgram != null) {
            GLES20.glDeleteProgram(particleProgram.getProgram());
        }
        GLES20.glDeleteTextures(1, new int[]{texture}, 0);
        super.onDestroy();
    }

    /**
     * Only valid after onSurfaceCreated, because the matrix is forwarded to particleProgram, which
     * is null before then.
     */
    @Override
    public void setMatrix(float[] matrix) {
        viewProjectionMatrix = matrix;
        particleProgram.setMatrix(viewProjectionMatrix);
    }

    @Override
    public void onDrawFrame() {
        // Seconds since onSurfaceCreated; 2500 ms gives 2.5. The same value becomes the start time
        // of new particles and u_Time, so in the shader each new particle's elapsed time begins at
        // zero.
        float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        particleSystem.updateParticles(currentTime);
        // The program is made current first, because setting uniforms acts on whichever program is
        // current.
        particleProgram.useProgram();
        particleProgram.setUniformsAndTexture(viewProjectionMatrix, currentTime, texture);

        particleSystem.bindProgramAttributes(particleProgram);
        particleSystem.draw();
    }

    /**
     * Neither this method nor the overrides below add logic; each passes this renderer and its
     * arguments to ThemeRenderDispatcher.
     */
    @Override
    public void doDraw(@NonNull Object... objects) {
        ThemeRenderDispatcher.dispatchDrawFrame(this, objects);
    }

    @Override
    public void drawIndependentBg(int textureId) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, textureId);
    }

    @Override
    public void drawVideoFrame(int textureId) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, textureId);
    }

    @Override
    public void onDrawFrame(int textureId) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, textureId);
    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    @Override
    public void setCurrentMurPts(Long currentTimeMs) {
        ThemeRenderDispatcher.dispatchTimestamp(this, currentTimeMs);
    }

    @Override
    public void onDrawFrame(ActionStatus status, int textureId) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, status, textureId);
    }

}
