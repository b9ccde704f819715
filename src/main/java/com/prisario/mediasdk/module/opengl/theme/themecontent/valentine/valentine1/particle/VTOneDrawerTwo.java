/*
 * Draws a second particle layer of six point sprites, all with one texture that spins as it drifts
 * in a straight line. The constructor builds the shader program and the particle system.
 * init(bitmap) sets the time base and uploads the texture, so it must run before the first
 * onDrawFrame. Each frame advances the particles, sets the matrix, time and texture uniforms,
 * binds the attributes and draws. The other draw and timing callbacks are handed to
 * ThemeRenderDispatcher along with this renderer.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine1.particle;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.IParticleRender;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;

import texture.TextureUtils;

public class VTOneDrawerTwo implements IParticleRender {
    private VTOneParticleSystemTwo particleSystem;
    private ParticleProgram particleProgram;
    /**
     * Starts as the matrix from MatrixUtils.getOriginalMatrix() and is replaced by setMatrix.
     */
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    /**
     * Set in init. Frame times, and with them the particle start times, are seconds measured from
     * this point.
     */
    private long globalStartTime;
    /**
     * The single GL texture id from init. It is passed to setUniforms each frame and deleted in
     * onDestroy.
     */
    private int texture;
    /**
     * Vertex shader. The point moves only along a_DirectionVector times its elapsed time, so its
     * path is a straight line and y gets no extra offset.
     */
    private final String vertex = "" +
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
     * Fragment shader. It turns the point sprite's coordinates about its centre by the elapsed
     * time in radians and samples the single texture at the turned position.
     */
    private final String fragment = "" +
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

    public VTOneDrawerTwo() {
        particleProgram = new ParticleProgram(vertex, fragment);
        // Six particles. The system spawns one per frame until all six exist, then ages and
        // respawns them in place.
        particleSystem = new VTOneParticleSystemTwo(6);
    }

    @Override
    public void onPlepare(int i) {
    }

    @Override
    public void onSurfaceCreated() {
    }

    @Override
    public void onSurfaceChanged(int width, int height, int windowWidth, int windowHeight, int videoWidth, int videoHeight) {

    }

    @Override
    public void setMatrix(float[] matrix) {
        this.viewProjectionMatrix = matrix;
        particleProgram.setMatrix(matrix);
    }

    @Override
    public void setAllowRecycle(boolean allowRecycle) {

    }

    /**
     * The texture is loaded from the caller's bitmap here and not in onSurfaceCreated, which does
     * nothing in this class.
     */
    public void init(Bitmap bitmap) {
        globalStartTime = System.currentTimeMillis();
        texture = TextureUtils.loadTexture(bitmap, -1);
    }

    @Override
    public void setCurrentMurPts(Long aLong) {
        ThemeRenderDispatcher.dispatchTimestamp(this, aLong);
    }

    @Override
    public void doDraw(@NonNull Object... objects) {
        ThemeRenderDispatcher.dispatchDrawFrame(this, objects);
    }

    @Override
    public void onDrawFrame() {
        // Seconds since init. This value becomes the start time of any particle spawned this
        // frame, and it is also the shader's u_Time.
        float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        particleSystem.updateParticles(currentTime);
        particleProgram.useProgram();
        // Unlike the first drawer, the texture is passed to ParticleProgram.setUniforms rather
        // than bound by this class.
        particleProgram.setUniforms(viewProjectionMatrix, currentTime, texture);
        particleSystem.bindAttributes(particleProgram);
        particleSystem.draw();
    }

    @Override
    public void drawVideoFrame(int i) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, i);
    }

    @Override
    public void drawIndependentBg(int i) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, i);
    }

    @Override
    public void onDrawFrame(ActionStatus actionStatus, int i) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, actionStatus, i);
    }

    @Override
    public void onDrawFrame(int i) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, i);
    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    @Override
    public void onDestroy() {
        if (particleProgram != null) {
            GLES20.glDeleteProgram(particleProgram.getProgram());
        }
        // glDeleteTextures takes an array, so the single id is wrapped in a one-element array.
        int[] textures = new int[1];
        textures[0] = texture;
        GLES20.glDeleteTextures(textures.length, textures, 0);
    }
}
