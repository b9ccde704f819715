/*
 * Draws a birthday-theme overlay of textured point sprites. onSurfaceCreated builds the shader
 * program, an eight-slot ParticleEmitter, the start clock and one texture from a single decoded
 * bitmap. The parameterless onDrawFrame then emits, binds and draws particles using the seconds
 * elapsed since that start. Every other render hook is forwarded to ThemeRenderDispatcher with
 * this instance. setMatrix and onDrawFrame use objects created in onSurfaceCreated, so that call
 * must come first.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday19;

import android.opengl.GLES20;

import androidx.annotation.NonNull;

import config.AppConfig;
import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.RecycleBitmapRender;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;
import app.transition11.ParticleEmitter;
import texture.TextureUtils;

import java.util.Collections;

/**
 * 生日主题  19号模板
 */
public class BDNineteenDrawer extends RecycleBitmapRender {
    /**
     * Moves each particle in a straight line: its position is a_Position plus a_DirectionVector
     * times the seconds since its own start time. For example, a particle started at 1.0 s with
     * direction (0.2, 0, 0) sits 0.3 units right of a_Position at u_Time 2.5. The elapsed time is
     * also passed on to the fragment stage.
     */
    private final String vertex =
            "uniform mat4 u_Matrix;\n" +
                    "uniform float u_Time;\n" +

                    "\n" +
                    "attribute vec3 a_Position;  \n" +
                    "attribute vec3 a_DirectionVector;\n" +
                    "attribute float a_ParticleStartTime;\n" +
                    "attribute float a_PointSize;\n" +
                    "varying float v_ElapsedTime;\n" +
                    "\n" +
                    "void main()                    \n" +
                    "{                                \t  \t  \n" +
                    "    v_ElapsedTime = u_Time - a_ParticleStartTime;\n" +
                    "    float gravityFactor = v_ElapsedTime;\n" +
                    "    vec3 currentPosition = a_Position + (a_DirectionVector * v_ElapsedTime);\n" +
                    "    gl_Position = u_Matrix * vec4(currentPosition, 1.0);\n" +
                    "    gl_PointSize = a_PointSize;\n" +
                    "}\n";
    /**
     * Spins each sprite by rotating its point coordinate about the centre (0.5, 0.5) by an angle
     * equal to the elapsed seconds in radians, so one full turn takes about 6.28 seconds.
     */
    private final String fragment =
            "precision mediump float; \n" +
                    "uniform sampler2D u_TextureUnit;\n" +
                    "varying float v_ElapsedTime;     \n" +
                    "void main()                    \n" +
                    "{\n" +
                    "    float x=gl_PointCoord.x-0.5;\n" +
                    "    float y=gl_PointCoord.y-0.5;\n" +
                    "    float nx=(cos(v_ElapsedTime)*x - sin(v_ElapsedTime )* y);\n" +
                    "    float ny = (sin( v_ElapsedTime )*x + cos( v_ElapsedTime )*y);\n" +
                    "    gl_FragColor= texture2D(u_TextureUnit, vec2( nx+0.5,ny+0.5));\n" +
                    "}\n";
    private ParticleProgram particleProgram;
    private ParticleEmitter particleSystem;
    private long globalStartTime;
    private int texture;
    /**
     * Starts as the matrix MatrixUtils.getOriginalMatrix returns and is replaced by the array
     * passed to setMatrix; onDrawFrame uploads it every frame.
     */
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();

    @Override
    public void onSurfaceCreated() {
        particleProgram = new ParticleProgram(vertex, fragment);
        particleSystem = new ParticleEmitter(8);
        // Zero point of the shader clock: u_Time in onDrawFrame is the seconds elapsed since this
        // moment.
        globalStartTime = System.currentTimeMillis();
        // The decoded bitmap is stored in the inherited bitmaps list as its single entry, and that
        // entry becomes the only texture this drawer samples.
        bitmaps = Collections.singletonList(BitmapUtils.decodeBitmap(AppConfig.resourceDir + "/bd_nineteen_particle1" + AppConfig.fileExtension));
        texture = TextureUtils.createTexture(bitmaps.get(0));
    }

    @Override
    public void onSurfaceChanged(int width, int height, int screenW, int screenH, int rotation, int videoHeight) {
    }

    @Override
    public void onDestroy() {
        if (particleProgram != null) GLES20.glDeleteProgram(particleProgram.getProgramId());
        // If onSurfaceCreated never ran, the id passed is the field's default 0, which GL ignores
        // on delete.
        GLES20.glDeleteTextures(1, new int[]{texture}, 0);
        super.onDestroy();
    }

    @Override
    public void onPlepare(int index) {

    }

    @Override
    public void setCurrentMurPts(Long timestamp) {
        ThemeRenderDispatcher.dispatchTimestamp(this, timestamp);
    }

    @Override
    public void drawVideoFrame(int soTextureId) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, soTextureId);
    }

    @Override
    public void drawIndependentBg(int soTextureId) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, soTextureId);
    }

    @Override
    public void setMatrix(float[] matrix) {
        // Kept so onDrawFrame can re-upload it each frame; particleProgram must already exist, so
        // this only works after onSurfaceCreated.
        viewProjectionMatrix = matrix;
        particleProgram.setMatrix(matrix);
    }

    @Override
    public void doDraw(@NonNull Object... args) {
        ThemeRenderDispatcher.dispatchDrawFrame(this, args);
    }

    @Override
    public void onDrawFrame(ActionStatus currentStatus, int videoHeight) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, currentStatus, videoHeight);
    }

    @Override
    public void onDrawFrame(int frameIndex) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, frameIndex);
    }

    @Override
    public void onDrawFrame() {
        // Elapsed wall-clock time in seconds, e.g. 2500 ms since onSurfaceCreated gives 2.5, used
        // both for emitting and as u_Time.
        final float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        particleSystem.emitParticles(currentTime);
        // The program is made current before its uniforms are set and the particle attributes are
        // bound, because GL uniform uploads and draws apply to the current program.
        particleProgram.useProgram();
        particleProgram.setMatrixTimeAndTexture(viewProjectionMatrix, currentTime, texture);
        particleSystem.bindData(particleProgram);
        particleSystem.draw();
    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }
}
