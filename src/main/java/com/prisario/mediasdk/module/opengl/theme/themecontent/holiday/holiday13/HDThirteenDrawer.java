/*
 * Renders a point-sprite particle effect with OpenGL ES 2.0. onSurfaceCreated compiles the shader
 * pair, creates a 12-slot ThirteenParticleSystem, uploads two bitmaps as textures and looks up
 * their sampler uniforms and the a_Paticle attribute. Each onDrawFrame turns wall-clock time since
 * creation into seconds, advances the particle system, binds both textures to units 3 and 4, sets
 * matrix and time, and draws. The remaining overrides forward to ThemeRenderDispatcher with this
 * renderer. onSurfaceCreated must run before onDrawFrame or setMatrix, since both use the program
 * it creates.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday13;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import config.AppConfig;
import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.RecycleBitmapRender;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;
import texture.TextureUtils;

import java.util.Arrays;

public class HDThirteenDrawer extends RecycleBitmapRender {
    /**
     * Must match the attribute name in the vertex shader below; onSurfaceCreated looks up its
     * location by this name.
     */
    private static final String A_PARTICLE = "a_Paticle";
    /**
     * Each point starts at a_Position and moves along a_DirectionVector by its age in seconds,
     * u_Time minus a_ParticleStartTime; for example a direction x of 0.5 at age 2.0 shifts it 1.0
     * unit before u_Matrix is applied. The age is passed on so the fragment stage can use it.
     */
    private final String vertex = "uniform mat4 u_Matrix;\n" +
            "uniform float u_Time;\n" +
            "\n" +
            "attribute vec3 a_Position;  \n" +
            "attribute vec3 a_Color;\n" +
            "attribute float a_Paticle;\n" +
            "attribute vec3 a_DirectionVector;\n" +
            "attribute float a_ParticleStartTime;\n" +
            "attribute float a_PointSize;\n" +
            "varying vec3 v_Color;\n" +
            "varying float v_ElapsedTime;\n" +
            "varying float v_Paticle;\n" +
            "\n" +
            "void main()                    \n" +
            "{                                \t  \t  \n" +
            "    v_Color = a_Color;\n" +
            "    v_Paticle=a_Paticle;\n" +
            "    v_ElapsedTime = u_Time - a_ParticleStartTime;\n" +
            "    float gravityFactor = v_ElapsedTime;\n" +
            "    vec3 currentPosition = a_Position + (a_DirectionVector * v_ElapsedTime);\n" +
            "    gl_Position = u_Matrix * vec4(currentPosition, 1.0);\n" +
            "    gl_PointSize = a_PointSize;\n" +
            "}\n";
    /**
     * Rotates the sprite's point coordinate about its centre by the age in radians, then samples
     * u_Texture2 when v_Paticle is 0.0 and u_Texture3 when it is 1.0, tinted by v_Color; the
     * particle system writes that selector as 0 or 1.
     */
    private final String fragment =
            "precision mediump float; \n" +
                    "uniform sampler2D u_Texture2;\n" +
                    "uniform sampler2D u_Texture3;\n" +
                    "varying float v_Paticle;\n" +
                    "varying vec3 v_Color;\n" +
                    "varying float v_ElapsedTime;     \n" +
                    "void main()                    \n" +
                    "{\n" +
                    "    float x=gl_PointCoord.x-0.5;\n" +
                    "    float y=gl_PointCoord.y-0.5;\n" +
                    "    float nx=(cos(v_ElapsedTime)*x - sin(v_ElapsedTime )* y);\n" +
                    "    float ny = (sin( v_ElapsedTime )*x + cos( v_ElapsedTime )*y);\n" +
                    "   if(v_Paticle==0.0){\n" +
                    "       gl_FragColor=vec4(v_Color, 1.0) * texture2D(u_Texture2, vec2( nx+0.5,ny+0.5));\n" +
                    "    }else if(v_Paticle==1.0){\n" +
                    "        gl_FragColor=vec4(v_Color, 1.0) * texture2D(u_Texture3, vec2( nx+0.5,ny+0.5));\n" +
                    "    }\n" +
                    "}\n";

    private ParticleProgram particleProgram;
    private ThirteenParticleSystem particleSystem;
    private long globalStartTime;
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    /**
     * Texture names, -1 until loaded; the bind and unbind loops stop at the first -1, so nothing
     * is bound before onSurfaceCreated or after onDestroy.
     */
    private int[] textures = new int[]{-1, -1};
    /**
     * Uniform locations for u_Texture2 and u_Texture3, in the same order as textures.
     */
    private int[] textureLocations = new int[]{-1, -1};
    private int particleLocation;

    /**
     * Binds texture i to unit 3 + i and points sampler i at that unit, so the first bitmap goes to
     * unit 3 and u_Texture2, the second to unit 4 and u_Texture3; it runs after use() so
     * glUniform1i targets this program.
     */
    protected void onDrawPreview() {
        for (int i = 0; i < textures.length && textures[i] != -1; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(textureLocations[i], 3 + i);
        }
    }

    /**
     * Unbinds the units bound by onDrawPreview and leaves unit 0 active for whatever draws next.
     */
    protected void onDrawAfter() {
        for (int i = 0; i < textures.length && textures[i] != -1; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height, int fitXWidth, int fitYHeight, int fitXX, int fitYY) {

    }

    @Override
    public void onSurfaceCreated() {
        // The program has to exist before the uniform and attribute lookups at the end of this
        // method.
        particleProgram = new ParticleProgram(vertex, fragment);
        // Twelve particle slots; the system fills them one per frame before it starts recycling.
        particleSystem = new ThirteenParticleSystem(12);
        globalStartTime = System.currentTimeMillis();
        Bitmap bitmap1 = BitmapUtils.decodeFile(AppConfig.resourceDir + "/bd_thirteen_particle1" + AppConfig.imageSuffix);
        Bitmap bitmap2 = BitmapUtils.decodeFile(AppConfig.resourceDir + "/bd_thirteen_particle2" + AppConfig.imageSuffix);
        bitmaps = Arrays.asList(bitmap1, bitmap2);
        textures[0] = TextureUtils.loadTexture(bitmaps.get(0));
        textures[1] = TextureUtils.loadTexture(bitmaps.get(1));

        // i + 2 yields the sampler names u_Texture2 and u_Texture3 used in the fragment shader.
        for (int i = 0; i < textureLocations.length; i++) {
            textureLocations[i] = GLES20.glGetUniformLocation(particleProgram.getProgram(),
                    "u_Texture" + (i + 2));

        }
        particleLocation = GLES20.glGetAttribLocation(particleProgram.getProgram(), A_PARTICLE);
    }

    @Override
    public void onDrawFrame() {
        // Seconds since onSurfaceCreated, e.g. 2500 ms gives 2.5; the same value becomes the start
        // time of particles spawned now and u_Time, so a new particle's age starts at 0.
        float elapsed = (System.currentTimeMillis() - globalStartTime) / 1000.0f;
        particleSystem.update(elapsed);
        // The program is made current before textures and uniforms are set, and the particle data
        // is updated before drawing so this frame's spawns appear.
        particleProgram.use();
        onDrawPreview();
        particleProgram.setMatrixAndTime(viewProjectionMatrix, elapsed);
        particleSystem.draw(particleProgram, particleLocation);
        particleSystem.finish();
        onDrawAfter();
    }

    @Override
    public void onDestroy() {
        // Guards a destroy that arrives before onSurfaceCreated.
        if (particleProgram != null) {
            GLES20.glDeleteProgram(particleProgram.getProgram());
        }
        GLES20.glDeleteTextures(textures.length, textures, 0);
        // Reset to -1 so any later onDrawPreview or onDrawAfter skips the deleted names.
        for (int i = 0; i < textures.length; i++) textures[i] = -1;
        super.onDestroy();
    }

    @Override
    public void doDraw(@NonNull Object... args) {
        // Like the overrides below, this only forwards to ThemeRenderDispatcher with this
        // renderer.
        ThemeRenderDispatcher.dispatchDrawFrame(this, args);
    }

    @Override
    public void drawIndependentBg(int bgColor) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, bgColor);
    }

    @Override
    public void drawVideoFrame(int textureId) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, textureId);
    }

    @Override
    public void setCurrentMurPts(Long pts) {
        ThemeRenderDispatcher.dispatchTimestamp(this, pts);
    }

    @Override
    public void onDrawFrame(int frameCount) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, frameCount);
    }

    @Override
    public void onDrawFrame(ActionStatus actionStatus, int textureId) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, actionStatus, textureId);
    }

    @Override
    public void onPlepare(int frameCount) {

    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    @Override
    public void setMatrix(float[] matrix) {
        this.viewProjectionMatrix = matrix;
        // Needs onSurfaceCreated to have run, since particleProgram is created there; onDrawFrame
        // also reapplies the stored matrix every frame.
        particleProgram.setViewProjection(viewProjectionMatrix);
    }
}
