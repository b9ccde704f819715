/*
 * Draws a second particle layer for the same theme. Here the GPU moves each point along a
 * direction vector over time and spins its sprite texture. onSurfaceCreated creates the shader
 * program and a SparkParticleEffect, loads three bitmaps as textures, and caches the sampler and
 * a_Paticle locations. Each onDrawFrame computes the seconds since setup and gives that time to
 * the effect before drawing. It then binds the textures to units 3 to 5, sets the matrix and time
 * uniforms, lets the effect bind its attributes and draw, and unbinds the units. The frame and
 * timestamp entry points are passed to ThemeRenderDispatcher.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday8;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.RecycleBitmapRender;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;

import config.AppConfig;
import texture.TextureUtils;

import java.util.Arrays;

public class HDEightDrawerTwo extends RecycleBitmapRender {
    /**
     * This is the attribute name looked up in onSurfaceCreated; it must match the declaration in
     * the vertex shader, including its spelling.
     */
    private static final String A_PARTICLE = "a_Paticle";
    /**
     * The vertex shader computes elapsed time as u_Time minus the particle's start time, and its
     * position as start + direction × elapsed. For example, direction (0.2, 0, 0) after 3 s moves
     * a point 0.6 along x. It passes the elapsed time and the image index on.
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
            "    float gravityFactor = v_ElapsedTime;\n" +
            "    vec3 currentPosition = a_Position + (a_DirectionVector * v_ElapsedTime);\n" +
            "    gl_Position = u_Matrix * vec4(currentPosition, 1.0);\n" +
            "    gl_PointSize = a_PointSize;\n" +
            "}\n";
    /**
     * The fragment shader rotates the point-sprite coordinate about the sprite centre by
     * v_ElapsedTime radians before sampling, so the image spins one radian per second. For
     * example, at about 1.571 s the offset (0.5, 0) becomes (0, 0.5). It chooses u_Texture1 to
     * u_Texture3 by index 0 to 2.
     */
    private final String fragment = "" +
            "precision mediump float; \n" +
            "uniform sampler2D u_Texture1;\n" +
            "uniform sampler2D u_Texture2;\n" +
            "uniform sampler2D u_Texture3;\n" +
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
            "    }\n" +
            "}\n";
    private int[] textures;
    private int[] textureLocations;
    private long globalStartTime;
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    private SparkParticleEffect particleSystem;
    private ParticleProgram particleProgram;
    /**
     * The attribute location of a_Paticle, which is passed to the effect each frame because
     * ParticleProgram does not supply it here.
     */
    private int particleLocation;

    public HDEightDrawerTwo() {
        // The arrays exist from construction, so the bind loops never meet null; before loading,
        // their zero entries just bind texture 0.
        textures = new int[3];
        textureLocations = new int[3];
    }

    @Override
    public void doDraw(@NonNull Object... os) {
        // This and the other overrides down to onDrawFrame(ActionStatus, int) only delegate to
        // ThemeRenderDispatcher.
        ThemeRenderDispatcher.dispatchDrawFrame(this, os);
    }

    @Override
    public void drawIndependentBg(int i) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, i);
    }

    @Override
    public void drawVideoFrame(int i) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, i);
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
    public void setCurrentMurPts(Long pts) {
        ThemeRenderDispatcher.dispatchTimestamp(this, pts);
    }

    @Override
    public void onDrawFrame(ActionStatus status, int i) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, status, i);
    }

    /**
     * Binds texture 0 on units 3 to 5 again, returning to unit 0 each time, to undo onDrawPreview.
     */
    protected void onDrawAfter() {
        for (int i = 0; i < textures.length; i++) {
            // A -1 slot appears only after onDestroy and stops the loop.
            if (textures[i] == -1) {
                break;
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }

    protected void onDrawPreview() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) {
                break;
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            // Sampler i is pointed at unit 3 + i; this requires the program to be in use, which
            // onDrawFrame ensures.
            GLES20.glUniform1i(textureLocations[i], 3 + i);
        }
    }

    @Override
    public void onDrawFrame() {
        float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        // The effect is updated before the program is bound. It receives the same seconds value
        // that is later sent as u_Time, so its start times and the shader clock use one time base.
        particleSystem.update(currentTime);
        particleProgram.useProgram();
        onDrawPreview();
        particleProgram.setUniforms(viewProjectionMatrix, currentTime);
        // The effect binds its vertex data using the program's locations plus the cached a_Paticle
        // location.
        particleSystem.applyParams(particleProgram, particleLocation);
        particleSystem.draw();
        onDrawAfter();
    }

    @Override
    public void onDestroy() {
        if (particleProgram != null)
            GLES20.glDeleteProgram(particleProgram.getProgramId());
        // Unlike HDEightDrawer, there is no empty check here, because the arrays are created in
        // the constructor.
        GLES20.glDeleteTextures(textures.length, textures, 0);
        for (int i = 0; i < textures.length; i++) {
            textures[i] = -1;
        }
        super.onDestroy();
    }

    @Override
    public void onSurfaceCreated() {
        // At this point textures holds zeros or the -1 marks from an earlier onDestroy; with -1
        // marks the loop stops at once.
        onDrawAfter();
        particleProgram = new ParticleProgram(vertex, fragment);
        // A new effect is made on each surface creation, so particle state starts again along with
        // the reset start time.
        particleSystem = new SparkParticleEffect(10);
        globalStartTime = System.currentTimeMillis();
        Bitmap bitmap1 = BitmapUtils.decodeFile(AppConfig.resourceDir + "/hd_eight_theme_particle1" + AppConfig.imageSuffix);
        Bitmap bitmap2 = BitmapUtils.decodeFile(AppConfig.resourceDir + "/hd_eight_theme_particle2" + AppConfig.imageSuffix);
        Bitmap bitmap3 = BitmapUtils.decodeFile(AppConfig.resourceDir + "/hd_eight_theme_particle3" + AppConfig.imageSuffix);
        bitmaps = Arrays.asList(bitmap1,bitmap2,bitmap3);
        textures[0] = TextureUtils.loadTexture(bitmaps.get(0));
        textures[1] = TextureUtils.loadTexture(bitmaps.get(1));
        textures[2] = TextureUtils.loadTexture(bitmaps.get(2));
        for (int i = 0; i < textureLocations.length; i++) {
            textureLocations[i] = GLES20.glGetUniformLocation(particleProgram.getProgramId(),
                    "u_Texture" + (i + 1));
        }
        // If the shader does not use a_Paticle, this returns -1.
        particleLocation = GLES20.glGetAttribLocation(particleProgram.getProgramId(), A_PARTICLE);
    }

    @Override
    public void setMatrix(float[] matrix) {
        // particleProgram exists only after onSurfaceCreated, so this must be called after it.
        this.viewProjectionMatrix = matrix;
        particleProgram.setMatrix(matrix);
    }


    @Override
    public void onSurfaceChanged(int screenWidth, int screenHeight, int fullWidth, int fullHeight, int typeScale, int typeOriginal) {

    }

    @Override
    public void onPlepare(int type) {

    }
}
