/*
 * Draws a celebration effect of a few textured point sprites, each particle using its own bitmap.
 * init uploads the bitmaps as GL textures, looks up one sampler uniform per texture and seeds the
 * particle system with one particle per bitmap. Each onDrawFrame activates the shader program,
 * binds the textures to units 3 and up, sets the matrix and elapsed time, then draws the particles
 * and unbinds the textures. The matrix from setMatrix is kept and sent again on every frame.
 * onDestroy deletes the program and textures and marks the ids as -1, which the binding loops
 * treat as a stop signal.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.celebration.celebration5;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.IParticleRender;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;
import texture.TextureUtils;

import java.util.List;

/*
 * 庆祝主题粒子效果
 * */
public class CDFiveDrawer implements IParticleRender {
    private final String VERTEX = "uniform mat4 u_Matrix;\n" +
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
     * GL texture ids, one per bitmap, in list order; onDestroy sets each to -1, and onDrawPreview
     * and onDrawAfter then stop binding.
     */
    private int[] textures;
    private List<Bitmap> listMimpaps;
    private ParticleProgram particleProgram = new ParticleProgram(VERTEX, FRAGMENT);
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    private long globalStartTime;
    /**
     * CelebrationParticleSystem divides 4000 by 1000 and multiplies by the frame rate, so the
     * animation lasts about four seconds of frames; at 25 fps that is ceil(4000*25/1000) = 100
     * frames.
     */
    private CelebrationParticleSystem particleSystem = new CelebrationParticleSystem(4000);
    private int[] textureLocations;

    /**
     * Makes GLES20 calls, so it needs a current GL context; the bitmap list sets the texture
     * count, uniform count and particle count alike.
     */
    public void init(List<Bitmap> listMimpaps) {
        this.listMimpaps = listMimpaps;
        textures = new int[listMimpaps.size()];
        textureLocations = new int[this.listMimpaps.size()];
        globalStartTime = System.currentTimeMillis();
        for (int i = 0; i < this.listMimpaps.size(); i++) {
            textures[i] = TextureUtils.loadTexture(this.listMimpaps.get(i), -1);
        }
        for (int i = 0; i < textureLocations.length; ++i) {
            // Index i maps to u_Texture(i+1), so bitmap 0 feeds u_Texture1, which the fragment
            // shader samples for particles of type 0.0.
            textureLocations[i] = GLES20.glGetUniformLocation(particleProgram.getProgramId(), "u_Texture" + (i + 1));
        }
        // Particle i is given type i in initParticles, so each particle draws with the bitmap at
        // the same list position.
        particleSystem.setParticleCount(listMimpaps.size());
        particleSystem.initParticles();
    }
    @Override
    public void onDestroy() {
        if (particleProgram != null) {
            GLES20.glDeleteProgram(particleProgram.getProgramId());
        }
        if (ArrayUtils.isEmpty(textures)) {
            return;
        }
        // Marking the ids -1 after deletion makes later draw calls skip binding the stale ids.
        GLES20.glDeleteTextures(textures.length, textures, 0);
        for (int i = 0; i < textures.length; i++) {
            textures[i] = -1;
        }
    }
    @Override
    public void onSurfaceCreated() {

    }

    @Override
    public void onSurfaceChanged(int areaWidth, int areaHeight, int surfaceWidth, int surfaceHeight, int imageWidth, int imageHeight) {
    }

    @Override
    public void onPlepare(int textureId) {

    }
    /**
     * Undoes onDrawPreview: unbinds each unit from 3 upward and leaves GL_TEXTURE0 active for
     * whatever draws next.
     */
    protected void onDrawAfter() {
        if (ArrayUtils.isEmpty(textures)) {
            return;
        }
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) {
                return;
            }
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
    public void onDrawFrame(ActionStatus actionStatus, int textureId) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, actionStatus, textureId);
    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    @Override
    public void doDraw(@NonNull Object... params) {
        ThemeRenderDispatcher.dispatchDrawFrame(this, params);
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
    public void setMatrix(float[] matrix) {
        // Kept so onDrawFrame can send it again with the time on every frame.
        viewProjectionMatrix = matrix;
        particleProgram.setMatrix(matrix);
    }

    @Override
    public void setCurrentMurPts(Long currentTimestamp) {
        ThemeRenderDispatcher.dispatchTimestamp(this, currentTimestamp);
    }

    @Override
    public void setAllowRecycle(boolean allowRecycle) {

    }

    @Override
    public void onDrawFrame() {
        // Seconds since init, e.g. 2500 ms elapsed gives 2.5.
        float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        particleProgram.useProgram();
        // Must follow useProgram, because glUniform1i sets the sampler on the program currently in
        // use.
        onDrawPreview();
        particleProgram.setMatrixAndTime(viewProjectionMatrix, currentTime);
        particleSystem.bindAttributes(particleProgram);
        // draw also steps the fade and grow animation by one frame, so the animation runs in drawn
        // frames rather than in currentTime.
        particleSystem.draw();
        onDrawAfter();
    }

    /***
     * 设置纹理
     */
    protected void onDrawPreview() {
        if (ArrayUtils.isEmpty(textures)) {
            return;
        }
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) {
                return;
            }
            // Units start at 3; the sampler uniform receives the unit number i+3, not the texture
            // id.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(textureLocations[i], i + 3);
        }
    }
}
