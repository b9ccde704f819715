/*
 * Renders a small particle effect: seven point sprites, each moving from its start position along
 * a direction attribute and textured with one image that spins as the particle ages.
 * onSurfaceCreated compiles the shaders, builds the particle system, loads the texture and looks
 * up shader locations. onDrawFrame then advances the particles to the seconds elapsed since that
 * setup, binds the texture, uniforms and attributes, draws, and unbinds. The other draw and
 * timestamp entry points forward to ThemeRenderDispatcher with this instance. onSurfaceCreated
 * must run before setMatrix or onDrawFrame, which use the program without a null check.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.love.love7;

import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.RecycleBitmapRender;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;
import config.AppConfig;
import texture.TextureUtils;

import java.util.Collections;

public class LoveSevenDrawer extends RecycleBitmapRender {

    private final static String A_PARTICLE = "a_Paticle";
    /**
     * Each point's position is its start position plus direction times the seconds since it
     * spawned (u_Time minus its start time), and its size comes straight from an attribute.
     */
    private final String vertex =
            "uniform mat4 u_Matrix;\n" +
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
     * Rotates each point's texture coordinates about the sprite centre by the elapsed time in
     * radians, so the image turns once about every 6.28 seconds.
     */
    private final String fragment =
            "precision mediump float; \n" + //这里指定浮点类型
                    "uniform sampler2D u_Texture1;\n" +
                    "varying float v_Paticle;\n" +
                    "varying float v_ElapsedTime;     \n" +
                    "void main()                    \n" +
                    "{\n" +
                    "    float x=gl_PointCoord.x-0.5;\n" +
                    "    float y=gl_PointCoord.y-0.5;\n" +
                    "    float nx=(cos(v_ElapsedTime)*x - sin(v_ElapsedTime )* y);\n" +
                    "    float ny = (sin( v_ElapsedTime )*x + cos( v_ElapsedTime )*y);\n" +
                    "    gl_FragColor= texture2D(u_Texture1, vec2( nx+0.5,ny+0.5));\n" +
                    "}\n";
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    private ParticleProgram particleProgram;
    /**
     * Texture ids. A value of -1 marks a slot as released, and the bind loops stop at the first
     * such slot.
     */
    private int[] textures = new int[1];
    private int[] textureLocations = new int[1];
    private int particleLocation;
    private long globalStartTime;
    private LoveSevenParticleSystem particleSystem;

    @Override
    public void doDraw(@NonNull Object... args) {
        ThemeRenderDispatcher.dispatchDrawFrame(this, args);
    }

    @Override
    public void drawIndependentBg(int textureId) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, textureId);
    }

    @Override
    public void drawVideoFrame(int textureId) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, textureId);
    }

    @Override
    public void onDestroy() {
        if (particleProgram != null) {
            GLES20.glDeleteProgram(particleProgram.getProgramId());
        }
        // Setting the ids to -1 after deletion keeps onDrawPreview and onDrawAfter from binding a
        // deleted texture if they run again.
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
            // Unbinds the texture from the unit onDrawPreview used, then makes unit 0 active again
            // so code that follows finds it active as before.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }

    @Override
    public void onDrawFrame(int textureId) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, textureId);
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
            // Texture i goes on unit 3 + i, and the sampler uniform is given that same unit
            // number; the two must match for the shader to read the texture.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            /**
             * int location :这个字段代表从`glGetUniformLocation()`或者`glGetAttribLocation`返回的临时指针，明白链接Texture的地址
             * int x : 这个代表的是在着色器中Texture检索所使用的参数
             */
            GLES20.glUniform1i(textureLocations[i], i + 3);
        }
    }

    @Override
    public void onPlepare(int textureId) {

    }

    @Override
    public void onSurfaceChanged(int width, int height, int oesTextureId, int boomTextureId, int MaxwaveTexture_width, int MaxwaveTexture_height) {

    }

    @Override
    public void onSurfaceCreated() {
        particleProgram = new ParticleProgram(vertex, fragment);
        // Seven particles; the system spawns one per update until all seven exist.
        particleSystem = new LoveSevenParticleSystem(7);
        // Elapsed time in onDrawFrame is measured from this point.
        globalStartTime = System.currentTimeMillis();
        bitmaps = Collections.singletonList(BitmapUtils.decodeFile(AppConfig.resourceDir + "/" + "love_seven_theme_particle1" + AppConfig.resourceSuffix));
        // There is only one texture slot, matching the single u_Texture1 sampler in the fragment
        // shader.
        textures[0] = TextureUtils.createTexture(bitmaps.get(0));
        for (int i = 0; i < textureLocations.length; i++) {
            textureLocations[i] = GLES20.glGetUniformLocation(particleProgram.getProgramId(), "u_Texture" + (i + 1));   //找到位置
        }
        particleLocation = GLES20.glGetAttribLocation(particleProgram.getProgramId(), A_PARTICLE);   //找到位置
    }

    @Override
    public void setCurrentMurPts(Long currentMurPts) {
        ThemeRenderDispatcher.dispatchTimestamp(this, currentMurPts);
    }

    @Override
    public void setMatrix(float[] viewProjectionMatrix) {
        this.viewProjectionMatrix = viewProjectionMatrix;
        particleProgram.setMatrix(viewProjectionMatrix);
    }

    @Override
    public void onDrawFrame(ActionStatus statu, int textureId) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, statu, textureId);
    }

    @Override
    public void onDrawFrame() {
        // Seconds since onSurfaceCreated as a float, so 2500 ms elapsed gives 2.5. The same value
        // drives the particle update and u_Time, so spawn times and shader time share one clock.
        float currTime = (float) (System.currentTimeMillis() - globalStartTime) / 1000f;
        particleSystem.update(currTime);
        // The program is made current before onDrawPreview because glUniform1i sets the sampler on
        // the current program.
        particleProgram.use();
        onDrawPreview();
        particleProgram.updateUniforms(viewProjectionMatrix, currTime);   //绑定GLSL uniform
        particleSystem.bindAttributes(particleProgram, particleLocation);   //绑定GLSL属性
        particleSystem.draw();
        onDrawAfter();

    }

}
