/*
 * Renders a small particle effect with its own GL program: six particles, one texture, and a
 * shader pair that moves each particle along its direction over time and spins its point sprite.
 * onSurfaceCreated compiles the program, creates the particle system, records the start time,
 * loads the texture and looks up the shader locations. onDrawFrame then updates the particles with
 * the seconds elapsed since that start, binds the texture, uploads matrix and time, binds the
 * attributes and draws. The other overrides hand draw calls, timestamps and status queries to
 * ThemeRenderDispatcher, and onDestroy deletes the program and texture and marks the texture slots
 * as -1.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.love.love4;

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

import java.util.Collections;

public class LoveFourDrawer extends RecycleBitmapRender {

    /**
     * This must match the attribute name in the vertex shader below; otherwise the lookup in
     * onSurfaceCreated returns -1.
     */
    private final static String A_PARTICLE = "a_Paticle";

    private ParticleProgram particleProgram;
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    /**
     * Wall-clock milliseconds taken at surface creation; the elapsed time in onDrawFrame counts
     * from here.
     */
    private long globalStartTime;

    private LoveParticleSystem particleSystem;

    /**
     * One texture handle per sampler; textureLocations holds the matching u_TextureN uniform
     * location at the same index.
     */
    private int[] textures = new int[1];
    private int[] textureLocations = new int[1];

    private int particleLocation;

    /**
     * Position is a_Position plus a_DirectionVector times the seconds since the particle's start
     * time, so a particle reset at time t starts from its base position. For example, direction
     * (0.5, -1) after 2 s moves it by (1, -2).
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
     * Each point-sprite coordinate is rotated about the sprite's centre by the elapsed time in
     * radians before sampling, so the image turns about once every 6.28 s.
     */
    private final String fragment = "precision mediump float; \n" +
            "uniform sampler2D u_Texture1;\n" +
            "varying float v_Paticle;\n" +
            "varying float v_ElapsedTime;     \n" +
            "void main()                    \n" +
            "{\n" +
            "    float x=gl_PointCoord.x-0.5;\n" +
            "    float y=gl_PointCoord.y-0.5;\n" +
            "    float nx=(cos(v_ElapsedTime)*x - sin(v_ElapsedTime )* y);\n" +
            "    float ny = (sin( v_ElapsedTime )*x + cos( v_ElapsedTime )*y);\n" +
            "    gl_FragColor=texture2D(u_Texture1, vec2( nx+0.5,ny+0.5));\n" +
            "}\n";

    @Override
    public void doDraw(@NonNull Object... args) {
        ThemeRenderDispatcher.dispatchDrawFrame(this, args);
    }

    @Override
    public void drawIndependentBg(int width) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, width);
    }

    @Override
    public void drawVideoFrame(int frame) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, frame);
    }

    @Override
    public void onDestroy() {
        if (particleProgram != null) {
            GLES20.glDeleteProgram(particleProgram.getProgram());
        }
        // Setting each handle to -1 afterwards makes onDrawPreview and onDrawAfter stop at that
        // slot instead of binding a deleted name.
        GLES20.glDeleteTextures(textures.length, textures, 0);
        for (int i = 0; i < textures.length; i++) {
            textures[i] = -1;
        }
        super.onDestroy();
    }

    protected void onDrawAfter() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) {
                break;
            }
            // Units start at GL_TEXTURE3. Each one is unbound, and unit 0 is made active again so
            // that later drawing finds unit 0 active.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }

    @Override
    public void onDrawFrame(int width) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, width);
    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    protected void onDrawPreview() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) {
                break;
            }
            // Texture i goes to unit 3 + i, and the sampler uniform gets the same number 3 + i.
            // The two must agree, or the shader samples a different unit.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(textureLocations[i], i + 3);
        }
    }

    @Override
    public void onSurfaceCreated() {
        particleProgram = new ParticleProgram(vertex, fragment);
        // The system is created for 6 particles and spawns one per update, so all six exist after
        // six frames.
        particleSystem = new LoveParticleSystem(6);
        globalStartTime = System.currentTimeMillis();
        // bitmaps holds one loaded image, and the textures and textureLocations arrays each have
        // one slot to match.
        bitmaps = Collections.singletonList(BitmapUtils.load(AppConfig.resourceRoot + "/love_four_theme_particle1" + AppConfig.imageExtension));
        textures[0] = TextureUtils.createTexture(bitmaps.get(0));
        for (int i = 0; i < textureLocations.length; i++) {
            // Uniform names are built from the index, giving u_Texture1 for index 0, which matches
            // the fragment shader's sampler.
            textureLocations[i] = GLES20.glGetUniformLocation(particleProgram.getProgram(), "u_Texture" + (i + 1));
        }
        particleLocation = GLES20.glGetAttribLocation(particleProgram.getProgram(), A_PARTICLE);
    }

    @Override
    public void onPlepare(int width) {
    }

    @Override
    public void onSurfaceChanged(int width, int height, int frameWidth, int frameHeight, int containerW, int containerH) {
    }

    @Override
    public void setCurrentMurPts(Long murPts) {
        ThemeRenderDispatcher.dispatchTimestamp(this, murPts);
    }

    @Override
    public void setMatrix(float[] matrix) {
        // particleProgram is created only in onSurfaceCreated, so this must not be called before
        // that.
        this.viewProjectionMatrix = matrix;
        particleProgram.setViewProjectionMatrix(matrix);
    }

    @Override
    public void onDrawFrame(ActionStatus action, int width) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, action, width);
    }

    @Override
    public void onDrawFrame() {
        // The result is in seconds as a float; 2500 ms after surface creation gives 2.5.
        float currentTime = (float) (System.currentTimeMillis() - globalStartTime) / 1000;
        // Particles are updated before the attributes are bound, so the buffer holds this frame's
        // values when the draw reads it.
        particleSystem.updateParticles(currentTime);
        particleProgram.use();
        onDrawPreview();
        particleProgram.setMatrixAndTime(viewProjectionMatrix, currentTime);
        particleSystem.bindAttributes(particleProgram, particleLocation);
        particleSystem.finishDraw();
        // Texture units bound for the particles are cleared again once drawing is done.
        onDrawAfter();
    }
}
