/*
 * Renders seven rotating, textured point-sprite particles and routes the renderer's frame,
 * timestamp and background callbacks to ThemeRenderDispatcher. onSurfaceCreated compiles the
 * shader pair, builds the particle system, loads the texture and looks up uniform and attribute
 * locations, so it must run before setMatrix or onDrawFrame. Each onDrawFrame advances the
 * particles using the seconds since surface creation, binds the texture, sets uniforms and
 * attributes, draws, and then unbinds. onDestroy deletes the program and the texture and marks
 * texture slots -1, which the bind and unbind loops treat as the end of the list.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel13;

import android.opengl.GLES20;

import androidx.annotation.NonNull;

import config.AppConfig;
import com.prisario.mediasdk.common.utils.BitmapUtils;
import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.RecycleBitmapRender;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;
import texture.TextureUtils;

import java.util.Collections;

public class TravelThirteenDrawer extends RecycleBitmapRender {
    /**
     * Moves each point in a straight line, its position plus its direction times the seconds since
     * that particle spawned, and sizes it from a per-particle attribute.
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
     * Rotates the sprite's texture lookup around its centre by the elapsed time in radians, so a
     * particle turns a quarter turn after about 1.57 seconds.
     */
    private final String fragment = "precision mediump float; \n" +
            "uniform sampler2D u_Texture1;\n" +
            "varying float v_Paticle;\n" +
            "varying float v_ElapsedTime;     \n" +
            "void main()                    \n" +
            "{\n" +
            "    float x=gl_PointCoord.x-0.5;\n" +
            "    float y=gl_PointCoord.y-0.5;\n" +
            "    float nx=(cos(v_ElapsedTime)*x - sin(v_ElapsedTime )* y);\n" +
            "    float ny = (sin( v_ElapsedTime )*x + cos( v_ElapsedTime )*y);\n" +
            "    gl_FragColor=texture2D(u_Texture1, vec2( nx+0.5,ny+0.5));\n" +
            "}\n";

    private static final String A_PARTICLE = "a_Paticle";

    /**
     * Replaced by setMatrix and passed to setUniforms on every frame.
     */
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    /**
     * One texture name per slot, with -1 marking a deleted slot; textureLocations holds the
     * sampler locations u_Texture1 and onward in the same slot order.
     */
    private int[] textures = new int[1];
    private int[] textureLocations= new int[1];

    private TravelThirteenParticleSystem particleSystem;
    private ParticleProgram particleProgram;
    /**
     * Wall-clock milliseconds at surface creation; frame times are measured from this point.
     */
    private long globalStartTime;
    /**
     * Location of a_Paticle, which the particle system feeds from record index 11.
     */
    private int particleLocation;

    @Override
    public void doDraw(@NonNull Object... objects) {
        ThemeRenderDispatcher.dispatchDrawFrame(this, objects);
    }

    @Override
    public void drawIndependentBg(int i) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, i);
    }

    @Override
    public void drawVideoFrame(int ti) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, ti);
    }

    @Override
    public void onDestroy() {
        if (particleProgram != null) {
            GLES20.glDeleteProgram(particleProgram.getProgram());
        }
        // After deletion the slots are set to -1 so later bind and unbind loops stop before them.
        GLES20.glDeleteTextures(textures.length, textures, 0);
        for (int i = 0; i < textures.length; i++) {
            textures[i] = -1;
        }
        super.onDestroy();
    }

    protected void onDrawAfter() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) {
                break;
            }
            // Unbinds each used unit and returns to unit 0, so later GL code starts from the
            // default active unit.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }

    @Override
    public void onDrawFrame(int tIndex) {
        ThemeRenderDispatcher.dispatchDrawFrame(this, tIndex);
    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    protected void onDrawPreview() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) {
                break;
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            // Slot i is bound to texture unit i, and its sampler uniform is pointed at that unit.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(textureLocations[i], i);
        }
    }

    @Override
    public void onPlepare(int i) {

    }

    @Override
    public void onSurfaceChanged(int offsetX, int offsetY, int width, int height, int screenWidth, int screenHeight) {
    }

    @Override
    public void onSurfaceCreated() {
        particleProgram = new ParticleProgram(vertex, fragment);
        particleSystem = new TravelThirteenParticleSystem(7);
        // Set before the first update, so the first particle spawns at a time near 0.
        globalStartTime = System.currentTimeMillis();
        // The single particle image loaded into the inherited bitmaps list becomes texture slot 0.
        bitmaps = Collections.singletonList(BitmapUtils.loadBitmap(AppConfig.basePath + "/travel_thirteen_theme_particle1" + AppConfig.imageExtension));
        textures[0] = TextureUtils.createTexture(bitmaps.get(0));
        for (int i = 0; i < textureLocations.length; i++) {
            // Uniform names use the slot number plus one, matching u_Texture1 in the fragment
            // shader.
            textureLocations[i] = GLES20.glGetUniformLocation(particleProgram.getProgram(), "u_Texture" + (i + 1));
        }
        particleLocation = GLES20.glGetAttribLocation(particleProgram.getProgram(), A_PARTICLE);
    }

    @Override
    public void setCurrentMurPts(Long pts) {
        ThemeRenderDispatcher.dispatchTimestamp(this, pts);
    }

    @Override
    public void setMatrix(float[] mat) {
        // The matrix is both kept for later frames and pushed to the program now, so
        // onSurfaceCreated must already have created particleProgram.
        this.viewProjectionMatrix = mat;
        particleProgram.setProjectionMatrix(viewProjectionMatrix);
    }

    @Override
    public void onDrawFrame(ActionStatus action, int currentIndex) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, action, currentIndex);
    }

    @Override
    public void onDrawFrame() {
        // Seconds since surface creation, so 2500 ms gives 2.5; this value becomes the spawn time
        // of new particles and is also passed to setUniforms.
        float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        particleSystem.update(currentTime);
        // The program must be in use before onDrawPreview sets sampler uniforms, since glUniform
        // calls apply to the current program.
        particleProgram.use();
        onDrawPreview();
        particleProgram.setUniforms(viewProjectionMatrix, currentTime);
        particleSystem.bindAttributes(particleProgram,particleLocation);
        particleSystem.draw();
        onDrawAfter();
    }
}
