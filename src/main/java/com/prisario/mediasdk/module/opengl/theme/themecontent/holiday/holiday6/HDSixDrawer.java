/*
 * Renders a point-sprite particle overlay with three bitmap textures through an OpenGL ES 2.0
 * program, while most draw, status and timestamp callbacks are forwarded to ThemeRenderDispatcher.
 * onSurfaceCreated must run first: it compiles the program, uploads three bitmaps as textures,
 * looks up the three sampler uniforms and sets up the particle system. Each onDrawFrame() then
 * binds the textures to units 3 to 5, advances the particles, uploads the matrix and elapsed
 * seconds, binds vertex attributes, draws points and unbinds. onDestroy deletes the program and
 * textures.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday6;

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
import java.util.List;

public class HDSixDrawer extends RecycleBitmapRender {
    /**
     * Passes per-point alpha and texture index on to the fragment stage, takes point size from an
     * attribute and transforms position by u_Matrix.
     */
    private final String VERTEX = "uniform mat4 u_Matrix;\n" +
            "attribute vec3 a_Position;\n" +
            "attribute float a_PointSize;\n" +
            "attribute float a_Alpha;\n" +
            "varying float v_Alpha;\n" +
            "attribute float a_Paticle;\n" +
            "varying float v_Paticle;\n\n" +
            "void main()                    \n" +
            "{                                \n" +
            "    v_Alpha = a_Alpha;\n" +
            "    v_Paticle=a_Paticle;\n" +
            "    gl_PointSize = a_PointSize;\n" +
            "    gl_Position = u_Matrix * vec4(a_Position, 1.0);\n" +
            "}\n";
    /**
     * Chooses one of three samplers by the per-point index 0, 1 or 2 and multiplies the sample by
     * alpha, so RGB is scaled along with alpha; any other index leaves gl_FragColor unwritten.
     */
    private final String FRAGMENT = "precision mediump float; \n" +
            "varying float v_Paticle;\n" +
            "uniform sampler2D u_Texture1;\n" +
            "uniform sampler2D u_Texture2;\n" +
            "uniform sampler2D u_Texture3;\n" +
            "varying float v_Alpha;\n" +
            "void main(){\n" +
            "   if(v_Paticle==0.0){\n" +
            "       gl_FragColor=texture2D(u_Texture1, gl_PointCoord)*v_Alpha;\n" +
            "    }else if(v_Paticle==1.0){\n" +
            "        gl_FragColor= texture2D(u_Texture2, gl_PointCoord)*v_Alpha;\n" +
            "    }else if(v_Paticle==2.0){\n" +
            "        gl_FragColor= texture2D(u_Texture3, gl_PointCoord)*v_Alpha;\n" +
            "    }\n" +
            "}\n";
    /**
     * Starts as MatrixUtils' original matrix until setMatrix replaces it, and is uploaded through
     * updateUniforms on every frame.
     */
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    /**
     * Uniform locations of u_Texture1 to u_Texture3, index-aligned with textures.
     */
    private int[] textureLocations;
    /**
     * Texture ids; onDestroy sets them to -1, and the bind and unbind helpers stop at the first -1
     * entry.
     */
    private int[] textures;
    private ParticleProgram particleProgram;
    private HDSixParticleSystem particleSystem;
    /**
     * Wall-clock milliseconds at surface creation, the zero point for the shader time uniform.
     */
    private long globalStartTime;

    public HDSixDrawer() {
        this.particleSystem = new HDSixParticleSystem();
    }

    @Override
    public void doDraw(@NonNull Object... params) {
        ThemeRenderDispatcher.dispatchDrawFrame(this, params);
    }

    @Override
    public void drawIndependentBg(int color) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, color);
    }

    @Override
    public void drawVideoFrame(int textureId) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, textureId);
    }

    @Override
    public void onDrawFrame(int textureId) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, textureId);
    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    @Override
    public void onSurfaceChanged(int width, int height, int fixedW, int fixedH, int offsetW, int offsetH) {
    }

    @Override
    public void onPlepare(int textureId) {
    }

    @Override
    public void setCurrentMurPts(Long mCurrentMurPts) {
        ThemeRenderDispatcher.dispatchTimestamp(this, mCurrentMurPts);
    }

    /**
     * The list order maps to u_Texture1 to u_Texture3 and therefore to particle types 0, 1 and 2.
     */
    public List<Bitmap> loadBitmaps() {
        return Arrays.asList(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/hd_six_particle1" + AppConfig.resourceSuffix),
                BitmapUtils.loadBitmap(AppConfig.resourceDir + "/hd_six_particle2" + AppConfig.resourceSuffix),
                BitmapUtils.loadBitmap(AppConfig.resourceDir + "/hd_six_particle3" + AppConfig.resourceSuffix));
    }


    @Override
    public void setMatrix(float[] matrix) {
        // Requires onSurfaceCreated to have run, because particleProgram is only created there.
        this.viewProjectionMatrix = matrix;
        this.particleProgram.setViewProjection(matrix);
    }

    @Override
    public void onDestroy() {
        if (particleProgram != null)
            GLES20.glDeleteProgram(particleProgram.getProgramId());
        if (ArrayUtils.isEmpty(textures))
            return;
        // Each deleted id is then marked -1 so later calls to onDrawPreview or onDrawAfter bind
        // nothing.
        GLES20.glDeleteTextures(textures.length, textures, 0);
        for (int i = 0; i < textures.length; i++) {
            textures[i] = -1;
        }
        super.onDestroy();
    }


    @Override
    public void onSurfaceCreated() {
        // Both arrays have three slots to match the three samplers declared in FRAGMENT.
        textures = new int[3];
        textureLocations = new int[3];
        particleProgram = new ParticleProgram(VERTEX, FRAGMENT);
        globalStartTime = System.currentTimeMillis();
        // bitmaps is inherited from RecycleBitmapRender; entries 0 to 2 are uploaded in that
        // order.
        bitmaps = loadBitmaps();
        textures[0] = TextureUtils.createTexture(bitmaps.get(0));
        textures[1] = TextureUtils.createTexture(bitmaps.get(1));
        textures[2] = TextureUtils.createTexture(bitmaps.get(2));
        for (int i = 0; i < textureLocations.length; i++) {
            // The uniform name is built as "u_Texture" + (i + 1), so index 0 looks up u_Texture1.
            textureLocations[i] = GLES20.glGetUniformLocation(particleProgram.getProgramId(), "u_Texture" + (i + 1));
        }
        particleSystem.setup();
    }

    @Override
    public void onDrawFrame() {
        // Seconds since onSurfaceCreated, for example 2500 ms elapsed gives 2.5f.
        float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        // The program must be current before onDrawPreview, because glUniform1i writes to the
        // program in use.
        particleProgram.useProgram();
        onDrawPreview();
        // Particle data is advanced before attributes are bound, so this frame draws the updated
        // values.
        particleSystem.update();
        particleProgram.updateUniforms(viewProjectionMatrix, currentTime);
        particleSystem.bindAttributes(particleProgram);
        particleSystem.draw();
        onDrawAfter();
    }

    @Override
    public void onDrawFrame(ActionStatus actionStatus, int ratio) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, actionStatus, ratio);
    }

    // particle textures are bound starting at texture unit 3
    protected void onDrawPreview() {
        if (ArrayUtils.isEmpty(textures)) {
            return;
        }
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] != -1) {
                // The unit GL_TEXTURE3 + i and the sampler value 3 + i must agree; for example i =
                // 1 binds unit 4 and sets u_Texture2 to 4.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
                GLES20.glUniform1i(textureLocations[i], 3 + i);
            } else
                return;
        }

    }

    /**
     * Unbinds the particle textures from units 3 onward and leaves GL_TEXTURE0 as the active unit
     * after each unbind.
     */
    protected void onDrawAfter() {
        if (ArrayUtils.isEmpty(textures)) {
            return;
        }
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            } else
                break;
        }
    }
}
