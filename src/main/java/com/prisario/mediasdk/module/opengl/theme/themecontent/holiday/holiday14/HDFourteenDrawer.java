/*
 * Draws a spinning, tinted particle effect for one holiday theme using a single sprite texture.
 * onSurfaceCreated builds the shader program, the ParticleSpray and the texture and records the
 * start time, so it must run before setMatrix or onDrawFrame, which both dereference the program.
 * Each frame turns the time since that start into seconds, lets the spray emit for that time, then
 * uploads the matrix, time and texture and draws. The vertex shader moves each particle in a
 * straight line along its direction vector, and the fragment shader rotates the sprite's texture
 * coordinates by the particle's age. onDestroy releases the GL program and texture before the base
 * class runs its own cleanup.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday14;

import android.opengl.GLES20;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.RecycleBitmapRender;
import config.AppConfig;
import transition5.ParticleSpray;
import texture.TextureUtils;

import java.util.Collections;

public class HDFourteenDrawer extends RecycleBitmapRender {
    /**
     * Starts as the matrix from MatrixUtils.getOriginalMatrix and is replaced by the array
     * setMatrix receives, which is stored by reference rather than copied.
     */
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    private ParticleProgram particleProgram;
    private ParticleSpray particleSystem;
    private long globalStartTime;
    private int texture;

    /**
     * Position is linear in age: a particle at (0,0,0) with direction (0,0.5,0) sits at (0,1,0)
     * two seconds after its start time. Age is u_Time minus a_ParticleStartTime, both in the
     * seconds that onDrawFrame computes.
     */
    private final String vertex =
            "uniform mat4 u_Matrix;\n" +
                    "uniform float u_Time;\n" +
                    "\n" +
                    "attribute vec3 a_Position;  \n" +
                    "attribute vec3 a_Color;\n" +
                    "attribute float a_Paticle;\n" +
                    "attribute vec3 a_DirectionVector;\n" +
                    "attribute float a_ParticleStartTime;\n" +
                    "attribute float a_PointSize;\n" +
                    "varying vec3 v_Color;\n" +
                    "varying float v_ElapsedTime;\n" +
                    "varying float v_Paticle;\n" +
                    "\n" +
                    "void main()                    \n" +
                    "{                                \t  \t  \n" +
                    "    v_Color = a_Color;\n" +
                    "    v_Paticle=a_Paticle;\n" +
                    "    v_ElapsedTime = u_Time - a_ParticleStartTime;\n" +
                    "    float gravityFactor = v_ElapsedTime;\n" +
                    "    vec3 currentPosition = a_Position + (a_DirectionVector * v_ElapsedTime);\n" +
                    "    gl_Position = u_Matrix * vec4(currentPosition, 1.0);\n" +
                    "    gl_PointSize = a_PointSize;\n" +
                    "}\n";

    /**
     * Rotates the point-sprite coordinate about its centre by the age in radians before sampling,
     * so each sprite turns one radian per second; at age pi/2 an offset (x, y) samples at (-y, x).
     * The sample is multiplied by the particle's colour with alpha 1.
     */
    private final String fragment =
            "precision mediump float; \n" +
                    "uniform sampler2D u_TextureUnit;\n" +
                    "varying float v_Paticle;\n" +
                    "varying vec3 v_Color;\n" +
                    "varying float v_ElapsedTime;     \n" +
                    "void main()                    \n" +
                    "{\n" +
                    "    float x=gl_PointCoord.x-0.5;\n" +
                    "    float y=gl_PointCoord.y-0.5;\n" +
                    "    float nx=(cos(v_ElapsedTime)*x - sin(v_ElapsedTime )* y);\n" +
                    "    float ny = (sin( v_ElapsedTime )*x + cos( v_ElapsedTime )*y);\n" +
                    "    gl_FragColor=vec4(v_Color, 1.0) * texture2D(u_TextureUnit, vec2( nx+0.5,ny+0.5));\n" +
                    "}\n";

    @Override
    public void onSurfaceChanged(int viewWidth, int viewHeight, int surfaceWidth, int surfaceHeight, int videoWidth, int videoHeight) {

    }

    @Override
    public void onSurfaceCreated() {
        particleProgram = new ParticleProgram(vertex, fragment);
        particleSystem = new ParticleSpray(10);
        globalStartTime = System.currentTimeMillis();
        // The loaded bitmap is kept in the inherited bitmaps list as a one-element list, and index
        // 0 is then uploaded as the only texture.
        bitmaps = Collections.singletonList(BitmapUtils.loadBitmap(AppConfig.resourcePath + "/hd_fourteen_particle" + AppConfig.resourceSuffix));
        texture = TextureUtils.loadTexture(bitmaps.get(0));
    }


    @Override
    public void setMatrix(float[] matrix) {
        viewProjectionMatrix = matrix;
        particleProgram.setMatrix(viewProjectionMatrix);
    }

    @Override
    public void onDrawFrame() {
        // Milliseconds since onSurfaceCreated as float seconds, so 2500 ms gives 2.5. The shaders
        // subtract each particle's start time from this, so both must come from the same clock.
        float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        // Emits for this frame's time before the data is bound and drawn, so the draw sees the
        // spray's state after emission.
        particleSystem.emit(currentTime);
        particleProgram.useProgram();
        particleProgram.setUniforms(viewProjectionMatrix, currentTime, texture);
        particleSystem.bindData(particleProgram);
        particleSystem.draw();
    }

    @Override
    public void onPlepare(int playTime) {

    }

    @Override
    public void onDestroy() {
        // The null check covers onDestroy arriving before onSurfaceCreated. The texture id is
        // deleted either way, and GL ignores a name of 0.
        if (particleProgram != null) {
            GLES20.glDeleteProgram(particleProgram.getProgram());
        }
        int[] textures = new int[1];
        textures[0] = texture;
        GLES20.glDeleteTextures(textures.length, textures, 0);
        super.onDestroy();
    }
}
