/*
 * Draws a small rotating particle effect that uses three textures. onSurfaceCreated compiles the
 * shaders, creates a six-particle FourteenParticleSystem, loads three bitmaps into textures and
 * looks up the three sampler uniforms and the a_Paticle attribute. Each onDrawFrame() advances the
 * particles using the seconds since creation and activates the program. It then binds the textures
 * to units 3 to 5, draws, binds the particle attributes and unbinds the units. onDestroy deletes
 * the texture names and resets them to -1, which makes the bind and unbind loops skip them. The
 * other callbacks go to ThemeRenderDispatcher.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine14;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.RecycleBitmapRender;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;
import texture.TextureUtils;
import config.AppConfig;

import java.util.Arrays;

public class VTFourteenDrawer extends RecycleBitmapRender {

    /**
     * Vertex shader: each point moves in a straight line, at position plus direction times elapsed
     * seconds. A point at (0.1, 0) with direction (0.5, -0.2) is at (1.1, -0.4) after 2 s. The
     * particle kind is passed through unchanged.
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
    private static final String A_PARTICLE = "a_Paticle";
    /**
     * Fragment shader: rotates the sprite coordinates about the centre (0.5, 0.5) by the elapsed
     * time in radians, so a sprite turns about once every 6.28 s. It then samples the texture
     * chosen by kind 0, 1 or 2, the only values the particle system spawns.
     */
    private final String fragment = "precision mediump float; \n" +
            "uniform sampler2D u_Texture2;\n" +
            "uniform sampler2D u_Texture3;\n" +
            "uniform sampler2D u_Texture4;\n" +
            "varying float v_Paticle;\n" +
            "varying float v_ElapsedTime;     \n" +
            "void main()                    \n" +
            "{\n" +
            "    float x=gl_PointCoord.x-0.5;\n" +
            "    float y=gl_PointCoord.y-0.5;\n" +
            "    float nx=(cos(v_ElapsedTime)*x - sin(v_ElapsedTime )* y);\n" +
            "    float ny = (sin( v_ElapsedTime )*x + cos( v_ElapsedTime )*y);\n" +
            "   if(v_Paticle==0.0){\n" +
            "       gl_FragColor= texture2D(u_Texture2, vec2( nx+0.5,ny+0.5));\n" +
            "    }else if(v_Paticle==1.0){\n" +
            "        gl_FragColor= texture2D(u_Texture3, vec2( nx+0.5,ny+0.5));\n" +
            "    }else if(v_Paticle==2.0){\n" +
            "        gl_FragColor=texture2D(u_Texture4, vec2( nx+0.5,ny+0.5));\n" +
            "    }\n" +
            "}\n";
    private ParticleProgram particleProgram;
    private FourteenParticleSystem particleSystem;
    private long globalStartTime;
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    /**
     * -1 marks a slot with no loaded texture; the bind and unbind loops stop at the first such
     * slot.
     */
    private int[] textures = new int[]{-1, -1, -1};
    private int[] textureLocations = new int[]{-1, -1, -1};
    private int particleLocation;

    @Override
    public void doDraw(@NonNull Object... args) {
        ThemeRenderDispatcher.dispatchDrawFrame(this, args);
    }

    @Override
    public void drawIndependentBg(int pos) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, pos);
    }

    @Override
    public void drawVideoFrame(int currentPts) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, currentPts);
    }

    @Override
    public void onDestroy() {
        if (particleProgram != null) {
            GLES20.glDeleteProgram(particleProgram.getProgramId());
        }
        GLES20.glDeleteTextures(textures.length, textures, 0);
        for (int i = 0; i < textures.length; i++) {
            textures[i] = -1;
        }
        super.onDestroy();
    }

    @Override
    public void onDrawFrame(int position) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, position);
    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    @Override
    public void onPlepare(int textureId) {

    }


    @Override
    public void onSurfaceChanged(int width, int height, int offsetX, int offsetY, int realWidth, int realHeight) {

    }

    protected void onDrawPreview() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) {
                break;
            }
            // Texture i sits on unit 3 + i, and its sampler uniform is set to that same unit. So
            // textures[0] (vt_fourteen_particle3) serves u_Texture2 and kind 0.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(textureLocations[i], i + 3);
        }
    }

    protected void onDrawAfter() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) {
                break;
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            // Leaves unit 0 active for the drawing code that follows.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }

    @Override
    public void onSurfaceCreated() {
        particleProgram = new ParticleProgram(vertex, fragment);
        // Six particles means 72 floats; advance adds one particle per frame until all six exist.
        particleSystem = new FourteenParticleSystem(6);
        globalStartTime = System.currentTimeMillis();
        Bitmap bitmap1 = BitmapUtils.decodeBitmap(AppConfig.assetDir + "/vt_fourteen_particle3" + AppConfig.assetSuffix);
        Bitmap bitmap2 = BitmapUtils.decodeBitmap(AppConfig.assetDir + "/vt_fourteen_particle1" + AppConfig.assetSuffix);
        Bitmap bitmap3 = BitmapUtils.decodeBitmap(AppConfig.assetDir + "/vt_fourteen_particle2" + AppConfig.assetSuffix);
        bitmaps = Arrays.asList(bitmap1, bitmap2, bitmap3);
        // The order here decides which bitmap each kind shows: index 0 is particle3, 1 is
        // particle1 and 2 is particle2.
        textures[0] = TextureUtils.loadTexture(bitmaps.get(0));
        textures[1] = TextureUtils.loadTexture(bitmaps.get(1));
        textures[2] = TextureUtils.loadTexture(bitmaps.get(2));
        for (int i = 0; i < textureLocations.length; i++) {
            // Builds the names u_Texture2 to u_Texture4 used in the fragment shader; a name that
            // is not an active uniform returns -1.
            textureLocations[i] = GLES20.glGetUniformLocation(particleProgram.getProgramId(), "u_Texture" + (i + 2));
        }
        // Location of the per-particle kind attribute, passed to bindAttributes on each frame.
        particleLocation = GLES20.glGetAttribLocation(particleProgram.getProgramId(), A_PARTICLE);
    }

    @Override
    public void setCurrentMurPts(Long currentMurPts) {
        ThemeRenderDispatcher.dispatchTimestamp(this, currentMurPts);
    }

    @Override
    public void setMatrix(float[] matrix) {
        // Needs onSurfaceCreated to have run first, since the program is created there.
        this.viewProjectionMatrix = matrix;
        particleProgram.setMatrix(matrix);
    }

    @Override
    public void onDrawFrame(ActionStatus transStatus, int position) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, transStatus, position);
    }

    @Override
    public void onDrawFrame() {
        // Seconds since onSurfaceCreated, so 1500 ms gives 1.5. It serves as the spawn time for
        // new particles and as the current time for drawing.
        float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        particleSystem.advance(currentTime);
        // The program must be in use before onDrawPreview, because glUniform1i sets sampler units
        // on the current program.
        particleProgram.use();
        onDrawPreview();
        particleProgram.drawParticles(viewProjectionMatrix, currentTime);
        particleSystem.bindAttributes(particleProgram, particleLocation);
        particleSystem.reset();
        onDrawAfter();
    }
}
