/*
 * Renders an animated layer of textured point-sprite particles for a theme. onSurfaceCreated
 * compiles the shader pair, creates the ParticleRain source, loads one bitmap into a texture and
 * records the wall-clock start. Each onDrawFrame() turns the time since that start into seconds,
 * updates the particles and draws them through the program with the stored view-projection matrix,
 * then resets the source. setMatrix and onDrawFrame() use the program, so onSurfaceCreated must
 * run first on the GL thread. The other frame, timestamp and status callbacks are passed straight
 * to ThemeRenderDispatcher.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine13;

import android.opengl.GLES20;

import androidx.annotation.NonNull;

import app.theme.transition7.ParticleRain;
import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.RecycleBitmapRender;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;
import texture.TextureUtils;
import config.AppConfig;

import java.util.Collections;

public class VTThirteenDrawer extends RecycleBitmapRender {

    /**
     * Vertex shader: the only motion is a shift along +y by elapsed time squared over 12, so a
     * particle 3 s old is moved by 9 / 12 = 0.75 before the matrix is applied. z is forced to 0,
     * and each point keeps its own alpha and size.
     */
    private static final String VERTEXT = "uniform mat4 u_Matrix;\n" +
            "uniform float u_Time;\n" +
            "\n" +
            "attribute vec3 a_Position;  \n" +
            "attribute float a_Alpha;\n" +
            "attribute float a_ParticleStartTime;\n" +
            "attribute float a_PointSize;\n" +
            "varying float v_Alpha;\n" +
            "varying float v_ElapsedTime;\n" +
            "\n" +
            "void main()                    \n" +
            "{                                 \n" +
            "    v_ElapsedTime = u_Time - a_ParticleStartTime;\n" +
            "    float gravityFactor = v_ElapsedTime * v_ElapsedTime / 12.0;\n" +
            "    vec3 currentPosition = vec3(a_Position.x, a_Position.y+gravityFactor,0);" +
            "    gl_Position = u_Matrix * vec4(currentPosition, 1.0);\n" +
            "    gl_PointSize = a_PointSize;\n" +
            "    v_Alpha = a_Alpha;\n" +
            "}\n";

    /**
     * Fragment shader: samples the texture across the point sprite and multiplies all four
     * channels, alpha included, by the particle's alpha, so alpha 0.5 halves both colour and
     * opacity.
     */
    private static final String FRAGMENT = "precision mediump float; \n" +
            "uniform sampler2D u_TextureUnit;\n" +
            " varying float v_Alpha;  \n" +
            "void main()                   \n" +
            "{\n" +
            "    gl_FragColor = texture2D(u_TextureUnit, gl_PointCoord)*v_Alpha;\n" +
            "}\n";
    /**
     * GL texture name from TextureUtils; it stays 0 until onSurfaceCreated runs.
     */
    private int texture;

    private ParticleProgram particleProgram;
    private ParticleRain particleSystem;
    private long globalStartTime;
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();

    @Override
    public void doDraw(@NonNull Object... args) {
        ThemeRenderDispatcher.dispatchDrawFrame(this, args);
    }

    @Override
    public void drawIndependentBg(int pos) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, pos);
    }

    @Override
    public void drawVideoFrame(int currentPts) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, currentPts);
    }

    @Override
    public void onDestroy() {
        if (particleProgram != null) {
            GLES20.glDeleteProgram(particleProgram.getProgramId());
        }
        // Runs even if onSurfaceCreated never did; the name is then 0, which glDeleteTextures
        // ignores.
        GLES20.glDeleteTextures(1, new int[]{texture}, 0);
        super.onDestroy();
    }

    @Override
    public void onDrawFrame(int position) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, position);
    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    @Override
    public void onPlepare(int textureId) {

    }


    @Override
    public void onSurfaceChanged(int width, int height, int offsetX, int offsetY, int realWidth, int realHeight) {

    }

    @Override
    public void onSurfaceCreated() {
        particleProgram = new ParticleProgram(VERTEXT, FRAGMENT);
        particleSystem = new ParticleRain(20);
        globalStartTime = System.currentTimeMillis();
        bitmaps = Collections.singletonList(BitmapUtils.decodeBitmap(AppConfig.assetDir + "/vt_thirteen_particle1" + AppConfig.assetSuffix));
        texture = TextureUtils.loadTexture(bitmaps.get(0));
    }

    @Override
    public void setCurrentMurPts(Long currentMurPts) {
        ThemeRenderDispatcher.dispatchTimestamp(this, currentMurPts);
    }

    @Override
    public void setMatrix(float[] matrix) {
        // Kept for onDrawFrame() and also pushed into the program, which is null until
        // onSurfaceCreated has run.
        this.viewProjectionMatrix = matrix;
        particleProgram.setMatrix(matrix);
    }

    @Override
    public void onDrawFrame(ActionStatus transStatus, int position) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, transStatus, position);
    }

    @Override
    public void onDrawFrame() {
        // Seconds since onSurfaceCreated, so 2500 ms elapsed gives 2.5; the same value drives both
        // the particle update and the draw.
        float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        particleSystem.update(currentTime);
        particleProgram.use();
        particleProgram.drawParticlesTextured(viewProjectionMatrix, currentTime, texture);
        particleSystem.draw(particleProgram);
        particleSystem.reset();
    }
}
