/*
 * Draws a 40-particle spark effect with one point-sprite texture, timed by wall-clock seconds
 * since the GL surface was created. onSurfaceCreated compiles the shaders, creates the particle
 * system and loads the texture. It must run on the GL thread before setMatrix or onDrawFrame,
 * which use what it makes. The no-argument onDrawFrame updates the particles, uploads matrix, time
 * and texture, binds attributes and draws. Most other render callbacks are forwarded to
 * ThemeRenderDispatcher.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.celebration.celebration8;

import android.opengl.GLES20;

import androidx.annotation.NonNull;

import config.AppConfig;
import app.effects.SparkParticles;
import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.RecycleBitmapRender;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;
import texture.TextureUtils;

import java.util.Collections;

public class CDEightDrawer extends RecycleBitmapRender {
    /**
     * Millisecond mark taken in onSurfaceCreated. Motion follows real elapsed time rather than the
     * number of frames drawn.
     */
    private long globalStartTime;
    private ParticleProgram particleProgram;
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    private SparkParticles particleSystem;
    private int texture;

    /**
     * Each particle's y grows by the square of its age divided by 18, so at 3 seconds old it is
     * shifted by 9/18 = 0.5. x is kept and z is forced to 0 before the matrix is applied.
     */
    private final static String VERTEXT =
            // 矩阵
            "uniform mat4 u_Matrix;\n"
                    // 时间（以秒为单位）
                    + "uniform float u_Time;\n"
                    + "\n"
                    // 位置
                    + "attribute vec3 a_Position;  \n"
                    // 透明度
                    + "attribute float a_Alpha;\n"
                    // 粒子开始时间
                    + "attribute float a_ParticleStartTime;\n"
                    // 点大小
                    + "attribute float a_PointSize;\n"
                    + "varying float v_Alpha;\n"
                    + "varying float v_ElapsedTime;\n"
                    + "\n"
                    + "void main()                    \n"
                    + "{                                 \n"
                    // 计算从创建开始经过的时间
                    + "    v_ElapsedTime = u_Time - a_ParticleStartTime;\n"
                    // 计算重力，使粒子抛物运动
                    + "    float gravityFactor = v_ElapsedTime * v_ElapsedTime / 18.0;\n"
                    // 更新粒子位置
                    + "    vec3 currentPosition = vec3(a_Position.x, a_Position.y+gravityFactor,0);"
                    // 应用矩阵变换
                    + "    gl_Position = u_Matrix * vec4(currentPosition, 1.0);\n"
                    // 粒子大小
                    + "    gl_PointSize = a_PointSize;\n"
                    + "    v_Alpha = a_Alpha;\n"
                    + "}\n";

    /**
     * Samples the sprite at gl_PointCoord and scales all four channels, colour and alpha, by the
     * particle's alpha.
     */
    private final static String FRAGMENT =
            "precision mediump float; \n"
                    + "uniform sampler2D u_TextureUnit;\n"
                    + " varying float v_Alpha;  \n"
                    + "void main()                   \n"
                    + "{\n"
                    + "    gl_FragColor = texture2D(u_TextureUnit, gl_PointCoord)*v_Alpha;\n"
                    + "}\n";

    @Override
    public void doDraw(@NonNull Object... args) {
        ThemeRenderDispatcher.dispatchDrawFrame(this, args);
    }

    @Override
    public void drawIndependentBg(int status) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, status);
    }

    @Override
    public void drawVideoFrame(int codecType) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, codecType);
    }

    @Override
    public void onDestroy() {
        // The program is deleted only if it was created. If onSurfaceCreated never ran, the
        // texture handle is still 0, which glDeleteTextures ignores.
        if (null != particleProgram) {
            GLES20.glDeleteProgram(particleProgram.getProgram());
        }
        GLES20.glDeleteTextures(1, new int[]{texture}, 0);
        super.onDestroy();
    }

    @Override
    public void onDrawFrame(int status) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, status);
    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    @Override
    public void onPlepare(int index) {
    }

    @Override
    public void onSurfaceChanged(int format, int width, int height, int minWidth, int minHeight, int windowDimen) {

    }

    @Override
    public void onSurfaceCreated() {
        particleProgram = new ParticleProgram(VERTEXT, FRAGMENT);
        particleSystem = new SparkParticles(40);
        // Resetting the start here makes particle time begin at zero each time the surface is
        // recreated.
        globalStartTime = System.currentTimeMillis();
        // The one particle bitmap is kept in the inherited bitmaps list and uploaded as the only
        // texture the shader samples.
        bitmaps = Collections.singletonList(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/cd_eight_particle1" + AppConfig.fileExtension));
        texture = TextureUtils.loadTexture(bitmaps.get(0));
    }

    @Override
    public void setCurrentMurPts(Long pts) {
        ThemeRenderDispatcher.dispatchTimestamp(this, pts);
    }

    @Override
    public void setMatrix(float[] matrix) {
        // Keeps the matrix for later frames and pushes it into the program now, so particleProgram
        // must already exist.
        viewProjectionMatrix = matrix;
        particleProgram.setMatrix(viewProjectionMatrix);
    }

    @Override
    public void onDrawFrame(ActionStatus status, int index) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, status, index);
    }

    @Override
    public void onDrawFrame() {
        // Elapsed seconds as a float; for example, 2500 ms gives 2.5. The same value drives the
        // particle update and the shader's u_Time, so both use one clock.
        final float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        particleSystem.update(currentTime);
        particleProgram.useProgram();
        particleProgram.setMatrixTimeAndTexture(viewProjectionMatrix, currentTime, texture);
        particleSystem.bindAttributes(particleProgram);
        particleSystem.draw();
    }
}
