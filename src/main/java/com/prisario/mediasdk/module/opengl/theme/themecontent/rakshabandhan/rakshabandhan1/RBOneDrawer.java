/*
 * Renders a textured point-sprite particle layer with OpenGL ES 2.0. onSurfaceCreated compiles the
 * two shader strings into a ParticleProgram, creates the particle system with 32, loads one bitmap
 * into a texture and looks up the sampler and particle locations. It must run before onDrawFrame
 * or setMatrix, because both use that program. Each onDrawFrame turns the wall-clock time since
 * creation into seconds, advances the system, binds the texture on unit 3, uploads the matrix and
 * time, binds the attributes, draws, and then unbinds unit 3. The other lifecycle and timestamp
 * calls are handed, together with this instance, to ThemeRenderDispatcher.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.rakshabandhan.rakshabandhan1;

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

import java.util.Collections;

public class RBOneDrawer extends RecycleBitmapRender {

    /**
     * Must match the attribute name exactly as the vertex shader spells it, because a mismatch
     * makes glGetAttribLocation return -1.
     */
    private static final String A_PARTICLE = "a_Paticle";

    /**
     * Vertex shader: each point keeps its a_Position, transformed only by u_Matrix, takes its size
     * from a_PointSize, and passes u_Time minus its own start time on as v_ElapsedTime.
     */
    private final String vertex = "uniform mat4 u_Matrix;\nuniform float u_Time;\n\nattribute vec3 a_Position;  \nattribute float a_Paticle;\nattribute vec3 a_DirectionVector;\nattribute float a_ParticleStartTime;\nattribute float a_PointSize;\nvarying float v_ElapsedTime;\nvarying float v_Paticle;\n\nvoid main()                    \n{                                \t  \t  \n    v_Paticle=a_Paticle;\n    v_ElapsedTime = u_Time - a_ParticleStartTime;\n    float gravityFactor = v_ElapsedTime;\n    vec3 currentPosition = a_Position;\n    gl_Position = u_Matrix * vec4(currentPosition, 1.0);\n    gl_PointSize = a_PointSize;\n}\n";

    /**
     * Fragment shader: samples u_Texture2 across each point sprite and multiplies the sample by a
     * fixed color. Shifting by 0.5 and back returns gl_PointCoord unchanged, e.g. x 0.25 becomes
     * -0.25 and then 0.25 again.
     */
    private final String fragment = "precision mediump float; \nuniform sampler2D u_Texture2;\nvarying float v_Paticle;\nvarying float v_ElapsedTime;     \nvoid main()                    \n{\n    float x=gl_PointCoord.x-0.5;\n    float y=gl_PointCoord.y-0.5;\n       gl_FragColor=texture2D(u_Texture2, vec2( x+0.5,y+0.5)) * vec4(0.93, 0.9, 0.465, 0);\n}\n";

    // variable to store our global starting time
    private long globalStartTime;

    // reference to our ParticleProgram
    private ParticleProgram particleProgram;
    // the particle system to draw
    private RakshabandhanSparkleSystem particleSystem;
    /**
     * Starts as the MatrixUtils default and is replaced by reference in setMatrix; onDrawFrame
     * uploads it on every frame.
     */
    private float[] viewProjectionMatrix;

    /**
     * GL texture name returned by loadTexture; onDestroy deletes it.
     */
    private int texture;
    /**
     * Location of the u_Texture2 sampler; onDrawPreview points it at texture unit 3, where the
     * texture is bound.
     */
    private int textureLocation;


    /**
     * Location of the a_Paticle attribute, looked up once after the program is built.
     */
    private int particleLocation;

    public RBOneDrawer() {

        viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    }

    @Override
    public void doDraw(@NonNull Object... argc) {
        ThemeRenderDispatcher.dispatchDrawFrame(this, argc);
    }

    @Override
    public void drawIndependentBg(int tex) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, tex);
    }

    @Override
    public void drawVideoFrame(int tex) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, tex);
    }

    /**
     * Deletes the program only if onSurfaceCreated created it, but deletes the texture in every
     * case. Like every GL call here, this must run on the thread that holds this drawer's GL
     * context.
     */
    @Override
    public void onDestroy() {
        if (particleProgram != null) {
            GLES20.glDeleteProgram(particleProgram.getProgramId());
        }
        GLES20.glDeleteTextures(1, new int[]{texture}, 0);
        super.onDestroy();
    }

    /**
     * Undoes onDrawPreview: it clears unit 3 and leaves unit 0 active for whatever draws next.
     */
    protected void onDrawAfter() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }


    @Override
    public void onDrawFrame(int index) {
        ThemeRenderDispatcher.dispatchDrawFrameIndex(this, index);
    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    /**
     * Must run after useProgram, because glUniform1i sets the uniform on the program currently in
     * use.
     */
    protected void onDrawPreview() {

        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(textureLocation, 3);
    }


    @Override
    public void onPlepare(int position) {

    }

    @Override
    public void onSurfaceChanged(int offsetX, int offsetY, int width, int height, int screenWidth, int screenHeight) {

    }
    @Override
    public void onSurfaceCreated() {
        // The program is built first because both location lookups below need its id.
        particleProgram = new ParticleProgram(vertex, fragment);

        particleSystem = new RakshabandhanSparkleSystem(32);
        globalStartTime = System.currentTimeMillis();

        // Keeps the bitmap in the inherited bitmaps field as a one-element immutable list, then
        // uploads it as a texture.
        bitmaps = Collections.singletonList(BitmapUtils.loadBitmap(AppConfig.resourceDir + "/rb_bg" + AppConfig.fileExtension));

        texture = TextureUtils.loadTexture(bitmaps.get(0));

        textureLocation = GLES20.glGetUniformLocation(particleProgram.getProgramId(), "u_Texture2");

        particleLocation = GLES20.glGetAttribLocation(particleProgram.getProgramId(), A_PARTICLE);
    }

    @Override
    public void setCurrentMurPts(Long murPts) {
        ThemeRenderDispatcher.dispatchTimestamp(this, murPts);

    }

    @Override
    public void setMatrix(float[] matrix) {
        // Stores the caller's array itself, not a copy, so any later change the caller makes shows
        // up on the next frame. This needs onSurfaceCreated to have run first, since
        // particleProgram is dereferenced.
        this.viewProjectionMatrix = matrix;
        particleProgram.setMatrix(matrix);
    }

    @Override
    public void onDrawFrame(ActionStatus action, int index) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, action, index);
    }

    @Override
    public void onDrawFrame() {
        // Seconds since onSurfaceCreated; e.g. 2500 ms elapsed gives 2.5f. The same value drives
        // update and u_Time, so particle start times and shader time share one clock.
        float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        // update the particle system
        particleSystem.update(currentTime);

        // render
        particleProgram.useProgram();


        onDrawPreview();


        particleProgram.setMatrixAndTime(viewProjectionMatrix, currentTime);
        particleSystem.bindAttributes(particleProgram);
        particleSystem.draw();
        // Runs after draw so that texture unit 3 is released only once this frame's particles have
        // been issued.
        onDrawAfter();
    }
}
