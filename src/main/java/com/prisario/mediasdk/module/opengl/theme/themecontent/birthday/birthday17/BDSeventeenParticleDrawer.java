/*
 * Draws bursts from a BDTwelveParticleSystem with a shader program built from prebuilt sources and
 * eight sprite textures decoded from app resources. onSurfaceCreated records the start time,
 * builds the program, uploads the eight bitmaps and looks up samplers u_Texture1 to u_Texture8.
 * Particles are emitted only from onPlepare, which fires a burst on selected positions.
 * onDrawFrame just binds the textures, updates the matrix and time uniforms and draws whatever the
 * system holds, while the other overrides forward to ThemeRenderDispatcher.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday17;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.RecycleBitmapRender;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday12.BDTwelveParticleSystem;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;

import java.util.Arrays;

import core.AppContext;
import app.resources3.ResourceIds2;
import app.resources3.ResourceIds3;
import texture.TextureUtils;

public class BDSeventeenParticleDrawer extends RecycleBitmapRender {

    private long globalStartTime;

    private ParticleProgram particleProgram;
    /**
     * Created together with the drawer, so onPlepare can emit before the GL surface exists;
     * nothing here replaces it.
     */
    private BDTwelveParticleSystem particleSystem = new BDTwelveParticleSystem();
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    /**
     * Eight texture names. A new array holds zeros rather than -1, so the bind loops stop early
     * only after onDestroy has reset every slot.
     */
    private int[] textures = new int[8];
    /**
     * Index i holds the location of sampler u_Texture(i+1).
     */
    private int[] textureLocations =  new int[8];


    /**
     * Texture i goes to unit 3+i, so the eight textures take units 3 to 10, and sampler i is
     * pointed at the same unit; the program must be current for glUniform1i.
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
     * Releases units 3 to 10 one by one and leaves unit 0 active afterwards.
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
        // Resetting to -1 makes the bind and unbind loops do nothing until onSurfaceCreated
        // refills the array.
        for (int i = 0; i < textures.length; i++)
            textures[i] = -1;
        super.onDestroy();
    }

    @Override
    public void onSurfaceCreated() {

        // Start of the clock that onDrawFrame turns into seconds for u_Time.
        globalStartTime = System.currentTimeMillis();
        particleProgram = new ParticleProgram(ResourceIds3.particleVertex, ResourceIds3.particleFragment);

        // All eight images come from app drawable resources through the shared application
        // context, not from files on disk.
        Bitmap bitmap1 = BitmapFactory.decodeResource(AppContext.getInstance().getContext().getResources(), ResourceIds2.particleDrawable1);
        Bitmap bitmap2 = BitmapFactory.decodeResource(AppContext.getInstance().getContext().getResources(), ResourceIds2.particleDrawable2);
        Bitmap bitmap3 = BitmapFactory.decodeResource(AppContext.getInstance().getContext().getResources(), ResourceIds2.particleDrawable3);
        Bitmap bitmap4 = BitmapFactory.decodeResource(AppContext.getInstance().getContext().getResources(), ResourceIds2.particleDrawable4);
        Bitmap bitmap5 = BitmapFactory.decodeResource(AppContext.getInstance().getContext().getResources(), ResourceIds2.particleDrawable5);
        Bitmap bitmap6 = BitmapFactory.decodeResource(AppContext.getInstance().getContext().getResources(), ResourceIds2.particleDrawable6);
        Bitmap bitmap7 = BitmapFactory.decodeResource(AppContext.getInstance().getContext().getResources(), ResourceIds2.particleDrawable7);
        Bitmap bitmap8 = BitmapFactory.decodeResource(AppContext.getInstance().getContext().getResources(), ResourceIds2.particleDrawable8);

        bitmaps = Arrays.asList(bitmap1,bitmap2,bitmap3,bitmap4,bitmap5,bitmap6,bitmap7,bitmap8);

        // Texture order follows bitmap order, so drawable 1 ends up on unit 3 and sampler
        // u_Texture1.
        textures[0] = TextureUtils.createTexture(bitmaps.get(0));
        textures[1] = TextureUtils.createTexture(bitmaps.get(1));
        textures[2] = TextureUtils.createTexture(bitmaps.get(2));
        textures[3] = TextureUtils.createTexture(bitmaps.get(3));
        textures[4] = TextureUtils.createTexture(bitmaps.get(4));
        textures[5] = TextureUtils.createTexture(bitmaps.get(5));
        textures[6] = TextureUtils.createTexture(bitmaps.get(6));
        textures[7] = TextureUtils.createTexture(bitmaps.get(7));

        for (int i = 0; i < textureLocations.length; i++) {
            textureLocations[i] = GLES20.glGetUniformLocation(particleProgram.getProgram(), "u_Texture" + (i + 1));
        }
    }


    /**
     * Emits and sets a duration of 800 only when pos % 6 is 1, 3 or 5. For example, pos 7 gives 1
     * and emits with 1, and pos 9 gives 3 and emits with -1, while even positions do nothing. A
     * negative pos leaves a remainder of 0 or below and matches no case.
     */
    @Override
    public void onPlepare(int pos) {

        if(particleSystem==null){
            return ;
        }
        switch (pos % 6) {
            case 3:
                particleSystem.emit(-1f);
                particleSystem.setDuration(800);
                break;
            case 1:
                particleSystem.emit(1);
                particleSystem.setDuration(800);
                break;
            case 5:
                particleSystem.emit(1);
                particleSystem.setDuration(800);
                break;
        }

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
        // Needs onSurfaceCreated first, because particleProgram is null before it.
        particleProgram.setViewProjection(viewProjectionMatrix);
    }

    @Override
    public void doDraw(@NonNull Object... objects) {
        ThemeRenderDispatcher.dispatchDrawFrame(this,objects);
    }

    @Override
    public void onDrawFrame() {
        // Seconds since onSurfaceCreated, e.g. 1200 ms gives 1.2.
        final float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;
        // Nothing is emitted here; the system gains particles only through onPlepare, and flush
        // runs after each draw.
        particleProgram.use();

        onDrawPreview();
        particleProgram.updateUniforms(viewProjectionMatrix, currentTime);
        particleSystem.drawParticles(particleProgram);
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
