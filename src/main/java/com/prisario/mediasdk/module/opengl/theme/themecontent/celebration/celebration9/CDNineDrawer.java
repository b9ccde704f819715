/*
 * Draws a small set of spinning, drifting point sprites textured from two decoded bitmaps,
 * animated on the CPU by CDNineParticleSystem. onSurfaceCreated must run first: it compiles the
 * shaders, creates an 8-particle system, uploads both textures and looks up their sampler and
 * attribute locations. Each onDrawFrame then computes the seconds since surface creation and
 * updates the particle data. It activates the program, binds the textures to units 3 and 4, sets
 * the matrix and time uniforms, and binds the particle attributes. onDestroy deletes the program
 * and textures and resets the texture slots to -1 so the bind loops stop early.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.celebration.celebration9;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import config.AppConfig;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.RecycleBitmapRender;
import texture.TextureUtils;

import java.util.Arrays;

public class CDNineDrawer extends RecycleBitmapRender {

    /**
     * The attribute name must match the spelling "a_Paticle" used in the vertex shader, since
     * onSurfaceCreated looks up its location by this exact string.
     */
    private static final String A_PARTICLE = "a_Paticle";
    /**
     * Moves each point in a straight line from its spawn position by direction times seconds since
     * its own start time. For example, position (0.5, 0, 0), direction (0.1, -0.05, 0) and 2 s
     * elapsed give (0.7, -0.1, 0). The point size comes straight from the attribute, so the
     * CPU-side size animation alone decides how large a sprite is.
     */
    private final String vertex = "uniform mat4 u_Matrix;\n"
            + "uniform float u_Time;\n"
            + "\n"
            + "attribute vec3 a_Position;  \n"
            + "attribute float a_Paticle;\n"
            + "attribute vec3 a_DirectionVector;\n"
            + "attribute float a_ParticleStartTime;\n"
            + "attribute float a_PointSize;\n"
            + "varying float v_ElapsedTime;\n"
            + "varying float v_Paticle;\n"
            + "\n"
            + "void main()                    \n"
            + "{                                \t  \t  \n"
            + "    v_Paticle=a_Paticle;\n"
            + "    v_ElapsedTime = u_Time - a_ParticleStartTime;\n"
            + "    float gravityFactor = v_ElapsedTime;\n"
            + "    vec3 currentPosition = a_Position + (a_DirectionVector * v_ElapsedTime);\n"
            + "    gl_Position = u_Matrix * vec4(currentPosition, 1.0);\n"
            + "    gl_PointSize = a_PointSize;\n"
            + "}\n";
    /**
     * Rotates the point-sprite coordinate about the sprite centre by the elapsed seconds in
     * radians, so each sprite spins about one radian per second. A texture index of 0 samples
     * u_Texture2 and an index of 1 samples u_Texture3.
     */
    private final String fragment = "precision mediump float; \n"
            + "uniform sampler2D u_Texture2;\n"
            + "uniform sampler2D u_Texture3;\n"
            + "varying float v_Paticle;\n"
            + "varying float v_ElapsedTime;     \n"
            + "void main()                    \n"
            + "{\n"
            + "    float x=gl_PointCoord.x-0.5;\n"
            + "    float y=gl_PointCoord.y-0.5;\n"
            + "    float nx=(cos(v_ElapsedTime)*x - sin(v_ElapsedTime )* y);\n"
            + "    float ny = (sin( v_ElapsedTime )*x + cos( v_ElapsedTime )*y);\n"
            + "   if(v_Paticle==0.0){\n"
            + "       gl_FragColor=texture2D(u_Texture2, vec2( nx+0.5,ny+0.5));\n"
            + "    }else if(v_Paticle==1.0){\n"
            + "        gl_FragColor=texture2D(u_Texture3, vec2( nx+0.5,ny+0.5));\n"
            + "    }\n"
            + "}\n";

    private CDNineParticleSystem particleSystem;
    /**
     * Identity until setMatrix supplies a projection.
     */
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    /**
     * Wall-clock milliseconds at surface creation; u_Time and every particle start time are
     * seconds measured from this, so the shader's elapsed time is consistent.
     */
    private long globalStartTime;
    private ParticleProgram particleProgram;

    /**
     * -1 means no texture is loaded; the bind and unbind loops stop at the first -1.
     */
    private int[] textures = new int[]{-1, -1};
    /**
     * Sampler locations for u_Texture2 and u_Texture3, index-aligned with textures.
     */
    private int[] textureLocations = new int[]{-1, -1};

    private int particleLocation;


    @Override
    public void onPlepare(int actionStyle) {
    }

    /**
     * Binds textures[i] to unit 3+i and points the matching sampler at that unit, so u_Texture2
     * reads unit 3 and u_Texture3 reads unit 4. It must run after use(), because glUniform1i
     * writes to the program currently in use.
     */
    protected void onDrawPreview() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) {
                break;
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(textureLocations[i], i + 3);
        }
    }

    /**
     * Unbinds the same units and leaves unit 0 active, so later GL code that assumes unit 0 is not
     * affected.
     */
    protected void onDrawAfter() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) {
                break;
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }

    @Override
    public void onSurfaceCreated() {
        // The program must exist before the uniform and attribute locations below are queried from
        // it.
        particleProgram = new ParticleProgram(vertex, fragment);
        particleSystem = new CDNineParticleSystem(8);
        globalStartTime = System.currentTimeMillis();
        Bitmap bitmap1 = BitmapUtils.decodeFile(AppConfig.resourceDir + "/cd_nine_particle1" + AppConfig.fileSuffix);
        Bitmap bitmap2 = BitmapUtils.decodeFile(AppConfig.resourceDir + "/cd_nine_particle2" + AppConfig.fileSuffix);
        bitmaps = Arrays.asList(bitmap1, bitmap2);
        textures[0] = TextureUtils.load(bitmaps.get(0));
        textures[1] = TextureUtils.load(bitmaps.get(1));
        for (int i = 0; i < textureLocations.length; i++) {
            // i = 0 gives "u_Texture2" and i = 1 gives "u_Texture3", matching the fragment
            // shader's sampler names.
            textureLocations[i] = GLES20.glGetUniformLocation(particleProgram.getProgram(), "u_Texture" + (2 + i));
        }
        particleLocation = GLES20.glGetAttribLocation(particleProgram.getProgram(), A_PARTICLE);
    }

    @Override
    public void onSurfaceChanged(int orientation, int v1, int v2, int x, int y, int physicalWidth) {

    }

    @Override
    public void onDrawFrame() {

        // Converted to seconds on the same clock that spawnParticle stores as start time.
        float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        // The CPU-side sizes and respawns are written to the buffer before the attributes are
        // bound for this frame.
        particleSystem.updateParticles(currentTime);
        particleProgram.use();
        onDrawPreview();
        particleProgram.setUniforms(viewProjectionMatrix, currentTime);
        particleSystem.drawParticles(particleProgram, particleLocation);
        particleSystem.endFrame();
        onDrawAfter();
    }


    @Override
    public void setMatrix(float[] projectionMatrix) {
        viewProjectionMatrix = projectionMatrix;
        // Dereferences particleProgram, so a call before onSurfaceCreated throws a
        // NullPointerException.
        particleProgram.setViewProjection(viewProjectionMatrix);
    }


    @Override
    public void onDestroy() {

        if (particleProgram != null) {

            GLES20.glDeleteProgram(particleProgram.getProgram());
        }
        // After both texture names are deleted, the slots are reset to -1 so that onDrawPreview
        // and onDrawAfter bind nothing if a frame still runs.
        GLES20.glDeleteTextures(textures.length, textures, 0);
        for (int i = 0; i < textures.length; i++) {
            textures[i] = -1;
        }
        super.onDestroy();
    }

}
