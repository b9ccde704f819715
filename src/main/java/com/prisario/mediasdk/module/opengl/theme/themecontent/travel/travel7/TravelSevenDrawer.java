/*
 * Draws three textured point sprites that drift in straight lines and spin, using inline shaders.
 * onSurfaceCreated must run first: it compiles the program, creates the particle system, records
 * the start time and loads the single particle bitmap as a texture. Each onDrawFrame converts
 * wall-clock time to seconds since then, advances the particles, sets the matrix, time and texture
 * uniforms, binds the particle data and draws. setMatrix replaces the matrix used by later frames.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel7;

import android.opengl.GLES20;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.module.opengl.particle.RecycleBitmapRender;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import config.AppConfig;
import texture.TextureUtils;
import particles.RotateParticleSystem;

import java.util.Collections;

public class TravelSevenDrawer extends RecycleBitmapRender {

    private int texture;
    private ParticleProgram particleProgram;
    private RotateParticleSystem particleSystem;
    private long globalStartTime;
    private float[] viewProjectionMatrix;
    /**
     * Each particle moves linearly: its position plus its direction times the seconds since its
     * own start time. The elapsed time is passed on to the fragment stage.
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
     * Rotates the sprite's texture coordinates about the point centre by the elapsed time in
     * radians, so each sprite turns one radian per second; after about 1.57 s it has made a
     * quarter turn.
     */
    private final String fragment = "precision mediump float; \n" +
            "uniform sampler2D u_TextureUnit;\n" +
            "varying float v_Paticle;\n" +
            "varying float v_ElapsedTime;     \n" +
            "void main()                    \n" +
            "{\n" +
            "    float x=gl_PointCoord.x-0.5;\n" +
            "    float y=gl_PointCoord.y-0.5;\n" +
            "    float nx=(cos(v_ElapsedTime)*x - sin(v_ElapsedTime )* y);\n" +
            "    float ny = (sin( v_ElapsedTime )*x + cos( v_ElapsedTime )*y);\n" +
            "    gl_FragColor= texture2D(u_TextureUnit, vec2( nx+0.5,ny+0.5));\n" +
            "}\n";

    public TravelSevenDrawer() {
        // Sets a default matrix so frames drawn before setMatrix still have one.
        viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    }

    @Override
    public void onSurfaceCreated() {
        particleProgram = new ParticleProgram(vertex, fragment);
        particleSystem = new RotateParticleSystem(3);
        // This is the time origin for u_Time; particle start times are measured from it too.
        globalStartTime = System.currentTimeMillis();
        bitmaps = Collections.singletonList(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/travel_seven_particle" + AppConfig.fileExtension));
        texture = TextureUtils.loadTexture(bitmaps.get(0));
    }

    @Override
    public void onSurfaceChanged(int windowWidth, int windowHeight, int targetWidth, int targetHeight, int offsetX, int offsetY) {

    }

    @Override
    public void setMatrix(float[] mvpMatrix) {
        // Keeps the reference and forwards it to the program; particleProgram must already exist,
        // so this needs onSurfaceCreated first.
        viewProjectionMatrix = mvpMatrix;
        particleProgram.setMatrix(viewProjectionMatrix);
    }

    @Override
    public void onPlepare(int previouFrameIndex) {

    }

    public void onDrawFrame() {
        // Seconds since onSurfaceCreated; for example, 2500 ms gives 2.5.
        float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        // Particles are updated before drawing so the buffer matches the time passed to the
        // shader.
        particleSystem.updateParticles(currentTime);
        particleProgram.useProgram();
        particleProgram.setMatrixTimeAndTexture(viewProjectionMatrix, currentTime, texture);
        particleSystem.bindData(particleProgram);
        particleSystem.draw();
    }

    @Override
    public void onDestroy() {
        if (particleProgram != null) {
            GLES20.glDeleteProgram(particleProgram.getProgramId());
        }
        // GL ignores texture name 0, which is what texture holds if none was loaded.
        GLES20.glDeleteTextures(1, new int[]{texture}, 0);
        super.onDestroy();
    }
}
