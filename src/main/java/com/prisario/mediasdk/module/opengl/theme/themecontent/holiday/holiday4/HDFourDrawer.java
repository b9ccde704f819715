/*
 * Renders a spinning-sprite particle effect with a custom shader pair, driven by wall-clock time.
 * onSurfaceCreated compiles the program, creates the emitter, records the start time and uploads
 * one particle texture. Each onDrawFrame emits particles, sets the matrix, time and texture
 * uniforms, binds the particle data and draws. The remaining overrides forward to
 * ThemeRenderDispatcher, apart from the empty onSurfaceChanged and onPlepare. onSurfaceCreated
 * must run before onDrawFrame or setMatrix, since both dereference particleProgram, and
 * particleSystem is also used by onDrawFrame.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday4;

import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.opengl.particle.RecycleBitmapRender;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;
import app.transition11.ParticleEmitter;
import config.AppConfig;
import texture.TextureUtils;

import java.util.Collections;

public class HDFourDrawer extends RecycleBitmapRender {
    private ParticleEmitter particleSystem;
    private ParticleProgram particleProgram;
    /**
     * Milliseconds at surface creation, so particle time restarts from 0 whenever the surface is
     * created again.
     */
    private long globalStartTime;
    /**
     * Starts as the matrix from MatrixUtils.getOriginalMatrix until setMatrix replaces it.
     */
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    private int texture;
    /**
     * Each particle moves in a straight line from a_Position along a_DirectionVector, scaled by
     * seconds since its start time. For example, direction (0,-0.5,0) after 2 s gives an offset of
     * 1 unit downward.
     */
    private final String vertex = "uniform mat4 u_Matrix;\n" +
            "uniform float u_Time;\n" +
            "\n" +
            "attribute vec3 a_Position;  \n" +
            "attribute float a_Paticle;\n" +
            "attribute vec3 a_DirectionVector;\n" +
            "attribute float a_ParticleStartTime;\n" +
            "attribute float a_PointSize;\n" +
            "varying float v_ElapsedTime;\n" +
            "varying float v_Paticle;\n" +
            "\n" +
            "void main()                    \n" +
            "{                                \t  \t  \n" +
            "    v_Paticle=a_Paticle;\n" +
            "    v_ElapsedTime = u_Time - a_ParticleStartTime;\n" +
            "    float gravityFactor = v_ElapsedTime;\n" +
            "    vec3 currentPosition = a_Position + (a_DirectionVector * v_ElapsedTime);\n" +
            "    gl_Position = u_Matrix * vec4(currentPosition, 1.0);\n" +
            "    gl_PointSize = a_PointSize;\n" +
            "}\n";

    /**
     * Rotates the point-sprite coordinate about the sprite centre by the elapsed time in radians
     * before sampling, so a sprite turns once roughly every 6.28 s.
     */
    private final String fragment = "precision mediump float; \n" +
            "uniform sampler2D u_TextureUnit;\n" +
            "varying float v_Paticle;\n" +
            "varying float v_ElapsedTime;     \n" +
            "void main()                    \n" +
            "{\n" +
            "    float x=gl_PointCoord.x-0.5;\n" +
            "    float y=gl_PointCoord.y-0.5;\n" +
            "    float nx=(cos(v_ElapsedTime)*x - sin(v_ElapsedTime )* y);\n" +
            "    float ny = (sin( v_ElapsedTime )*x + cos( v_ElapsedTime )*y);\n" +
            "    gl_FragColor= texture2D(u_TextureUnit, vec2( nx+0.5,ny+0.5));\n" +
            "}\n";
    @Override
    public void onSurfaceChanged(int width, int height, int mTextureId, int mIndex, int mNextVideoId, int mNextIndex) {
    }

    @Override
    public void onDrawFrame() {
        // Elapsed time in seconds, so 1500 ms becomes 1.5. The same value feeds the emitter and
        // the u_Time uniform.
        float time=(System.currentTimeMillis()-globalStartTime)/1000f;
        particleSystem.emitParticles(time);
        // The program must be in use before its uniforms are set and its attributes bound.
        particleProgram.useProgram();
        particleProgram.setUniforms(viewProjectionMatrix,time,texture);
        particleSystem.bindData(particleProgram);
        particleSystem.draw();
    }

    @Override
    public void onSurfaceCreated() {
        particleProgram = new ParticleProgram(vertex,fragment);
        particleSystem = new ParticleEmitter(6);
        globalStartTime = System.currentTimeMillis();
        // The assignment inside the expression stores a one-element list in the inherited bitmaps
        // field. Its only bitmap, read from AppConfig.resourcePath plus a name and
        // AppConfig.resourceSuffix, is uploaded as the texture.
        texture = TextureUtils.loadTexture((bitmaps = Collections.singletonList(BitmapUtils.decodeBitmap(AppConfig.resourcePath+"/hd_four_particle"+AppConfig.resourceSuffix))).get(0));
    }

    @Override
    public void onPlepare(int index) {
    }

    @Override
    public void setCurrentMurPts(Long aLong) {
        // This and the following draw and status overrides delegate to ThemeRenderDispatcher with
        // this renderer as the first argument.
        ThemeRenderDispatcher.dispatchTimestamp(this, aLong);
    }
    @Override
    public void setMatrix(float[] matrix){
        // This keeps the caller's array reference rather than a copy, so later changes to it
        // affect what the program receives.
        viewProjectionMatrix = matrix;    
        particleProgram.setMatrix(viewProjectionMatrix);
    }

    @Override
    public void doDraw(@NonNull Object... objects) {
        ThemeRenderDispatcher.dispatchDrawFrame(this,objects);
    }

    @Override
    public void drawIndependentBg(int videoIndex) {
        ThemeRenderDispatcher.dispatchIndependentBg(this,videoIndex);
    }

    @Override
    public void drawVideoFrame(int videoIndex) {
        ThemeRenderDispatcher.dispatchVideoFrame(this,videoIndex);
    }

    @Override
    public void onDrawFrame(int videoIndex) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this,videoIndex);
    }
    @Override
    public void onDrawFrame(ActionStatus status, int videoIndex) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this,status,videoIndex);
    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    @Override
    public void onDestroy() {
        // The program is deleted only if it was created. The texture is deleted regardless, and an
        // id of 0 from a never-created surface is ignored by glDeleteTextures.
        if(particleProgram != null)
            GLES20.glDeleteProgram(particleProgram.getProgram());
        GLES20.glDeleteTextures(1,new int[]{texture},0);
        super.onDestroy();
    }

}
