/*
 * Draws a small set of textured point sprites that move in straight lines and spin, using the
 * inline GLSL program below. onSurfaceCreated builds the program, a four-particle
 * BDSeventeenParticleSystem and three textures from decoded bitmap files, then looks up the
 * sampler and particle-index locations. Each onDrawFrame turns the wall-clock time since setup
 * into seconds, lets the system spawn or age particles, binds the textures, pushes the matrix and
 * time uniforms and hands the buffer to the program. The remaining overrides forward to
 * ThemeRenderDispatcher, and onSurfaceCreated must run before setMatrix or onDrawFrame because
 * both use what it creates.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday17;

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

public class BDSeventeenDrawer extends RecycleBitmapRender {

    /**
     * Spelled exactly as the attribute in the vertex shader below; the lookup in onSurfaceCreated
     * finds it only while both spellings match.
     */
    private static final String A_PARTICLE ="a_Paticle";

    private ParticleProgram particleProgram;
    private BDSeventeenParticleSystem particleSystem;
    private long globalStartTime;

    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    /**
     * GL texture names for the three sprite images; -1 marks an empty slot, and the bind and
     * unbind loops stop at the first one.
     */
    private int[] textures = {-1, -1, -1};
    /**
     * Index i holds the location of sampler u_Texture(i+2), filled in onSurfaceCreated.
     */
    private int[] textureLocations =  {-1, -1, -1};

    /**
     * Location of a_Paticle, handed to the particle system so slot 11 of each particle record
     * feeds it.
     */
    private int particleLocation;



    /**
     * Moves each point linearly: position plus direction times the seconds since its start-time
     * attribute. For example, start 1.0, time 3.0 and direction (0.5, 0, 0) give an offset of 1.0
     * on x.
     */
    private final String vertex = ""+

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
     * Rotates the sprite's point coordinate about its centre by the elapsed time in radians, so a
     * sprite has turned a quarter turn after about 1.57 s. It then samples one of three textures
     * chosen by the particle index 0, 1 or 2.
     */
    private final String fragment = "" +
            "precision mediump float; \n" +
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


    /**
     * Binds texture i to unit 3+i and points sampler i at that unit, leaving units 0 to 2
     * untouched. It must run while the program is current, because glUniform1i writes to the
     * current program.
     */
    protected void onDrawPreview() {
        for (int location = 0; location < textures.length; location++) {
            if (textures[location] == -1) {
                break;
            }

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + location + 3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[location]);
            GLES20.glUniform1i(textureLocations[location], location + 3);
        }
    }

    /**
     * Unbinds each sprite texture from its unit and switches back to unit 0, so later drawing
     * starts from the default unit.
     */
    protected void onDrawAfter() {
        for (int location = 0; location < textures.length; location++) {
            if (textures[location] == -1) {
                break;
            }

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + location + 3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }

    @Override
    public void onDrawFrame(int pos) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, pos);
    }
    @Override
    public void onDestroy() {

        if (particleProgram != null) {
            GLES20.glDeleteProgram(particleProgram.getProgram());
        }
        GLES20.glDeleteTextures(textures.length, textures, 0);
        // Putting -1 back in every slot makes the bind and unbind loops skip at once until
        // onSurfaceCreated refills the array.
        for (int i = 0; i < textures.length; i++)
            textures[i] = -1;
        super.onDestroy();
    }

    @Override
    public void onSurfaceCreated() {
        particleProgram = new ParticleProgram(vertex, fragment);
        // With four particles, emit spawns one per frame for the first four frames and then ages
        // or respawns all four on each frame.
        particleSystem = new BDSeventeenParticleSystem(4);//粒子数目
        // Reference point for the per-frame time in seconds.
        globalStartTime = System.currentTimeMillis();

        Bitmap  bitmap1 = BitmapUtils.decodeFile(AppConfig.resourceDir + "/bd_seventeen_particle1" + AppConfig.resourceSuffix);
        Bitmap  bitmap2 = BitmapUtils.decodeFile(AppConfig.resourceDir + "/bd_seventeen_particle2" + AppConfig.resourceSuffix);
        Bitmap  bitmap3 = BitmapUtils.decodeFile(AppConfig.resourceDir + "/bd_seventeen_particle3" + AppConfig.resourceSuffix);
        bitmaps = Arrays.asList(bitmap1, bitmap2, bitmap3);

        textures[0] = TextureUtils.createTexture(bitmaps.get(0));
        textures[1] = TextureUtils.createTexture(bitmaps.get(1));
        textures[2] = TextureUtils.createTexture(bitmaps.get(2));

        for (int i = 0; i < textureLocations.length; i++) {
            // For i = 0..2 this looks up u_Texture2..u_Texture4, matching the samplers declared in
            // the fragment shader.
            textureLocations[i] = GLES20.glGetUniformLocation(particleProgram.getProgram(), "u_Texture" + (i + 2));
        }

        particleLocation=GLES20.glGetAttribLocation(particleProgram.getProgram(), A_PARTICLE);
    }

    @Override
    public void onPlepare(int pos) {

    }

    @Override
    public void onDrawFrame(ActionStatus actionStatus, int height) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, actionStatus, height);
    }

    @Override
    public void drawIndependentBg(int height) {
        ThemeRenderDispatcher.dispatchIndependentBg(this,height);
    }

    @Override
    public void drawVideoFrame(int height) {
        ThemeRenderDispatcher.dispatchVideoFrame(this,height);
    }

    @Override
    public void setMatrix(float[] matrix) {
        viewProjectionMatrix = matrix;
        // Requires onSurfaceCreated to have run, since particleProgram is null until then.
        particleProgram.setViewProjection(viewProjectionMatrix);
    }

    @Override
    public void doDraw(@NonNull Object... objects) {
        ThemeRenderDispatcher.dispatchDrawFrame(this,objects);
    }

    @Override
    public void onDrawFrame() {
        // Milliseconds since setup as seconds, e.g. 2500 ms gives 2.5. The value goes both to emit
        // and to the u_Time uniform.
        float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        //产生粒子
          particleSystem.emit(currentTime);
        // The order matters here. The program must be current before textures are wired to its
        // samplers and uniforms are updated, and the textures stay bound until the buffer has been
        // handed over and flushed.
        particleProgram.use();
        onDrawPreview();
        particleProgram.updateUniforms(viewProjectionMatrix, currentTime);
        particleSystem.drawParticles(particleProgram,particleLocation);
        particleSystem.flush();
        onDrawAfter();

    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    @Override
    public void setCurrentMurPts(Long murPts) {
        ThemeRenderDispatcher.dispatchTimestamp(this,murPts);
    }

    @Override
    public void onSurfaceChanged(int format, int width, int height, int previewWidth, int previewHeight, int rotation) {

    }

}
