/*
 * Renders the baby-theme particle effect: six textured point sprites that drift from random
 * positions, spin, and grow and shrink. onSurfaceCreated builds the shader program, the particle
 * system and two textures. Each onDrawFrame advances the system with seconds elapsed since then,
 * binds the textures, uploads uniforms and attributes, and unbinds. The time passed to
 * updateSystem is also stored as a spawned particle's start time, so u_Time minus
 * a_ParticleStartTime in the vertex shader gives the particle's age on the same clock.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.baby.baby2;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.RecycleBitmapRender;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;
import texture.TextureUtils;
import config.AppConfig;

import java.util.Arrays;

public class BabyTwoDrawer extends RecycleBitmapRender {
    private final String fragment;
    private final String vertex;
    /**
     * Must match the attribute name in the vertex shader character for character, or
     * glGetAttribLocation will not find it.
     */
    private static final String A_PARTICLE = "a_Paticle";
    /**
     * Wall-clock milliseconds at surface creation; the zero point for all particle and uniform
     * times.
     */
    private long globalStartTime;
    private BabyParticleSystem particleSystem;
    private float[] viewProjectionMatrix;
    private ParticleProgram particleProgram;
    private int particleLocation;
    private int[] textureLocations;
    private int[] textures;

    public BabyTwoDrawer() {
        // 粒子按方向向量随流逝时间移动
        vertex = "uniform mat4 u_Matrix;\nuniform float u_Time;\n\nattribute vec3 a_Position;  \nattribute float a_Paticle;\nattribute vec3 a_DirectionVector;\nattribute float a_ParticleStartTime;\nattribute float a_PointSize;\nvarying float v_ElapsedTime;\nvarying float v_Paticle;\n\nvoid main()                    \n{                                \t  \t  \n    v_Paticle=a_Paticle;\n    v_ElapsedTime = u_Time - a_ParticleStartTime;\n    float gravityFactor = v_ElapsedTime;\n    vec3 currentPosition = a_Position + (a_DirectionVector * v_ElapsedTime);\n    gl_Position = u_Matrix * vec4(currentPosition, 1.0);\n    gl_PointSize = a_PointSize;\n}\n";

        // 点精灵随流逝时间旋转，按粒子类型选择纹理
        fragment = "precision mediump float; \nuniform sampler2D u_Texture2;\nuniform sampler2D u_Texture3;\nvarying float v_Paticle;\nvarying float v_ElapsedTime;     \nvoid main()                    \n{\n    float x=gl_PointCoord.x-0.5;\n    float y=gl_PointCoord.y-0.5;\n    float nx=(cos(v_ElapsedTime)*x - sin(v_ElapsedTime )* y);\n    float ny = (sin( v_ElapsedTime )*x + cos( v_ElapsedTime )*y);\n   if(v_Paticle==0.0){\n       gl_FragColor= texture2D(u_Texture2, vec2( nx+0.5,ny+0.5));\n    }else if(v_Paticle==1.0){\n        gl_FragColor= texture2D(u_Texture3, vec2( nx+0.5,ny+0.5));\n    }\n}\n";

        viewProjectionMatrix = MatrixUtils.getOriginalMatrix();

        // -1 marks a texture not loaded or already deleted; the bind and unbind loops stop at the
        // first such entry.
        textures = new int[]{-1, -1};
        textureLocations = new int[]{-1, -1};
    }


    @Override
    public void setMatrix(float[] mMatrix) {
        // particleProgram is created only in onSurfaceCreated, so this must not be called before
        // it.
        viewProjectionMatrix = mMatrix;
        particleProgram.setViewProjection(mMatrix);
    }


    /**
     * Unbinds the units bound by onDrawPreview and makes unit 0 active again, so later drawing is
     * not affected.
     */
    protected void onDrawAfter() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) {
                return;
            }
            // GL_TEXTURE1 + 2 + i is unit 3 + i, the same unit the sampler is pointed at in
            // onDrawPreview.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1 + 2 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }

    protected void onDrawPreview() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) {
                return;
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1 + 2 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            // u_Texture2 samples unit 3 and u_Texture3 unit 4; this must happen after
            // particleProgram.use(), since glUniform1i sets the current program.
            GLES20.glUniform1i(textureLocations[i], 3 + i);
        }
    }

    @Override
    public void onDrawFrame(int currentMurPts) {
        // The timestamp and status entry points hand this renderer to ThemeRenderDispatcher; only
        // the no-argument onDrawFrame draws directly here.
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, currentMurPts);

    }

    @Override
    public void setCurrentMurPts(Long currentMurPts) {
        ThemeRenderDispatcher.dispatchTimestamp(this, currentMurPts);

    }

    @Override
    public void onDrawFrame() {
        // Seconds since onSurfaceCreated, e.g. 2500 ms gives 2.5. The same value stamps newly
        // spawned particles and becomes u_Time, so the fragment shader's rotation angle is the
        // particle's age in radians.
        long currentTime = System.currentTimeMillis() - globalStartTime;
        float currentTimes = currentTime / 1000.f;
        // Updating first fills the buffer with this frame's data before drawParticles binds it as
        // attributes.
        particleSystem.updateSystem(currentTimes);
        particleProgram.use();

        onDrawPreview();
        particleProgram.updateUniforms(viewProjectionMatrix, currentTimes);
        particleSystem.drawParticles(particleProgram, particleLocation);
        particleSystem.endFrame();
        onDrawAfter();

    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    @Override
    public void onPlepare(int currentMurPts) {

    }

    @Override
    public void onSurfaceChanged(int width, int height, int curWidth, int curHeight, int sw, int sh) {

    }

    @Override
    public void onSurfaceCreated() {
        particleProgram = new ParticleProgram(vertex, fragment);
        // Six particles; with one spawned per frame the pool is full after six frames.
        particleSystem = new BabyParticleSystem(6);
        globalStartTime = System.currentTimeMillis();

        // Both textures are decoded from the same file name, so particle types 0 and 1 draw the
        // same image.
        Bitmap b1 = BitmapUtils.decodeFile(AppConfig.resourceDir + "/baby_two_particle1" + AppConfig.resourceSuffix);
       Bitmap b2 = BitmapUtils.decodeFile(AppConfig.resourceDir + "/baby_two_particle1" + AppConfig.resourceSuffix);

        bitmaps = Arrays.asList(b1, b2);
        textures[0] = TextureUtils.loadTexture(bitmaps.get(0));
        textures[1] = TextureUtils.loadTexture(bitmaps.get(1));

        for (int i = 0; i < textureLocations.length; i++) {
            // Locations for u_Texture2 and u_Texture3, in the same order as the textures array.
            textureLocations[i] = GLES20.glGetUniformLocation(particleProgram.getProgram(), "u_Texture" + (2 + i));
        }

        particleLocation = GLES20.glGetAttribLocation(particleProgram.getProgram(), A_PARTICLE);

    }

    @Override
    public void onDrawFrame(ActionStatus drawFrameStatus, int currentMurPts) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, drawFrameStatus, currentMurPts);
    }

    @Override
    public void doDraw(@NonNull Object... params) {
        ThemeRenderDispatcher.dispatchDrawFrame(this, params);

    }

    @Override
    public void drawVideoFrame(int currentMurPts) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, currentMurPts);
    }

    @Override
    public void drawIndependentBg(int currentMurPts) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, currentMurPts);
    }

    @Override
    public void onDestroy() {

        if (particleProgram != null) {
            GLES20.glDeleteProgram(particleProgram.getProgram());
        }

        // Resetting to -1 makes onDrawPreview and onDrawAfter skip binding after destruction.
        GLES20.glDeleteTextures(textures.length, textures, 0);

        for (int i = 0; i < textures.length; i++) {
            textures[i] = -1;
        }
        super.onDestroy();
    }

}
