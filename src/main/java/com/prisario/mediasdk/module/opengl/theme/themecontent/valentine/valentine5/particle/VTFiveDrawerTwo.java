/*
 * Draws six drifting, spinning point sprites, each textured with one of three images chosen per
 * particle. The constructor builds the shader program and a 6-particle ValentineParticleSystemTwo.
 * After that, init must run on the GL thread with at least three bitmaps before any onDrawFrame:
 * it loads the textures, records the start time, and looks up the sampler and a_Paticle locations.
 * Each frame advances the system, binds the three textures to units 0–2, sets uniforms, binds
 * attributes, draws and then unbinds the textures. The remaining overrides pass frame, timestamp
 * and status calls to ThemeRenderDispatcher.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine5.particle;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.IParticleRender;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;

import java.util.List;

import texture.TextureUtils;

public class VTFiveDrawerTwo implements IParticleRender {

    private long globalStartTime;
    private ValentineParticleSystemTwo particleSystem;
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    /**
     * Must match the attribute name as spelled in the vertex shader; if the two spellings differ,
     * glGetAttribLocation returns -1.
     */
    private static final String A_PARTICLE = "a_Paticle";
    /**
     * Location of a_Paticle, filled in by init and passed to bindAttributes together with the
     * program's own locations.
     */
    private int particleLocation;
    private final String vertex;
    private final String fragment;

    /**
     * -1 marks an unloaded slot. onDrawPreview and onDrawAfter stop at the first -1, so nothing is
     * bound before init or after onDestroy.
     */
    private int[] textures = new int[]{-1, -1, -1};
    /**
     * Sampler locations for u_Texture2, u_Texture3 and u_Texture4, kept in the same slot order as
     * textures.
     */
    private int[] textureLocations = new int[]{-1, -1, -1};
    private ParticleProgram particleProgram;

    public VTFiveDrawerTwo() {
        // Each point moves in a straight line: it starts at a_Position and travels
        // a_DirectionVector per second of elapsed time.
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
        // Rotates the sprite coordinate about its centre by v_ElapsedTime radians, so a particle
        // turns once about every 6.28 s. It then samples u_Texture2, u_Texture3 or u_Texture4 for
        // v_Paticle 0, 1 or 2, which is the range random.nextInt(3) stores.
        fragment = "precision mediump float; \n" +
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
                "       gl_FragColor= texture2D(u_Texture2, vec2( nx+0.5,ny+0.5));\n" +
                "    }else if(v_Paticle==1.0){\n" +
                "        gl_FragColor= texture2D(u_Texture3, vec2( nx+0.5,ny+0.5));\n" +
                "    }else if(v_Paticle==2.0){\n" +
                "        gl_FragColor=texture2D(u_Texture4, vec2( nx+0.5,ny+0.5));\n" +
                "    }\n" +
                "}\n";
        // With capacity 6, updateParticles spawns one particle per frame during the first six
        // frames and only then starts ageing them.
        particleProgram = new ParticleProgram(vertex, fragment);
        particleSystem = new ValentineParticleSystemTwo(6);
    }

    @Override
    public void setCurrentMurPts(Long currentTimeMs) {
        ThemeRenderDispatcher.dispatchTimestamp(this, currentTimeMs);
    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    @Override
    public void onSurfaceCreated() {

    }

    @Override
    public void doDraw(@NonNull Object... objects) {
        ThemeRenderDispatcher.dispatchDrawFrame(this, objects);
    }

    @Override
    public void drawVideoFrame(int textureId) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, textureId);
    }

    @Override
    public void drawIndependentBg(int textureId) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, textureId);
    }

    @Override
    public void onDrawFrame(int textureId) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, textureId);
    }

    @Override
    public void onDrawFrame(ActionStatus status, int textureId) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, status, textureId);
    }

    @Override
    public void setAllowRecycle(boolean allowRecycle) {

    }

    /**
     * Forwards the matrix to particleProgram, which already exists from the constructor, so this
     * may be called before init.
     */
    @Override
    public void setMatrix(float[] matrix) {
        viewProjectionMatrix = matrix;
        particleProgram.setMatrix(viewProjectionMatrix);
    }

    /**
     * bitmaps must hold at least three entries. Index 0 feeds u_Texture2, 1 feeds u_Texture3 and 2
     * feeds u_Texture4, matching the texture index 0–2 stored per particle.
     */
    public void init(List<Bitmap> bitmaps) {
        this.globalStartTime = System.currentTimeMillis();

        textures[0] = TextureUtils.loadTexture(bitmaps.get(0), -1);
        textures[1] = TextureUtils.loadTexture(bitmaps.get(1), -1);
        textures[2] = TextureUtils.loadTexture(bitmaps.get(2), -1);

        for (int i = 0; i < textureLocations.length; i++) {
            // i + 2 maps slots 0..2 to the shader names u_Texture2..u_Texture4.
            textureLocations[i] = GLES20.glGetUniformLocation(particleProgram.getProgram(), "u_Texture" + (i + 2));
        }
        particleLocation = GLES20.glGetAttribLocation(particleProgram.getProgram(), A_PARTICLE);
    }

    @Override
    public void onDrawFrame() {
        // Seconds since init; 1500 ms gives 1.5. This value is both the start time of new
        // particles and u_Time.
        float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        particleSystem.updateParticles(currentTime);
        particleProgram.useProgram();
        // Must come after useProgram, because glUniform1i in onDrawPreview writes the sampler
        // units into the program that is current.
        onDrawPreview();
        particleProgram.setUniforms(viewProjectionMatrix, currentTime);
        particleSystem.bindAttributes(particleProgram, particleLocation);
        particleSystem.draw();
        // Runs after draw so the texture units are left unbound for whatever renders next.
        onDrawAfter();
    }

    /**
     * After deleting, every slot is reset to -1 so that later onDrawPreview and onDrawAfter calls
     * bind nothing.
     */
    @Override
    public void onDestroy() {
        if (particleProgram != null)
            GLES20.glDeleteProgram(particleProgram.getProgram());
        GLES20.glDeleteTextures(textures.length, textures, 0);
        for (int i = 0; i < textures.length; i++) {
            textures[i] = -1;
        }
    }

    /**
     * Binds textures[i] to unit i and points sampler i at that unit, working in slot order and
     * stopping at the first unloaded slot.
     */
    protected void onDrawPreview() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) {
                break;
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(textureLocations[i], i);

        }
    }

    /**
     * Unbinds each loaded slot's unit and switches back to unit 0 after each one, so unit 0 is the
     * active unit when the loop ends.
     */
    protected void onDrawAfter() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) {
                break;
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }

    @Override
    public void onSurfaceChanged(int previewWidth, int previewHeight, int videoWidth, int videoHeight, int surfaceWidth, int surfaceHeight) {

    }

    @Override
    public void onPlepare(int videoIndex) {

    }
}
