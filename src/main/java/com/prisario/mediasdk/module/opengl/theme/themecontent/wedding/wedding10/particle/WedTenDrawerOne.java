/*
 * Renders a point-sprite particle effect from a single texture. Each particle moves in a straight
 * line from its start position along its direction vector, and its sprite's texture turns by the
 * particle's age in radians. init sets the time origin and loads the texture, and each
 * onDrawFrame() call emits particles for the elapsed seconds, sets the matrix, time and texture
 * uniforms, then binds the particle data and draws. The other draw and status callbacks pass this
 * drawer to ThemeRenderDispatcher, and setMatrix replaces the view-projection matrix used on later
 * frames.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.wedding.wedding10.particle;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import app.transition11.ParticleEmitter;
import com.prisario.mediasdk.module.opengl.particle.IParticleRender;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;

import texture.TextureUtils;

public class WedTenDrawerOne implements IParticleRender {
    /**
     * A particle's age is u_Time minus its start time, and its position is a_Position plus
     * a_DirectionVector times that age, so a direction of (1,0,0) moves it one unit per second.
     */
    private final String vertex = "uniform mat4 u_Matrix;\n" +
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
    // Rotates each point sprite by its elapsed time.
    private final String fragment = "precision mediump float; \n" +
            "uniform sampler2D u_TextureUnit;\n" +
            "varying float v_ElapsedTime;     \n" +
            "void main()                    \n" +
            "{\n" +
            "    float x=gl_PointCoord.x-0.5;\n" +
            "    float y=gl_PointCoord.y-0.5;\n" +
            "    float nx=(cos(v_ElapsedTime)*x - sin(v_ElapsedTime )* y);\n" +
            "    float ny = (sin( v_ElapsedTime )*x + cos( v_ElapsedTime )*y);\n" +
            "    gl_FragColor=texture2D(u_TextureUnit, vec2( nx+0.5,ny+0.5));\n" +
            "}\n";
    /**
     * Emitter holds the particle data and program holds the shaders; both are created once in the
     * constructor.
     */
    private ParticleEmitter particleSystem;
    private ParticleProgram particleProgram;
    /**
     * GL texture name set by init and deleted in onDestroy.
     */
    private int texture;
    /**
     * Wall-clock milliseconds at init, the zero point for u_Time.
     */
    private long globalStartTime;

    /**
     * Matrix used on each frame until setMatrix supplies another.
     */
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();

    public WedTenDrawerOne() {
        particleProgram = new ParticleProgram(vertex, fragment);
        particleSystem = new ParticleEmitter(6);
    }

    @Override
    public void doDraw(@NonNull Object... params) {
        ThemeRenderDispatcher.dispatchDrawFrame(this, params);
    }

    @Override
    public void drawIndependentBg(int viewWidth) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, viewWidth);
    }

    @Override
    public void drawVideoFrame(int currentFrame) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, currentFrame);
    }

    /**
     * Must run before the first onDrawFrame(), which relies on the time origin and texture set
     * here.
     */
    public void init(Bitmap bitmap) {
        globalStartTime = System.currentTimeMillis();
        texture = TextureUtils.loadTexture(bitmap, -1);
    }

    @Override
    public void onDestroy() {
        if (particleProgram != null)
            GLES20.glDeleteProgram(particleProgram.getProgramId());
        // The texture is deleted even when the program is null.
        GLES20.glDeleteTextures(1, new int[]{texture}, 0);
    }

    @Override
    public void onDrawFrame(int frame) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, frame);
    }

    @Override
    public void onDrawFrame(ActionStatus status, int currentFrame) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, status, currentFrame);

    }

    @Override
    public void onDrawFrame() {
        // Seconds since init as a float: 2500 ms after init gives u_Time = 2.5, so a particle
        // started at 1.0 is 1.5 s old and its sprite has turned 1.5 radians.
        float elapsedTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        particleSystem.emitParticles(elapsedTime);
        // The program is made current before its uniforms are set and the particle data is bound,
        // since GL uniforms and attribute bindings apply to the program in use.
        particleProgram.useProgram();
        particleProgram.setMatrixTimeAndTexture(viewProjectionMatrix, elapsedTime, texture);
        particleSystem.bindData(particleProgram);
        particleSystem.draw();
    }

    @Override
    public void onPlepare(int viewWidth) {

    }

    @Override
    public void onSurfaceChanged(int glWidth, int glHeight, int imageWidth, int imageHeight, int shortWidth, int shortHeight) {

    }

    @Override
    public void onSurfaceCreated() {

    }

    @Override
    public void setAllowRecycle(boolean allowRecycle) {

    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    @Override
    public void setCurrentMurPts(Long murPts) {
        ThemeRenderDispatcher.dispatchTimestamp(this, murPts);

    }

    @Override
    public void setMatrix(float[] viewProjectionMatrix) {
        // The caller's array is kept by reference, so later changes to it reach onDrawFrame(), and
        // it is also passed to the program right away.
        this.viewProjectionMatrix = viewProjectionMatrix;
        particleProgram.setMatrix(viewProjectionMatrix);
    }
}
