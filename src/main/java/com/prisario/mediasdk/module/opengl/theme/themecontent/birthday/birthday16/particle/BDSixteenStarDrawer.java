/*
 * Draws a ParticleSystem as textured points. The vertex shader places each point with u_Matrix and
 * sizes it from a_PointSize, and the fragment shader samples the bound texture across the point
 * and multiplies every channel by that point's alpha. init(Bitmap) must run on the GL thread
 * before the first onDrawFrame, because it creates the texture, fixes the start time and fills the
 * particle data. Each frame then activates the program, uploads the uniforms, binds the system's
 * attributes and lets the system draw. onDestroy releases the program and the texture.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday16.particle;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.IParticleRender;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;

import texture.TextureUtils;

public class BDSixteenStarDrawer implements IParticleRender {

    private static final String VERTEXT = "uniform mat4 u_Matrix;\n" + "attribute vec3 a_Position;\n" + "attribute vec3 a_Color;\n" + "attribute float a_PointSize;\n" + "attribute float a_Alpha;\n" + "varying float v_Alpha;\n" + "varying vec3 v_Color;\n" + "\n" + "\n" + "void main()                    \n" + "{                                \t  \t  \n" + "    v_Color = a_Color;\n" + "    v_Alpha = a_Alpha;\n" + "    gl_PointSize = a_PointSize;\n" + "    gl_Position = u_Matrix * vec4(a_Position, 1.0);\n" + "}\n";
    private static final String FRAGMENT = "precision mediump float; \n" + "uniform sampler2D u_TextureUnit;\n" + "varying float v_Alpha;\n" + "void main()\n" + "{\n" + " gl_FragColor=texture2D(u_TextureUnit, gl_PointCoord)*v_Alpha;\n" + "}\n";
    private ParticleSystem particleSystem;
    /**
     * Holds the matrix from MatrixUtils.getOriginalMatrix() until setMatrix replaces it. The array
     * is kept by reference, so later changes to the caller's array reach the next frame.
     */
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    private long globalStartTime;
    private int texture;
    private ParticleProgram particleProgram;

    public BDSixteenStarDrawer(ParticleSystem particleSystem) {
        this.particleSystem = particleSystem;
        particleProgram = new ParticleProgram(VERTEXT, FRAGMENT);
    }

    public void init(Bitmap bitmap) {
        // Must run with a current GL context; the returned id is later bound through setUniforms
        // and freed in onDestroy.
        texture = TextureUtils.loadTexture(bitmap, -1);
        globalStartTime = System.currentTimeMillis();
        particleSystem.initParticles();
    }

    @Override
    public void onSurfaceCreated() {

    }

    @Override
    public void onSurfaceChanged(int width, int height, int offsetX, int offsetY, int bWidth, int bHeight) {
    }

    @Override
    public void onPlepare(int key) {

    }

    @Override
    public void onDestroy() {
        if (particleProgram != null) {
            GLES20.glDeleteProgram(particleProgram.getProgramId());
        }
        // Frees the texture id saved by init, which needs the same GL context that created it.
        GLES20.glDeleteTextures(1, new int[]{texture}, 0);
    }

    @Override
    public void setAllowRecycle(boolean isAllowRecycle) {
    }

    @Override
    public void setMatrix(float[] matrix) {
        viewProjectionMatrix = matrix;
        particleProgram.setMatrix(matrix);
    }


    @Override
    public void onDrawFrame() {
        // Elapsed time since init, in seconds; for example, 2500 ms gives 2.5.
        float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        particleProgram.useProgram();
        particleProgram.setUniforms(viewProjectionMatrix, currentTime, texture);
        particleSystem.bindAttributes(particleProgram);
        // For StarParticleSystem this call also advances every star by one step, so the animation
        // moves only as often as frames are drawn.
        particleSystem.draw();
    }



}
