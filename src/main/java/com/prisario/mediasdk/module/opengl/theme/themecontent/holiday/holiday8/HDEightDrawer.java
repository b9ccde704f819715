/*
 * Draws the fourth-holiday-theme particle layer: five point sprites, each textured with one of
 * four images and faded by a per-particle alpha. onSurfaceCreated builds the shader program, loads
 * four bitmaps into textures and looks up their sampler uniforms; it must run before onDrawFrame
 * or setMatrix, which use the program it creates. Each onDrawFrame binds the textures to units 3
 * to 6, advances the particle system by one step, uploads the matrix and time, binds the vertex
 * attributes, draws, and then unbinds the units. The frame and timestamp entry points are passed
 * to ThemeRenderDispatcher.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday8;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.RecycleBitmapRender;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;

import config.AppConfig;
import texture.TextureUtils;

import java.util.Arrays;

public class HDEightDrawer extends RecycleBitmapRender {
    /**
     * The vertex shader places each point with u_Matrix, sets its size from a_PointSize, and
     * passes the alpha and the image index to the fragment stage unchanged.
     */
    private final String VERTEX = "" +
            "uniform mat4 u_Matrix;\n" +
            "attribute vec3 a_Position;\n" +
            "attribute float a_PointSize;\n" +
            "attribute float a_Alpha;\n" +
            "varying float v_Alpha;\n" +
            "attribute float a_Paticle;\n" +
            "varying float v_Paticle;\n" +
            "\n" +
            "void main()                    \n" +
            "{                                \n" +
            "    v_Alpha = a_Alpha;\n" +
            "    v_Paticle=a_Paticle;\n" +
            "    gl_PointSize = a_PointSize;\n" +
            "    gl_Position = u_Matrix * vec4(a_Position, 1.0);\n" +
            "}\n";
    /**
     * The fragment shader chooses a sampler by the float index v_Paticle (0 to 3 map to u_Texture1
     * to u_Texture4) and scales the whole RGBA sample by v_Alpha, so alpha 0 gives a fully
     * transparent point; any other index writes no colour.
     */
    private final String FRAGMENT = "" +
            "precision mediump float; \n" +
            "varying float v_Paticle;\n" +
            "uniform sampler2D u_Texture1;\n" +
            "uniform sampler2D u_Texture2;\n" +
            "uniform sampler2D u_Texture3;\n" +
            "uniform sampler2D u_Texture4;\n" +
            "varying float v_Alpha;\n" +
            "void main(){\n" +
            "   if(v_Paticle==0.0){\n" +
            "       gl_FragColor=texture2D(u_Texture1, gl_PointCoord)*v_Alpha;\n" +
            "    }else if(v_Paticle==1.0){\n" +
            "        gl_FragColor= texture2D(u_Texture2, gl_PointCoord)*v_Alpha;\n" +
            "    }else if(v_Paticle==2.0){\n" +
            "        gl_FragColor= texture2D(u_Texture3, gl_PointCoord)*v_Alpha;\n" +
            "    }else if(v_Paticle==3.0){\n" +
            "        gl_FragColor= texture2D(u_Texture4, gl_PointCoord)*v_Alpha;\n" +
            "    }\n" +
            "}\n";
    /**
     * Texture names in order; entry i is sampled through u_Texture(i+1) on unit GL_TEXTURE3 + i,
     * and -1 marks a deleted slot that stops the bind loops.
     */
    private int[] textures;
    private int[] textureLocations;
    private long globalStartTime;
    /**
     * An identity-style default is used until setMatrix supplies the real view-projection matrix.
     */
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    private HDEightParticleSystem particleSystem;
    private ParticleProgram particleProgram;

    public HDEightDrawer() {
        particleSystem = new HDEightParticleSystem();
    }

    @Override
    public void doDraw(@NonNull Object... os) {
        // This and the other overrides down to onDrawFrame(ActionStatus, int) only delegate to
        // ThemeRenderDispatcher, passing this renderer.
        ThemeRenderDispatcher.dispatchDrawFrame(this, os);
    }

    @Override
    public void drawIndependentBg(int i) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, i);
    }

    @Override
    public void drawVideoFrame(int i) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, i);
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
    public void setCurrentMurPts(Long pts) {
        ThemeRenderDispatcher.dispatchTimestamp(this, pts);
    }

    @Override
    public void onDrawFrame(ActionStatus status, int i) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, status, i);
    }

    @Override
    public void onSurfaceChanged(int screenWidth, int screenHeight, int fullWidth, int fullHeight, int typeScale, int typeOriginal) {

    }

    @Override
    public void onPlepare(int type) {

    }

    /**
     * Undoes onDrawPreview by binding texture 0 on each unit it used, so later renderers do not
     * sample these textures by accident.
     */
    protected void onDrawAfter() {
        if (ArrayUtils.isEmpty(textures)) {
            return;
        }
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) {
                // Slots are set to -1 only by onDestroy, so the loop stops at the first deleted
                // slot.
                break;
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            // The active unit is reset to 0 after each unbind, leaving unit 0 current for whatever
            // draws next.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }

    protected void onDrawPreview() {
        if (ArrayUtils.isEmpty(textures)) {
            return;
        }
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) {
                break;
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            // Each sampler uniform receives its unit number, for example u_Texture2 gets 4.
            // glUniform1i writes to the program in use, so useProgram must come first.
            GLES20.glUniform1i(textureLocations[i], 3 + i);
        }
    }

    @Override
    public void onDrawFrame() {
        // Elapsed wall-clock seconds since onSurfaceCreated; for example, 2500 ms gives 2.5f.
        float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        particleProgram.useProgram();
        onDrawPreview();
        // The particle data is advanced before the attributes are bound, so this frame draws the
        // updated buffer.
        particleSystem.updateParticles();
        particleProgram.setUniforms(viewProjectionMatrix, currentTime);
        particleSystem.bindAttributes(particleProgram);
        particleSystem.draw();
        onDrawAfter();
    }

    @Override
    public void onDestroy() {
        if (particleProgram != null)
            GLES20.glDeleteProgram(particleProgram.getProgramId());
        // With no textures allocated, nothing more is released here.
        if (ArrayUtils.isEmpty(textures)) {
            return;
        }
        GLES20.glDeleteTextures(textures.length, textures, 0);
        for (int i = 0; i < textures.length; i++) {
            // Marking the slots -1 makes the bind and unbind loops stop at the first slot if they
            // run after deletion.
            textures[i] = -1;
        }
        super.onDestroy();
    }

    @Override
    public void onSurfaceCreated() {
        // This runs before the arrays below are replaced, so it unbinds any textures left from a
        // previous surface.
        onDrawAfter();
        textures = new int[4];
        textureLocations = new int[4];
        particleProgram = new ParticleProgram(VERTEX, FRAGMENT);
        globalStartTime = System.currentTimeMillis();
        Bitmap bitmap1 = BitmapUtils.decodeFile(AppConfig.resourceDir + "/hd_eight_particle1" + AppConfig.imageSuffix);
        Bitmap bitmap2 = BitmapUtils.decodeFile(AppConfig.resourceDir + "/hd_eight_particle2" + AppConfig.imageSuffix);
        Bitmap bitmap3 = BitmapUtils.decodeFile(AppConfig.resourceDir + "/hd_eight_particle3" + AppConfig.imageSuffix);
        Bitmap bitmap4 = BitmapUtils.decodeFile(AppConfig.resourceDir + "/hd_eight_particle4" + AppConfig.imageSuffix);
        // bitmaps is the field inherited from RecycleBitmapRender; the list order fixes which
        // image becomes texture slot 0 to 3.
        bitmaps = Arrays.asList(bitmap1,bitmap2,bitmap3,bitmap4);
        textures[0] = TextureUtils.loadTexture(bitmaps.get(0));
        textures[1] = TextureUtils.loadTexture(bitmaps.get(1));
        textures[2] = TextureUtils.loadTexture(bitmaps.get(2));
        textures[3] = TextureUtils.loadTexture(bitmaps.get(3));
        // The locations are looked up by name, so a uniform the shader does not use gets -1 and
        // glUniform1i ignores it.
        for (int i = 0; i < textureLocations.length; i++) {
            textureLocations[i] = GLES20.glGetUniformLocation(particleProgram.getProgramId(),
                    "u_Texture" + (i + 1));
        }
        // The particle system is prepared last, after the program and textures exist.
        particleSystem.prepare();
    }

    @Override
    public void setMatrix(float[] matrix) {
        // particleProgram is created only in onSurfaceCreated, so this must be called after it.
        this.viewProjectionMatrix = matrix;
        particleProgram.setMatrix(matrix);
    }
}
