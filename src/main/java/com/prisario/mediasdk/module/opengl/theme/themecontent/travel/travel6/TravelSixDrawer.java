/*
 * Renders point-sprite particles with its own GLSL program, animated by wall-clock time.
 * onSurfaceCreated must run first: it compiles the program, creates the particle system, records
 * the start time, loads two particle images into textures, and looks up the sampler and
 * particle-type locations. Each onDrawFrame turns the elapsed milliseconds into seconds, updates
 * the particle system, binds the textures to units 3 and up, sets the matrix and time uniforms,
 * draws, and unbinds. The other render callbacks only pass this object and their arguments on to
 * ThemeRenderDispatcher.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel6;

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
import java.util.List;

public class TravelSixDrawer extends RecycleBitmapRender {

    //    a_Position  粒子位置
    //    a_Paticle   粒子类型
    //    a_DirectionVector 粒子运动方向和速度
    //    a_ParticleStartTime 粒子起始时间
    //    a_PointSize  粒子点大小,
    private ParticleProgram particleProgram;
    /**
     * Attribute location of a_Paticle, given to the particle system so each vertex carries its
     * type.
     */
    private int particleLocation;

    private FallingParticleSystem particleSystem;
    /**
     * Wall-clock base in milliseconds; u_Time is measured in seconds from this point.
     */
    private long globalStartTime;
    /**
     * Each particle moves in a straight line from a_Position along a_DirectionVector, scaled by
     * the seconds since its start time; for example, direction (0, -0.2, 0) after 2.5 s gives an
     * offset of (0, -0.5, 0).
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
     * Rotates each sprite's point coordinates about the centre by the elapsed time in radians,
     * then samples u_Texture2 for particle type 0 and u_Texture3 for type 1.
     */
    private final String fragment = "precision mediump float; \n" +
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
            "       gl_FragColor=texture2D(u_Texture2, vec2( nx+0.5,ny+0.5));\n" +
            "    }else if(v_Paticle==1.0){\n" +
            "        gl_FragColor=texture2D(u_Texture3, vec2( nx+0.5,ny+0.5));\n" +
            "    }\n" +
            "}\n";


    protected void onDrawPreview() {
        // Texture i goes on unit 3 + i and its sampler is set to the same unit, so textures[0]
        // feeds u_Texture2. The loop stops at the first -1 slot, so once textures are deleted
        // nothing is bound.
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) break;
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            // glUniform1i applies to the program in use, so this must follow useProgram, as it
            // does in onDrawFrame.
            GLES20.glUniform1i(textureLocations[i], 3 + i);
        }
    }

    protected void onDrawAfter() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) break;
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            // Texture unit 0 is made active again on each pass, so later code that binds without
            // choosing a unit uses unit 0.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }

    @Override
    public void onPlepare(int totalFrames) {

    }

    @Override
    public void onSurfaceCreated() {
        particleProgram = new ParticleProgram(vertex, fragment);
        // These objects are created here rather than in field initializers because they need the
        // GL context that exists once the surface is created.
        particleSystem = new FallingParticleSystem(4);
        globalStartTime = System.currentTimeMillis();
        Bitmap bitmap2 = BitmapUtils.decodeFile(AppConfig.resourcePath +
                "/travel_six_particle1" + AppConfig.resourceSuffix);
        Bitmap bitmap3 = BitmapUtils.decodeFile(AppConfig.resourcePath +
                "/travel_six_particle2" + AppConfig.resourceSuffix);
        // The first image becomes texture 0, which is bound for u_Texture2 and particle type 0,
        // and the second becomes texture 1 for type 1.
        bitmaps = Arrays.asList(bitmap2, bitmap3);
        textures[0] = TextureUtils.loadTexture(bitmaps.get(0));
        textures[1] = TextureUtils.loadTexture(bitmaps.get(1));
        for (int i = 0; i < textureLocations.length; i++) {
            // Sampler names are built as u_Texture2 and u_Texture3, so slot i lines up with
            // texture unit 3 + i in onDrawPreview.
            textureLocations[i] = GLES20.glGetUniformLocation(particleProgram.getProgramId(),
                    "u_Texture" + (2 + i));
        }
        particleLocation = GLES20.glGetAttribLocation(particleProgram.getProgramId(), "a_Paticle");
    }

    /**
     * Starts as the matrix from MatrixUtils.getOriginalMatrix until setMatrix replaces it.
     */
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();

    @Override
    public void onSurfaceChanged(int width, int height, int layoutWidth, int layoutHeight, int rotation, int videoWidth) {

    }

    /**
     * -1 marks an empty slot; onDrawPreview and onDrawAfter stop at the first one.
     */
    private int[] textures = new int[]{-1, -1};
    private int[] textureLocations = new int[]{-1, -1};

    @Override
    public void setMatrix(float[] viewMatrix) {
        // The array reference itself is kept, and particleProgram must already exist, so this
        // needs onSurfaceCreated first.
        this.viewProjectionMatrix = viewMatrix;
        particleProgram.setMatrix(viewMatrix);
    }

    @Override
    public void onDrawFrame() {

        // For example, 2500 ms after onSurfaceCreated this gives 2.5, which is passed both to the
        // particle system and to u_Time.
        float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;

        particleSystem.update(currentTime);

        particleProgram.useProgram();
        // Called after useProgram so that the sampler uniforms are set on this program.
        onDrawPreview();
        particleProgram.setUniforms(viewProjectionMatrix, currentTime);
        particleSystem.setVertexAttributes(particleProgram, particleLocation);
        particleSystem.draw();
        onDrawAfter();
    }

    @Override
    public void onDestroy() {
        // The program is only deleted if the surface was created; the texture slots are reset to
        // -1 so the bind loops stop right away.
        if (particleProgram != null) GLES20.glDeleteProgram(particleProgram.getProgramId());
        GLES20.glDeleteTextures(textures.length, textures, 0);
        for (int i = 0; i < textures.length; i++) {
            textures[i] = -1;
        }
        super.onDestroy();
    }

    @Override
    public void doDraw(@NonNull Object... args) {
        // Each dispatch method passes this renderer and its arguments on to ThemeRenderDispatcher.
        ThemeRenderDispatcher.dispatchDrawFrame(this, args);
    }

    private static final String A_PARTICLE = "a_Paticle";

    @Override
    public void drawIndependentBg(int currentFrame) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, currentFrame);
    }

    @Override
    public void drawVideoFrame(int currentFrame) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, currentFrame);
    }

    @Override
    public void onDrawFrame(int currentFrame) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, currentFrame);
    }

    @Override
    public void onDrawFrame(ActionStatus actionStatus, int currentFrame) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, actionStatus, currentFrame);
    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    @Override
    public void setCurrentMurPts(Long currentMurPts) {
        ThemeRenderDispatcher.dispatchTimestamp(this, currentMurPts);
    }


}
