/*
 * Renders the holiday-two particle layer: up to 40 sprites whose y grows with the square of their
 * age and which fade out, each drawn with one of two textures. onSurfaceCreated compiles the
 * shaders, creates the HDTwoParticleSystem, loads both bitmaps into textures and looks up their
 * sampler locations, so it must precede setMatrix and onDrawFrame. Each frame ages the particle
 * system to the current time, binds the textures to units 3 and 4, uploads the matrix and time,
 * binds the particle attributes, draws, and then unbinds the units. The textures array also serves
 * as a flag: onDestroy sets its entries to -1, which makes both binding loops stop at their first
 * entry.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday2;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.RecycleBitmapRender;
import config.AppConfig;
import texture.TextureUtils;

import java.util.Arrays;

public class HDTwoDrawer extends RecycleBitmapRender {
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    private ParticleProgram particleProgram;
    private HDTwoParticleSystem particleSystem;
    private long globalStartTime;
    /**
     * Texture names for sampler u_Texture2 (index 0) and u_Texture3 (index 1). A -1 entry marks
     * the textures as deleted.
     */
    private int[] textures = new int[2];
    /**
     * Uniform locations of u_Texture2 and u_Texture3, in the same order as textures.
     */
    private int[] textureLocations = new int[2];

    /**
     * Moves each particle only along y, by age squared over 18: at 3 seconds it has moved 9 / 18 =
     * 0.5, and at 6 seconds 2.0. z is forced to 0, and the stored alpha and type pass through
     * unchanged.
     */
    private static final String VERTEXT =
            "uniform mat4 u_Matrix;\n" +
                    "uniform float u_Time;\n" +
                    "\n" +
                    "attribute vec3 a_Position;  \n" +
                    "attribute float a_Alpha;\n" +
                    "attribute float a_Paticle;\n" +
                    "attribute float a_ParticleStartTime;\n" +
                    "attribute float a_PointSize;\n" +
                    "varying float v_Alpha;\n" +
                    "varying float v_ElapsedTime;\n" +
                    "varying float v_Paticle;\n" +
                    "\n" +
                    "void main()                    \n" +
                    "{                                 \n" +
                    "    v_ElapsedTime = u_Time - a_ParticleStartTime;\n" +
                    "    float gravityFactor = v_ElapsedTime * v_ElapsedTime / 18.0;\n" +
                    "    vec3 currentPosition = vec3(a_Position.x, a_Position.y+gravityFactor,0);" +
                    "    gl_Position = u_Matrix * vec4(currentPosition, 1.0);\n" +
                    "    gl_PointSize = a_PointSize;\n" +
                    "    v_Alpha = a_Alpha;\n" +
                    "    v_Paticle=a_Paticle;\n" +
                    "}\n";

    /**
     * Chooses the sampler by particle type, 0 or 1, and scales the whole texel, colour and alpha
     * alike, by the particle's alpha.
     */
    private static final String FRAGMENT =
            "precision mediump float; \n" +
                    "uniform sampler2D u_Texture2;\n" +
                    "uniform sampler2D u_Texture3;\n" +
                    "varying float v_Paticle;\n" +
                    " varying float v_Alpha;  \n" +
                    "void main()                   \n" +
                    "{\n" +
                    "   if(v_Paticle==0.0){\n" +
                    "    gl_FragColor = texture2D(u_Texture2, gl_PointCoord)*v_Alpha;\n" +
                    "    }else if(v_Paticle==1.0){\n" +
                    "    gl_FragColor = texture2D(u_Texture3, gl_PointCoord)*v_Alpha;\n" +
                    "}\n" +
                    "}\n";

    @Override
    public void onSurfaceChanged(int viewWidth, int viewHeight, int surfaceWidth, int surfaceHeight, int videoWidth, int videoHeight) {

    }

    @Override
    public void onSurfaceCreated() {
        particleProgram = new ParticleProgram(VERTEXT, FRAGMENT);
        particleSystem = new HDTwoParticleSystem(40);
        globalStartTime = System.currentTimeMillis();
        // bitmap2 becomes texture index 0 and sampler u_Texture2, which is used for type-0
        // particles; randomType picks type 0 about 80% of the time.
        Bitmap bitmap2 = BitmapUtils.loadBitmap(AppConfig.resourcePath + "/hd_two_particle2" + AppConfig.resourceSuffix);
        Bitmap bitmap3 = BitmapUtils.loadBitmap(AppConfig.resourcePath + "/hd_two_particle1" + AppConfig.resourceSuffix);
        bitmaps = Arrays.asList(bitmap2, bitmap3);
        textures[0] = TextureUtils.loadTexture(bitmaps.get(0));
        textures[1] = TextureUtils.loadTexture(bitmaps.get(1));
        for (int i = 0; i < textureLocations.length; i++) {
            // Loop index i maps to the sampler name u_Texture(i + 2), giving u_Texture2 and
            // u_Texture3.
            textureLocations[i] = GLES20.glGetUniformLocation(particleProgram.getProgram(), "u_Texture" + (i + 2));
        }
    }


    @Override
    public void setMatrix(float[] matrix) {
        viewProjectionMatrix = matrix;
        particleProgram.setMatrix(viewProjectionMatrix);
    }

    @Override
    public void onDrawFrame() {
        float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        // Ages or spawns particles in the CPU copy before the buffer is bound below.
        particleSystem.advance(currentTime);
        particleProgram.useProgram();
        // Must follow useProgram, because glUniform1i writes to the program currently in use.
        onDrawPreview();
        particleProgram.setMatrixAndTime(viewProjectionMatrix, currentTime);
        particleSystem.bindData(particleProgram);
        particleSystem.draw();
        onDrawAfter();
    }

    /**
     * Binds textures[i] to unit 3 + i and points the matching sampler at that unit, so index 0
     * uses unit 3 and index 1 uses unit 4. Stops at the first -1 entry.
     */
    protected void onDrawPreview() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
                GLES20.glUniform1i(textureLocations[i], i + 3);
            } else {
                break;
            }

        }
    }

    /**
     * Unbinds units 3 and up and restores unit 0 as active.
     */
    protected void onDrawAfter() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            } else {
                break;
            }

        }

    }

    @Override
    public void onPlepare(int playTime) {

    }

    @Override
    public void onDestroy() {
        if (particleProgram != null) {
            GLES20.glDeleteProgram(particleProgram.getProgram());
        }
        // Deletes both names in one call, then marks the entries -1 so that later draw calls skip
        // binding.
        GLES20.glDeleteTextures(textures.length, textures, 0);
        for (int i = 0; i < textures.length; i++) {
            textures[i] = -1;
        }
        super.onDestroy();
    }
}
