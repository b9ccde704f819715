/*
 * Renders a particle effect of two kinds of spinning textured point sprites, driven by wall-clock
 * time rather than frame indices. onSurfaceCreated compiles the shader pair, creates the particle
 * system, loads two bitmaps into GL textures and looks up the sampler and particle-kind locations.
 * Each onDrawFrame then advances the particles, binds the textures, uploads the matrix and time,
 * and draws. The frame, status, timestamp and background calls are forwarded to
 * ThemeRenderDispatcher, and onDestroy deletes the program and textures. setMatrix and onDrawFrame
 * need onSurfaceCreated to have run first, because they use the program and particle system it
 * creates.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday18;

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
import java.util.List;

import config.AppConfig;
import texture.TextureUtils;

public class BDEightteenDrawer extends RecycleBitmapRender {
    private static final String A_PARTICLE = "a_Paticle";
    /**
     * Each particle moves in a straight line from a_Position along a_DirectionVector, scaled by
     * the seconds since its own start time; a particle started at 1.0 with direction (0, 0.5, 0)
     * has moved 0.25 units up by u_Time 1.5. a_Paticle is passed through so the fragment stage can
     * pick the texture.
     */
    private final String vertex = (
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
                    "}\n"
    );
    /**
     * Each sprite samples its texture at point coordinates rotated about the sprite centre by the
     * elapsed time in radians, so sprites spin at one radian per second. A particle kind of 0.0
     * reads u_Texture2, and a kind of 1.0 reads u_Texture3.
     */
    private final String fragment = (
            "precision mediump float; \n" +
                    "uniform sampler2D u_Texture2;\n" +
                    "uniform sampler2D u_Texture3;\n" +
                    "varying float v_Paticle;\n" +
                    "varying float v_ElapsedTime;     \n" +
                    "void main()                    \n" +
                    "{\n" +
                    "    float x=gl_PointCoord.x-0.5;\n" +
                    "    float y=gl_PointCoord.y-0.5;\n" +
                    "    float nx=(cos(v_ElapsedTime)*x - sin(v_ElapsedTime )* y);\n" +
                    "    float ny = (sin( v_ElapsedTime )*x + cos( v_ElapsedTime )*y);\n" +
                    "   if(v_Paticle==0.0){\n" +
                    "       gl_FragColor= texture2D(u_Texture2, vec2( nx+0.5,ny+0.5));\n" +
                    "    }else if(v_Paticle==1.0){\n" +
                    "        gl_FragColor= texture2D(u_Texture3, vec2( nx+0.5,ny+0.5));\n" +
                    "    }\n" +
                    "}\n");
    private ParticleProgram particleProgram;
    private BirthdaySparkEffect particleSystem;
    private long globalStartTime;
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    /**
     * A value of -1 marks a texture that is not yet created or already deleted, and the bind and
     * unbind loops stop at the first -1.
     */
    private int[] textures = new int[]{-1, -1};
    private int[] textureLocations = new int[]{-1, -1};

    private int particleLocation;

    @Override
    public void doDraw(@NonNull Object... args) {
        ThemeRenderDispatcher.dispatchDrawFrame(this, args);
    }

    @Override
    public void drawIndependentBg(int bgLocationId) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, bgLocationId);
    }

    @Override
    public void drawVideoFrame(int videoLocationId) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, videoLocationId);
    }

    @Override
    public void onDestroy() {
        if (particleProgram != null) {
            GLES20.glDeleteProgram(particleProgram.getProgram());
        }
        // The handles are reset to -1 after deletion so that later bind and unbind passes skip
        // them.
        GLES20.glDeleteTextures(textures.length, textures, 0);
        for (int i = 0; i < textures.length; i++) {
            textures[i] = -1;
        }
        super.onDestroy();
    }

    /**
     * Unbinds texture units 3 and 4 after drawing and leaves unit 0 active, so later GL code that
     * binds textures does not touch this drawer's units.
     */
    protected void onDrawAfter() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1)
                return;
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }

    @Override
    public void onDrawFrame(int frameIndex) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, frameIndex);
    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    /**
     * Binds textures[i] to unit 3 + i and points the matching sampler at that unit: index 0 goes
     * to GL_TEXTURE3 and u_Texture2, and index 1 goes to GL_TEXTURE4 and u_Texture3. glUniform1i
     * applies to the program in use, so this must run after useProgram.
     */
    protected void onDrawPreview() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) return;
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(textureLocations[i], i + 3); // 设置该张贴图对应的纹理ID
        }
    }

    @Override
    public void onPlepare(int recordType) {
    }

    @Override
    public void onSurfaceChanged(int w, int h, int topOffSet, int bottomOffSet, int actionHeight, int bottomCroppedOffset) {
    }

    @Override
    public void onSurfaceCreated() {
        particleProgram = new ParticleProgram(vertex, fragment);
        particleSystem = new BirthdaySparkEffect(8);
        globalStartTime = System.currentTimeMillis();
        // The handles fill textures in load order, so the first image becomes particle kind 0 and
        // the second becomes kind 1.
        Bitmap bitmap1 = BitmapUtils.decodeFile(AppConfig.RESOURCE_DIR + "/bd_eightteen_particle1" + AppConfig.IMAGE_EXTENSION);
        Bitmap bitmap2 = BitmapUtils.decodeFile(AppConfig.RESOURCE_DIR + "/bd_eightteen_particle2" + AppConfig.IMAGE_EXTENSION);

        this.bitmaps = Arrays.asList(bitmap1, bitmap2);

        textures[0] = TextureUtils.createTexture(bitmaps.get(0));
        textures[1] = TextureUtils.createTexture(bitmaps.get(1));

        for (int i = 0; i < textureLocations.length; i++) {
            // Index i looks up u_Texture(i + 2), which gives u_Texture2 and u_Texture3;
            // onDrawPreview relies on this pairing of index and name.
            textureLocations[i] = GLES20.glGetUniformLocation(particleProgram.getProgram(), "u_Texture" + (i + 2));
        }
        particleLocation = GLES20.glGetAttribLocation(particleProgram.getProgram(), A_PARTICLE);
    }

    @Override
    public void setCurrentMurPts(Long murPts) {
        ThemeRenderDispatcher.dispatchTimestamp(this, murPts);
    }

    @Override
    public void setMatrix(float[] matrix) {
        // The matrix is kept so that onDrawFrame can upload it again together with the time on
        // every frame.
        this.viewProjectionMatrix = matrix;
        particleProgram.setMatrix(matrix);
    }

    @Override
    public void onDrawFrame(ActionStatus actionStatus, int frameIndex) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, actionStatus, frameIndex);
    }

    @Override
    public void onDrawFrame() {
        // Time is measured in seconds since onSurfaceCreated, so 2500 ms gives 2.5. The same value
        // updates the particle system and becomes u_Time, which means per-particle elapsed time in
        // the shaders runs on this clock.
        float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        particleSystem.update(currentTime);
        // Render the particles.
        particleProgram.useProgram();
        onDrawPreview();
        particleProgram.setMatrixAndTime(viewProjectionMatrix, currentTime);
        particleSystem.applyParams(particleProgram, particleLocation);
        particleSystem.draw();
        onDrawAfter();
    }
}
