/*
 * Draws a particle system as textured GL points. init uploads each bitmap as a texture, looks up
 * the uniforms u_Texture1 to u_TextureN and lets the system set up its particles. Each onDrawFrame
 * then activates the program and binds the textures to units starting at 3. It passes the matrix
 * and elapsed seconds, lets the system bind attributes and draw, and finally unbinds those units.
 * init must run before onDrawFrame or setMatrix, since both use the program it creates.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.greeting.greeting5.flowercluster;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.IParticleRender;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;

import java.util.List;

import texture.TextureUtils;

public class FlowClusterDrawer implements IParticleRender {

    private ParticleProgram particleProgram;
    private ParticleSystem particleSystem;
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    private int[] textures;
    private int[] textureLocations;
    /**
     * Bitmaps given to init; texture i comes from entry i.
     */
    private List<Bitmap> listMimpaps;
    /**
     * Wall-clock time at init, the zero point for the time uniform.
     */
    private long globalStartTime;

    public FlowClusterDrawer(ParticleSystem particleSystem) {
        this.particleSystem = particleSystem;
    }

    public void init(List<Bitmap> cache, int top, int left) {
        this.listMimpaps = cache;
        textures = new int[cache.size()];
        textureLocations = new int[listMimpaps.size()];
        particleProgram = new ParticleProgram(top,left);
        globalStartTime = System.currentTimeMillis();
        for (int p = 0; p < listMimpaps.size(); p++) {
            textures[p] = TextureUtils.loadTexture(listMimpaps.get(p), -1);
        }
        for (int i = 0; i < textureLocations.length; i++) {
            // Uniform names are 1-based: texture 0 feeds u_Texture1 and texture 1 feeds
            // u_Texture2.
            textureLocations[i] = GLES20.glGetUniformLocation(particleProgram.getProgram(), "u_Texture" + (i + 1));
        }
        particleSystem.initParticles();
    }

    /**
     * Unbinds each unit used in onDrawPreview and makes GL_TEXTURE0 active again, so later binds
     * land on unit 0 and not on a flower unit.
     */
    protected void onDrawAfter() {
        for (int i = 0;i < textures.length;i++) {
            if (textures[i]!=-1){
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            }else {
                break;
            }
        }
    }
    protected void onDrawPreview() {
        // flower textures are bound starting at texture unit 3
        for (int i = 0;i < textures.length;i++) {
            // Stops at the first -1 entry; after onDestroy every entry is -1, so nothing is bound.
            if (textures[i]!=-1){
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
                // The sampler uniform gets the unit number, so texture 2 goes to unit 5. This must
                // follow useProgram, since glUniform sets values on the current program.
                GLES20.glUniform1i(textureLocations[i], 3 + i);
            }else {
                break;
            }
        }
    }

    @Override
    public void onDrawFrame() {
        // Seconds since init: 2500 ms elapsed gives 2.5.
        float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        if (ArrayUtils.isEmpty(particleProgram)) return;
        particleProgram.useProgram();
        onDrawPreview();
        particleProgram.setUniforms(viewProjectionMatrix,  currentTime);
        particleSystem.bindAttributes(particleProgram);
        particleSystem.drawParticles();
        onDrawAfter();
    }

    @Override
    public void setAllowRecycle(boolean allowRecycle) {

    }

    @Override
    public void setMatrix(float[] mat) {
        // Keeps the caller's array reference, so later changes the caller makes to it reach the
        // next frame's uniforms.
        viewProjectionMatrix = mat;
        particleProgram.setMatrix(mat);
    }

    @Override
    public void onPlepare(int index) {

    }

    @Override
    public void onSurfaceCreated() {

    }

    @Override
    public void onSurfaceChanged(int widthOne, int heightOne, int width, int height, int widthTwo, int heightTwo) {

    }

    @Override
    public void onDestroy() {
        if (particleProgram != null) {
            GLES20.glDeleteProgram(particleProgram.getProgram());
        }
        if (!ArrayUtils.isEmpty(textures)) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
            for (int i = 0; i < textures.length; i++) {
                // Setting each entry to -1 makes onDrawPreview and onDrawAfter skip every texture
                // if drawing happens after destroy.
                textures[i] = -1;
            }
        }
    }

}
