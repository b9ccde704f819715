/*
 * Draws a textured point-sprite particle effect with its own shader pair. onSurfaceCreated builds
 * the shader program, a ParticleEmitter, the start clock and a texture made from one bitmap loaded
 * from the resource directory. Each onDrawFrame turns the time since then into seconds, lets the
 * emitter emit, uploads matrix, time and texture, binds attributes and draws. setMatrix and
 * onDestroy act on the program made in onSurfaceCreated. The remaining overrides hand this
 * renderer to ThemeRenderDispatcher.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday1;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.opengl.particle.RecycleBitmapRender;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;
import app.transition11.ParticleEmitter;
import texture.TextureUtils;
import config.AppConfig;

import java.util.Collections;

public class HDOneDrawer extends RecycleBitmapRender {
    //特效1的顶点着色器
    private final String vertex =
            "uniform mat4 u_Matrix;\n"
                    + "uniform float u_Time;\n\n"
                    + "attribute vec3 a_Position;  \n"
                    + "attribute float a_Paticle;\n"
                    //运动方向
                    + "attribute vec3 a_DirectionVector;\n"
                    //粒子运动开始的时间
                    + "attribute float a_ParticleStartTime;\n"
                    + "attribute float a_PointSize;\n"
                    + "varying float v_ElapsedTime;\n"
                    + "varying float v_Paticle;\n"
                    + "\n"
                    + "void main()                    \n"
                    + "{                                \t  \t  \n"
                    + "    v_Paticle=a_Paticle;\n"
                    //流逝的时间
                    + "    v_ElapsedTime = u_Time - a_ParticleStartTime;\n"
                    + "    float gravityFactor = v_ElapsedTime;\n"
                    //表示粒子现在的位置
                    + "    vec3 currentPosition = a_Position + "
                    + "(a_DirectionVector * v_ElapsedTime);\n"
                    + "    gl_Position = u_Matrix * vec4(currentPosition, 1.0);\n"
                    + "    gl_PointSize = a_PointSize;\n"
                    + "}\n";
    //片段着色器
    private final String fragment =
            "precision mediump float; \n"
                    + "uniform sampler2D u_TextureUnit;\n"
                    + "varying float v_Paticle;\n"
                    + "varying float v_ElapsedTime;     \n"
                    + "void main()                    \n"
                    + "{\n"
                    + "    float x=gl_PointCoord.x-0.5;\n"
                    + "    float y=gl_PointCoord.y-0.5;\n"
                    + "    float nx=(cos(v_ElapsedTime)*x - sin(v_ElapsedTime )"
                    + "* y);\n"
                    + "    float ny = (sin( v_ElapsedTime )*x + cos( v_ElapsedTime "
                    + ")*y);\n"
                    + "    gl_FragColor= texture2D(u_TextureUnit, vec2( nx+0.5,ny"
                    + "+0.5));\n"
                    + "}\n";
    private ParticleProgram particleProgram;
    private int texture;
    private ParticleEmitter particleSystem;
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    /**
     * Wall-clock milliseconds recorded in onSurfaceCreated; the time passed to the emitter and
     * shader is counted from here.
     */
    private long globalStartTime;

    public HDOneDrawer() {

    }

    /**
     * Keeps the matrix for later frames and forwards it to the program at once, so particleProgram
     * must already exist from onSurfaceCreated.
     */
    @Override
    public void setMatrix(float[] matrix) {
        this.viewProjectionMatrix = matrix;
        particleProgram.setMatrix(matrix);
    }

    @Override
    public void onSurfaceChanged(int layId, int glTextureId, int width, int height,
                                 int viewWidth, int viewHeight) {

    }

    /**
     * The order matters: the texture is built from the first and only entry of the singleton
     * bitmaps list, so that list must be filled before createTexture runs.
     */
    @Override
    public void onSurfaceCreated() {
        particleProgram = new ParticleProgram(vertex, fragment);
        particleSystem = new ParticleEmitter(10);
        globalStartTime = System.currentTimeMillis();
        bitmaps = Collections.singletonList(loadBitmap());
        texture =
                TextureUtils.createTexture(bitmaps.get(0));
    }

    public Bitmap loadBitmap() {
        String path =
                AppConfig.resourceDir + "/hd_one_particle" + AppConfig.fileExtension;
        return BitmapUtils.load(path);
    }

    @Override
    public void onDrawFrame() {
        long currentTime = System.currentTimeMillis();
        // Seconds since onSurfaceCreated as a float, so 2500 ms elapsed gives 2.5. The same value
        // goes to the emitter and to the shader uniforms.
        float currentS = (currentTime - globalStartTime) / 1000f;
        particleSystem.emitParticles(currentS);
        // The program is made current before its uniforms are set and the emitter's attributes are
        // bound; only then are the points drawn.
        particleProgram.use();
        particleProgram.setMatrixTimeAndTexture(viewProjectionMatrix, currentS, texture);
        particleSystem.bindAttributes(particleProgram);
        particleSystem.draw();
    }

    @Override
    public void onDestroy() {
        // The program is deleted only if onSurfaceCreated created it. The texture name is deleted
        // in every case, before the parent's cleanup.
        if (particleProgram != null) {
            GLES20.glDeleteProgram(particleProgram.getProgramId());
        }
        GLES20.glDeleteTextures(1, new int[]{texture}, 0);
        super.onDestroy();
    }

    @Override

    public void onPlepare(int layId) {

    }

    /**
     * This and the following overrides hold no logic of their own: each passes this renderer and
     * its arguments to the matching ThemeRenderDispatcher method.
     */
    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    @Override

    public void onDrawFrame(ActionStatus actionStatus, int layId) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, actionStatus, layId);
    }

    @Override

    public void drawIndependentBg(int layId) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, layId);
    }

    @Override

    public void drawVideoFrame(int layId) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, layId);
    }

    @Override

    public void onDrawFrame(int layId) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, layId);
    }

    @Override
    public void setCurrentMurPts(Long murRuntime) {
        ThemeRenderDispatcher.dispatchTimestamp(this, murRuntime);
    }

    @Override

    public void doDraw(@NonNull Object... params) {
        ThemeRenderDispatcher.dispatchDrawFrame(this, params);
    }
}
