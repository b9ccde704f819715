/*
 * Draws particles with two textures over a theme, while frame, background, timestamp and status
 * calls are handed to ThemeRenderDispatcher. onSurfaceCreated builds the program, a 5-particle
 * LoveParticleSystem, the textures and the shader locations. onDrawFrame then uses them in a set
 * order: advance the particles, bind the program and textures, set matrix and time, bind
 * attributes, render, unbind. onDestroy frees the program and textures and marks the texture slots
 * -1.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.love.love2;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.RecycleBitmapRender;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;

import java.util.Arrays;

import config.AppConfig;
import texture.TextureUtils;

public class LoveTwoDrawer extends RecycleBitmapRender {

    private final String vertex;
    private final String fragment;
    private ParticleProgram particleProgram;
    private LoveParticleSystem particleSystem;
    private long globalStartTime;
    private float[] viewProjectionMatrix;
    private int[] textures;
    private int[] textureLocations;
    private int particleLocation;
    private static final String A_PARTICLE = "a_Paticle";

    public LoveTwoDrawer() {
        // Each point moves from a_Position along a_DirectionVector by the seconds since its start
        // time; a_PointSize comes from the particle's size slot.
        vertex = "uniform mat4 u_Matrix;\n" +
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
        // Turns the sprite's coordinates about its centre by the elapsed seconds as radians, so
        // sprites spin over time. v_Paticle chooses the sampler: 0, 1 and 2 select u_Texture1,
        // u_Texture2 and u_Texture3.
        fragment = "precision mediump float; \n" +
                "uniform sampler2D u_Texture1;\n" +
                "uniform sampler2D u_Texture2;\n" +
                "uniform sampler2D u_Texture3;\n" +
                "uniform sampler2D u_Texture4;\n" +
                "varying float v_Paticle;\n" +
                "varying float v_ElapsedTime;     \n" +
                "void main()                    \n" +
                "{\n" +
                "    float x=gl_PointCoord.x-0.5;\n" +
                "    float y=gl_PointCoord.y-0.5;\n" +
                "    float nx=(cos(v_ElapsedTime)*x - sin(v_ElapsedTime )* y);\n" +
                "    float ny = (sin( v_ElapsedTime )*x + cos( v_ElapsedTime )*y);\n" +
                "   if(v_Paticle==0.0){\n" +
                "       gl_FragColor=texture2D(u_Texture1, vec2( nx+0.5,ny+0.5));\n" +
                "    }else if(v_Paticle==1.0){\n" +
                "        gl_FragColor= texture2D(u_Texture2, vec2( nx+0.5,ny+0.5));\n" +
                "    }else if(v_Paticle==2.0){\n" +
                "        gl_FragColor= texture2D(u_Texture3, vec2( nx+0.5,ny+0.5));\n" +
                "    }\n" +
                "}\n";
        // Gives onDrawFrame a matrix to use before setMatrix is called.
        viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
        // Matched by index: textures[i] is bound to texture unit 3+i and to the uniform
        // u_Texture(i+1).
        textures = new int[2];
        textureLocations = new int[2];
    }

    @Override
    public void doDraw(@NonNull Object... objects) {
        ThemeRenderDispatcher.dispatchDrawFrame(this,objects);
    }

    @Override
    public void drawIndependentBg(int textureId) {
        ThemeRenderDispatcher.dispatchIndependentBg(this,textureId);
    }

    @Override
    public void drawVideoFrame(int textureId) {
        ThemeRenderDispatcher.dispatchVideoFrame(this,textureId);
    }

    @Override
    public void onDestroy() {
        // particleProgram is still null if onSurfaceCreated never ran.
        if (particleProgram != null) {
            GLES20.glDeleteProgram(particleProgram.getProgram());
        }
        GLES20.glDeleteTextures(textures.length, textures, 0);
        for (int i = 0; i < textures.length; i++) {
            // -1 marks a deleted id; the loops in onDrawPreview and onDrawAfter stop at the first
            // -1 and bind nothing after destroy.
            textures[i] = -1;
        }
        super.onDestroy();
    }

    protected void onDrawAfter() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) { break; }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            // Each pass leaves unit 0 active, so later GL calls don't act on units 3 and 4.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }

    @Override
    public void onDrawFrame(int textureId) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this,textureId);
    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    /**
     * glUniform1i sets the uniform on the program in use, so this must run after
     * particleProgram.use(), as onDrawFrame does.
     */
    protected void onDrawPreview() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) { break; }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(textureLocations[i], 3 + i);
        }
    }

    @Override
    public void onPlepare(int opts) {

    }

    @Override
    public void onSurfaceChanged(int offsetX, int offsetY, int width, int height, int screenWidth, int screenHeight) {

    }

    @Override
    public void onSurfaceCreated() {
        particleProgram = new ParticleProgram(vertex, fragment);
        // Five particles, one spawned per frame, so the pool is full after five frames.
        particleSystem = new LoveParticleSystem(5);
        globalStartTime = System.currentTimeMillis();
        Bitmap loveTwoThemeParticle1 = BitmapUtils.decodeFile(AppConfig.resourceDir + "/love_two_theme_particle1" + AppConfig.imageSuffix);
        Bitmap loveTwoThemeParticle2 = BitmapUtils.decodeFile(AppConfig.resourceDir + "/love_two_theme_particle2" + AppConfig.imageSuffix);
        bitmaps = Arrays.asList(loveTwoThemeParticle1, loveTwoThemeParticle2);
        textures[0] = TextureUtils.createTexture(bitmaps.get(0));
        textures[1] = TextureUtils.createTexture(bitmaps.get(1));
        for (int i = 0; i < textureLocations.length; i++) {
            // Only u_Texture1 and u_Texture2 are looked up, one for each of the two textures.
            textureLocations[i] = GLES20.glGetUniformLocation(particleProgram.getProgram(), "u_Texture" + (i + 1));
        }
        particleLocation = GLES20.glGetAttribLocation(particleProgram.getProgram(), A_PARTICLE);
    }

    @Override
    public void setCurrentMurPts(Long pts) {
        ThemeRenderDispatcher.dispatchTimestamp(this,pts);
    }

    @Override
    public void setMatrix(float[] mMatrix) {
        // Needs onSurfaceCreated to have run first, since particleProgram is created there.
        viewProjectionMatrix = mMatrix;
        particleProgram.setViewProjection(viewProjectionMatrix);
    }

    @Override
    public void onDrawFrame(ActionStatus actionStatus, int textureid) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this,actionStatus,textureid);
    }

    @Override
    public void onDrawFrame() {
        // Seconds since surface creation: 2500 ms gives 2.5. The same value is each new particle's
        // start time and u_Time, so a particle spawned this frame has 0 elapsed.
        float v = (System.currentTimeMillis() - globalStartTime) / 1000f;
        particleSystem.update(v);
        particleProgram.use();
        onDrawPreview();
        particleProgram.setMatrixAndTime(viewProjectionMatrix, v);
        particleSystem.bindAttributes(particleProgram, particleLocation);
        // Draws with the program, textures, matrix and attributes set just above; onDrawAfter then
        // unbinds the textures.
        particleSystem.render();
        onDrawAfter();
    }
}
