/*
 * Draws a spinning, six-texture particle effect with OpenGL ES 2.0 point sprites, and forwards
 * every dispatch-style callback to ThemeRenderDispatcher. onSurfaceCreated builds the shader
 * program and a 10-particle ValentineParticleSystem, loads six bitmaps into textures and looks up
 * their sampler locations. It must run before setMatrix or onDrawFrame, which use the program it
 * creates. Each onDrawFrame advances the particles to the seconds elapsed since surface creation,
 * binds the six textures, uploads matrix and time, binds the particle attributes, draws, then
 * unbinds the textures.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine3;

import static android.opengl.GLES20.*;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import config.AppConfig;
import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.RecycleBitmapRender;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;
import texture.TextureUtils;

import java.util.Arrays;

public class VTThreeDrawer extends RecycleBitmapRender {
    private ParticleProgram particleProgram;
    /**
     * Moves each point in a straight line from a_Position along a_DirectionVector, scaled by the
     * seconds since its own a_ParticleStartTime, so the direction's length is its speed in units
     * per second; the elapsed time and a_Paticle are passed on to the fragment stage.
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
     * Rotates the sprite coordinate about the sprite centre by the elapsed time in radians, so a
     * sprite turns once about every 6.28 s, then samples the texture picked by v_Paticle: 0 reads
     * u_Texture1 and 5 reads u_Texture6.
     */
    private final String fragment = "precision mediump float; \n" +
            "uniform sampler2D u_Texture1;\n" +
            "uniform sampler2D u_Texture2;\n" +
            "uniform sampler2D u_Texture3;\n" +
            "uniform sampler2D u_Texture4;\n" +
            "uniform sampler2D u_Texture5;\n" +
            "uniform sampler2D u_Texture6;\n" +
            "varying float v_Paticle;\n" +
            "varying float v_ElapsedTime;     \n" +
            "void main()                    \n" +
            "{\n" +
            "    float x=gl_PointCoord.x-0.5;\n" +
            "    float y=gl_PointCoord.y-0.5;\n" +
            "    float nx=(cos(v_ElapsedTime)*x - sin(v_ElapsedTime )* y);\n" +
            "    float ny = (sin( v_ElapsedTime )*x + cos( v_ElapsedTime )*y);\n" +
            "   if(v_Paticle==0.0){\n" +
            "       gl_FragColor=texture2D(u_Texture1, vec2( nx+0.5,ny+0.5));\n" +
            "    }else if(v_Paticle==1.0){\n" +
            "        gl_FragColor= texture2D(u_Texture2, vec2( nx+0.5,ny+0.5));\n" +
            "    }else if(v_Paticle==2.0){\n" +
            "        gl_FragColor= texture2D(u_Texture3, vec2( nx+0.5,ny+0.5));\n" +
            "    }else if(v_Paticle==3.0){\n" +
            "        gl_FragColor= texture2D(u_Texture4, vec2( nx+0.5,ny+0.5));\n" +
            "    }else if(v_Paticle==4.0){\n" +
            "        gl_FragColor= texture2D(u_Texture5, vec2( nx+0.5,ny+0.5));\n" +
            "    }else if(v_Paticle==5.0){\n" +
            "        gl_FragColor=texture2D(u_Texture6, vec2( nx+0.5,ny+0.5));\n" +
            "    }\n" +
            "}\n";
    private ValentineParticleSystem particleSystem;
    /**
     * Wall-clock start in milliseconds; frame times are measured from here, on the same clock as
     * each particle's start time.
     */
    private long globalStartTime;
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    /**
     * GL texture ids, one per particle image; -1 marks a deleted slot, and the bind and unbind
     * loops stop at the first -1.
     */
    private int[] textures = new int[6];
    /**
     * Sampler uniform locations, where index i belongs to u_Texture(i+1).
     */
    private int[] textureLocations = new int[6];
    private int particleLocation;
    private static final String A_PARTICLE = "a_Paticle";

    @Override
    public void doDraw(@NonNull Object... paramsValue) {
        ThemeRenderDispatcher.dispatchDrawFrame(this, paramsValue);
    }

    @Override
    public void drawIndependentBg(int width) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, width);
    }

    @Override
    public void drawVideoFrame(int tex) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, tex);
    }

    @Override
    public void onDestroy() {
        // particleProgram stays null if onSurfaceCreated never ran.
        if (particleProgram != null) {
            glDeleteProgram(particleProgram.getProgramId());
        }
        glDeleteTextures(textures.length, textures, 0);
        // Marks every slot deleted so onDrawPreview and onDrawAfter bind nothing after
        // destruction.
        for (int i = 0; i < textures.length; i++)
            textures[i] = -1;
        super.onDestroy();
    }

    /**
     * Unbinds the particle textures from units 3 to 8 after the draw.
     */
    protected void onDrawAfter() {

        for (int i = 0; i < textures.length; i++) {
            if (textures[i] != -1) {
                glActiveTexture(GL_TEXTURE0 + 3 + i);
                glBindTexture(GL_TEXTURE_2D, 0);
                // Switches back to unit 0 so later binds that do not select a unit do not replace
                // a particle texture.
                glActiveTexture(GL_TEXTURE0);
            } else {
                break;
            }
        }
    }

    @Override
    public void onDrawFrame(int status) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, status);
    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    /**
     * Binds texture i to unit 3+i and points sampler u_Texture(i+1) at it; for example i=0 uses
     * unit 3 for u_Texture1.
     */
    protected void onDrawPreview() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] != -1) {
                glActiveTexture(GL_TEXTURE0 + 3 + i);
                glBindTexture(GL_TEXTURE_2D, textures[i]);
                // glUniform1i writes to the program in use, so useProgram must run before this
                // method.
                glUniform1i(textureLocations[i], 3 + i);
            } else break;
        }
    }

    @Override
    public void onPlepare(int width) {

    }

    @Override
    public void onSurfaceChanged(int width, int height, int STW, int STH, int SW, int SH) {

    }

    @Override
    public void onSurfaceCreated() {
        particleProgram = new ParticleProgram(vertex, fragment);
        // Particles are spawned one per frame until all 10 exist.
        particleSystem = new ValentineParticleSystem(10);
        globalStartTime = System.currentTimeMillis();
        Bitmap particleBitmap = BitmapUtils.decodeFile(
                AppConfig.resDir + "/vt_three_particle1" + AppConfig.ext);
        Bitmap particleBitmap2 = BitmapUtils.decodeFile(
                AppConfig.resDir + "/vt_three_particle2" + AppConfig.ext);
        Bitmap particleBitmap3 = BitmapUtils.decodeFile(
                AppConfig.resDir + "/vt_three_particle3" + AppConfig.ext);
        Bitmap particleBitmap4 = BitmapUtils.decodeFile(
                AppConfig.resDir + "/vt_three_particle4" + AppConfig.ext);
        Bitmap particleBitmap5 = BitmapUtils.decodeFile(
                AppConfig.resDir + "/vt_three_particle5" + AppConfig.ext);
        Bitmap particleBitmap6 = BitmapUtils.decodeFile(
                AppConfig.resDir + "/vt_three_particle6" + AppConfig.ext);
        // Stored in the inherited bitmaps list; textures[i] and u_Texture(i+1) both refer to
        // bitmaps.get(i).
        bitmaps = Arrays.asList(particleBitmap, particleBitmap2, particleBitmap3, particleBitmap4, particleBitmap5, particleBitmap6);
        textures[0] = TextureUtils.createTexture(bitmaps.get(0));
        textures[1] = TextureUtils.createTexture(bitmaps.get(1));
        textures[2] = TextureUtils.createTexture(bitmaps.get(2));
        textures[3] = TextureUtils.createTexture(bitmaps.get(3));
        textures[4] = TextureUtils.createTexture(bitmaps.get(4));
        textures[5] = TextureUtils.createTexture(bitmaps.get(5));
        for (int i = 0; i < textureLocations.length; i++) {
            textureLocations[i] = glGetUniformLocation(particleProgram.getProgramId(), "u_Texture" + (i + 1));
        }
        // Location of the per-particle texture index, passed to bindAttributes each frame.
        particleLocation = glGetAttribLocation(particleProgram.getProgramId(), A_PARTICLE);
    }

    @Override
    public void setCurrentMurPts(Long timestamp) {
        ThemeRenderDispatcher.dispatchTimestamp(this, timestamp);
    }

    @Override
    public void setMatrix(float[] matrix) {
        // Keeps the reference so each frame re-sends it with the time; particleProgram exists only
        // after onSurfaceCreated, so calling this earlier throws.
        viewProjectionMatrix = matrix;
        particleProgram.setMatrix(viewProjectionMatrix);
    }


    @Override
    public void onDrawFrame(ActionStatus state, int tex) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, state, tex);
    }

    @Override
    public void onDrawFrame() {
        // Seconds since surface creation, for example 2500 ms gives 2.5; the shader subtracts each
        // particle's start time from this value.
        float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        particleSystem.advance(currentTime);
        // The program must be current before onDrawPreview sets its sampler uniforms.
        particleProgram.useProgram();
        onDrawPreview();
        particleProgram.setMatrixAndTime(viewProjectionMatrix, currentTime);
        particleSystem.bindAttributes(particleProgram, particleLocation);
        particleSystem.draw();
        // Unbinds only after the draw call so the draw still samples the particle textures.
        onDrawAfter();
    }
}
