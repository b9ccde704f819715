/*
 * Draws the first particle layer of this theme: 30 point sprites fall under a simple gravity
 * curve, and each one shows one of four textures that spins over time. onSurfaceCreated must run
 * first, because it builds the shader program, the particle system, the time base and the four
 * textures. After that, each onDrawFrame advances the particle buffer, binds the textures to units
 * 3 to 6, sets the uniforms and attributes, draws, and unbinds. The other draw and timing
 * callbacks are handed to ThemeRenderDispatcher along with this renderer.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine1.particle;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.RecycleBitmapRender;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;

import java.util.Arrays;

import config.AppConfig;
import texture.TextureUtils;

public class VTOneDrawer extends RecycleBitmapRender {
    private long globalStartTime;
    private VTOneParticleSystem particleSystem;
    private ParticleProgram particleProgram;
    /**
     * Vertex shader. A point sits at a_Position, moves along a_DirectionVector for its elapsed
     * time t, and drifts in y by t*t/18; for example, at t = 3 s the extra y offset is 9/18 = 0.5.
     * The particle's texture index is passed on as v_Paticle.
     */
    private final String vertex = "" +
            "uniform mat4 u_Matrix;\n" +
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
            "    float gravityFactor = v_ElapsedTime * v_ElapsedTime / 18.0;\n" +
            "    vec3 currentPosition = a_Position + (a_DirectionVector * v_ElapsedTime);\n" +
            "    currentPosition.y += gravityFactor;\n" +
            "    gl_Position = u_Matrix * vec4(currentPosition, 1.0);\n" +
            "    gl_PointSize = a_PointSize;\n" +
            "}\n";

    /**
     * Fragment shader. It rotates the sprite's point coordinates about the centre (0.5, 0.5) by
     * the elapsed time in radians, so a sprite turns once in about 6.28 s. It then samples the
     * texture picked by v_Paticle; only the values 0.0 to 3.0 write a colour.
     */
    private final String fragment = "" +
            "precision mediump float; \n" +
            "uniform sampler2D u_Texture2;\n" +
            "uniform sampler2D u_Texture3;\n" +
            "uniform sampler2D u_Texture4;\n" +
            "uniform sampler2D u_Texture5;\n" +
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
            "        gl_FragColor= texture2D(u_Texture4, vec2( nx+0.5,ny+0.5));\n" +
            "    }else if(v_Paticle==3.0){\n" +
            "        gl_FragColor= texture2D(u_Texture5, vec2( nx+0.5,ny+0.5));\n" +
            "    }\n" +
            "}\n";
    /**
     * Starts as the matrix from MatrixUtils.getOriginalMatrix() and is replaced whenever setMatrix
     * is called.
     */
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    /**
     * GL texture ids for the four particle images. A value of -1 means the slot is no longer
     * valid, and the bind and unbind loops stop at the first such slot.
     */
    private int[] textures = new int[4];
    /**
     * Uniform locations for u_Texture2..u_Texture5, in the same order as textures.
     */
    private int[] textureLocations = new int[4];

    @Override
    public void onSurfaceCreated() {
        particleProgram = new ParticleProgram(vertex, fragment);
        // The particle count fixes the size of the particle buffer. The system spawns one new
        // particle per frame until all 30 exist.
        particleSystem = new VTOneParticleSystem(30);
        // Time base for the u_Time uniform and for particle start times, so elapsed times in the
        // shader are measured from here.
        globalStartTime = System.currentTimeMillis();
        Bitmap bitmap = BitmapUtils.loadBitmap(AppConfig.resourcePath + "/vt_one_particle1");
        Bitmap bitmap1 = BitmapUtils.loadBitmap(AppConfig.resourcePath + "/vt_one_particle2");
        Bitmap bitmap2 = BitmapUtils.loadBitmap(AppConfig.resourcePath + "/vt_one_particle3");
        Bitmap bitmap3 = BitmapUtils.loadBitmap(AppConfig.resourcePath + "/vt_one_particle4");
        // Stores the bitmaps in the inherited bitmaps list. The list order matches the texture
        // indices 0 to 3 that the shader picks from.
        bitmaps = Arrays.asList(bitmap, bitmap1, bitmap2, bitmap3);
        textures[0] = TextureUtils.loadTexture(bitmaps.get(0));
        textures[1] = TextureUtils.loadTexture(bitmaps.get(1));
        textures[2] = TextureUtils.loadTexture(bitmaps.get(2));
        textures[3] = TextureUtils.loadTexture(bitmaps.get(3));
        // Samplers u_Texture2..u_Texture5 in the fragment shader
        for (int i = 0; i < textureLocations.length; i++) {
            textureLocations[i] = GLES20.glGetUniformLocation(particleProgram.getProgram(), "u_Texture" + (i + 2));
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height, int windowWidth, int windowHeight, int videoWidth, int videoHeight) {

    }

    @Override
    public void onPlepare(int i) {
    }

    @Override
    public void doDraw(@NonNull Object... objects) {
        ThemeRenderDispatcher.dispatchDrawFrame(this, objects);
    }

    @Override
    public void onDrawFrame() {
        // Seconds since onSurfaceCreated. The same value is used for spawning and for u_Time, so a
        // newly spawned particle has an elapsed time of 0.
        float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        // Writes spawned or aged particle records into the buffer before the attributes are bound
        // for this frame.
        particleSystem.updateParticles(currentTime);
        particleProgram.useProgram();
        // Runs after useProgram because glUniform1i sets sampler values on the program that is
        // currently in use.
        onDrawPreview();
        particleProgram.setUniforms(viewProjectionMatrix, currentTime);
        particleSystem.bindAttributes(particleProgram);
        particleSystem.draw();
        // Unbinds the particle textures so that later drawing on units 3 to 6 does not pick them
        // up.
        onDrawAfter();
    }

    @Override
    public void drawVideoFrame(int i) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, i);
    }

    @Override
    public void drawIndependentBg(int i) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, i);
    }

    @Override
    public void onDrawFrame(ActionStatus actionStatus, int i) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, actionStatus, i);
    }

    @Override
    public void onDrawFrame(int i) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, i);
    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    @Override
    public void onDestroy() {
        if (particleProgram != null) {
            GLES20.glDeleteProgram(particleProgram.getProgram());
        }
        // Sets every slot to -1 after deleting the textures, so any later bind or unbind loop
        // stops at once and never touches the deleted ids.
        GLES20.glDeleteTextures(textures.length, textures, 0);
        for (int i = 0; i < textures.length; i++) {
            textures[i] = -1;
        }
        super.onDestroy();
    }

    @Override
    public void setCurrentMurPts(Long aLong) {
        ThemeRenderDispatcher.dispatchTimestamp(this, aLong);
    }

    @Override
    public void setMatrix(float[] matrix) {
        // Stores the matrix for the next setUniforms call and also passes it straight to the
        // program.
        this.viewProjectionMatrix = matrix;
        particleProgram.setMatrix(matrix);
    }

    /**
     * Binds texture 0 on units 3 onward, one unit per live texture, and sets unit 0 active again
     * after each one.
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


    /**
     * Binds texture i to unit 3 + i and points the matching sampler at it. For example,
     * textures[1] goes to GL_TEXTURE4, and u_Texture3 is set to 4.
     */
    protected void onDrawPreview() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
                GLES20.glUniform1i(textureLocations[i], 3 + i);
            } else {
                break;
            }
        }
    }
}
