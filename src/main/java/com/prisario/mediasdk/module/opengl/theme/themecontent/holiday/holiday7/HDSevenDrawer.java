/*
 * Renders a small point-sprite particle effect with two textures that can be switched from one to
 * the other. The constructor compiles the shader program and creates a four-particle
 * HDSevenParticleSystem. init() then uploads two bitmaps and looks up their sampler uniforms. Each
 * onDrawFrame() advances the particles by wall-clock seconds since construction, binds both
 * textures to units 3 and 4, uploads the matrix and time, and draws. The other IParticleRender
 * entry points either hand off to ThemeRenderDispatcher or do nothing.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday7;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.IParticleRender;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;
import texture.TextureUtils;

import java.util.List;

public class HDSevenDrawer implements IParticleRender {

    /**
     * Set once in the constructor; onDrawFrame measures elapsed seconds from it, so particle
     * motion follows real time, not frame index.
     */
    private long globalStartTime;
    private HDSevenParticleSystem particleSystem;
    /**
     * Each particle moves in a straight line from a_Position along a_DirectionVector scaled by
     * seconds since its own start time; a_PointSize sets the sprite size in pixels.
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
     * Rotates each sprite's point coordinates about the sprite centre by the elapsed time in
     * radians, then samples u_Texture1 when v_Paticle is 0.0 or u_Texture2 when it is 1.0.
     */
    private final String fragment = "precision mediump float; \n" +
            "uniform sampler2D u_Texture1;\n" +
            "uniform sampler2D u_Texture2;\n" +
            "varying float v_Paticle;\n" +
            "varying float v_ElapsedTime;     \n" +
            "void main()                    \n" +
            "{\n" +
            "    float x=gl_PointCoord.x-0.5;\n" +
            "    float y=gl_PointCoord.y-0.5;\n" +
            "    float nx=(cos(v_ElapsedTime)*x - sin(v_ElapsedTime )* y);\n" +
            "    float ny = (sin( v_ElapsedTime )*x + cos( v_ElapsedTime )*y);\n" +
            "   if(v_Paticle==0.0){\n" +
            "       gl_FragColor= texture2D(u_Texture1, vec2( nx+0.5,ny+0.5));\n" +
            "    }else if(v_Paticle==1.0){\n" +
            "       gl_FragColor= texture2D(u_Texture2, vec2( nx+0.5,ny+0.5));\n" +
            "    }\n" +
            "}\n";


    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    private ParticleProgram particleProgram;


    /**
     * -1 marks a texture that has not been loaded or has been deleted; onDrawPreview and
     * onDrawAfter stop at the first -1 entry.
     */
    private int[] textures = {-1, -1};
    private int[] textureLocations = {-1, -1};

    public HDSevenDrawer() {
        particleProgram = new ParticleProgram(vertex, fragment);
        // Four particles, spawned one per frame by HDSevenParticleSystem.update until all exist.
        particleSystem = new HDSevenParticleSystem(4);
        globalStartTime = System.currentTimeMillis();
    }

    @Override
    public void doDraw(@NonNull Object... objects) {
        // These overrides pass the call and its arguments, with this drawer, to
        // ThemeRenderDispatcher and do no drawing themselves.
        ThemeRenderDispatcher.dispatchDrawFrame(this, objects);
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
    public void onDrawFrame(ActionStatus status, int frameIndex) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, status, frameIndex);
    }

    @Override
    public void setCurrentMurPts(Long pts) {
        ThemeRenderDispatcher.dispatchTimestamp(this, pts);
    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    @Override
    public void onDrawFrame(int frameIndex) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, frameIndex);
    }

    @Override
    public void onPlepare(int texId) {
    }

    @Override
    public void setAllowRecycle(boolean allowRecycle) {

    }

    public void init(List<Bitmap> bitmaps) {
        // Needs at least two bitmaps, and a current GL context because TextureUtils and
        // glGetUniformLocation issue GL calls.
        textures[0] = TextureUtils.loadTexture(bitmaps.get(0), -1);
        textures[1] = TextureUtils.loadTexture(bitmaps.get(1), -1);

        for (int i = 0; i < textureLocations.length; i++) {
            // Builds the names u_Texture1 and u_Texture2 for i = 0 and 1, matching the fragment
            // shader samplers. The program id comes from the constructor, so init must not run
            // before it.
            textureLocations[i] = GLES20.glGetUniformLocation(particleProgram.getProgramId(), "u_Texture" + (i + 1));
        }

    }

    @Override
    public void onSurfaceCreated() {

    }

    @Override
    public void onSurfaceChanged(int x, int y, int startX, int startY, int maxWidth, int maxHeight) {

    }

    @Override
    public void onDestroy() {

        if (particleProgram != null) {
            GLES20.glDeleteProgram(particleProgram.getProgramId());
        }
        // After deletion both slots go back to -1, so a later draw binds no textures.
        GLES20.glDeleteTextures(textures.length, textures, 0);
        for (int i = 0; i < textures.length; i++) {
            textures[i] = -1;
        }
    }

    @Override
    public void setMatrix(float[] matrix) {
        // The array is stored by reference and also handed to the program; onDrawFrame uploads
        // this field again on each frame.
        this.viewProjectionMatrix = matrix;
        particleProgram.setMatrix(viewProjectionMatrix);
    }

    @Override
    public void onDrawFrame() {
        // Milliseconds are converted to seconds, e.g. 2500 ms elapsed gives 2.5, which is the
        // u_Time the shaders compare with each particle's start time.
        float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        particleSystem.update(currentTime);
        particleProgram.use();
        // Textures are bound after use() because glUniform1i applies to the program that is
        // currently in use.
        onDrawPreview();
        particleProgram.setMatrixAndTime(viewProjectionMatrix, currentTime);
        particleSystem.bindAttributes(particleProgram);
        particleSystem.draw();
        onDrawAfter();
    }

    protected void onDrawPreview() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) {
                break;
            }
            // Units start at 3, so slot 0 goes to GL_TEXTURE3 with sampler value 3 and slot 1 goes
            // to GL_TEXTURE4 with sampler value 4.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(textureLocations[i], 3 + i);
        }
    }

    protected void onDrawAfter() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) {
                break;
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            // Switching back to unit 0 leaves the default active unit in place for whatever draws
            // next.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }
}
