/*
 * Renders an eight-particle layer with one texture per particle frame. It owns a
 * FallingParticleSystem, a ParticleProgram and eight textures. onSurfaceCreated builds the
 * program, decodes eight bitmaps into textures and looks up their sampler uniforms, and onPlepare
 * picks the particles' direction from the content number. Each onDrawFrame makes the program
 * current, binds the textures to units 3 to 10, updates the program, draws the particles and
 * unbinds the textures again. onDestroy deletes the GL objects and sets the texture slots to -1,
 * which stops the bind and unbind loops. The remaining overrides forward to ThemeRenderDispatcher.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.greeting.greeting5.particletwo;

import static android.opengl.GLES20.*;

import core.AppContext;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.util.Log;

import androidx.annotation.NonNull;

import app.resources3.ResourceIds2;
import app.resources3.ResourceIds3;

import com.prisario.mediasdk.common.utils.MatrixUtils;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.RecycleBitmapRender;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.playControl.ThemeRenderDispatcher;

import java.util.Arrays;

import texture.TextureUtils;

public class GreetFiveParticleDrawerTwo extends RecycleBitmapRender {

    private ParticleProgram particleProgram;
    private FallingParticleSystem particleSystem;
    private float[] viewProjectionMatrix = MatrixUtils.getOriginalMatrix();
    private long globalStartTime;

    /**
     * GL texture names, one per decoded bitmap; each is set to -1 after onDestroy.
     */
    private int[] textures = new int[8];
    /**
     * Location of sampler uniform u_Texture(i+1) for textures[i].
     */
    private int[] textureLocations = new int[8];

    public GreetFiveParticleDrawerTwo() {
        particleSystem = new FallingParticleSystem();
    }

    @Override
    public void onPlepare(int content) {
        if (particleSystem == null) {
            return;
        }
        // Remainder 0 or 3 sets up the particles with sign 1, and 1 with sign -1, then falls
        // through into case 2's break. Remainder 2 leaves the previous setup in place. Negative
        // content gives a negative remainder in Java and matches no case.
        switch (content % 4) {
            case 0:
                particleSystem.setupParticles(1.0F);
                particleSystem.setDurationMillis(1000);
                break;
            case 1:
                particleSystem.setupParticles(-1.0F);
                particleSystem.setDurationMillis(1000);
            case 2:
                break;
            case 3:
                particleSystem.setupParticles(1.0F);
                particleSystem.setDurationMillis(1000);
                break;
        }
    }

    @Override
    public void onSurfaceCreated() {
        // Time base for the seconds value passed to particleProgram.update.
        globalStartTime = System.currentTimeMillis();

        particleProgram = new ParticleProgram(ResourceIds3.particleVertexShader,
                ResourceIds3.particleFragmentShader);

        Bitmap bitmap0 = BitmapFactory.decodeResource(AppContext.getInstance().getContext().getResources(), ResourceIds2.resourceFrame0);
        Bitmap bitmap1 = BitmapFactory.decodeResource(AppContext.getInstance().getContext().getResources(), ResourceIds2.resourceFrame1);
        Bitmap bitmap2 = BitmapFactory.decodeResource(AppContext.getInstance().getContext().getResources(), ResourceIds2.resourceFrame2);
        Bitmap bitmap3 = BitmapFactory.decodeResource(AppContext.getInstance().getContext().getResources(), ResourceIds2.resourceFrame3);
        Bitmap bitmap4 = BitmapFactory.decodeResource(AppContext.getInstance().getContext().getResources(), ResourceIds2.resourceFrame4);
        Bitmap bitmap5 = BitmapFactory.decodeResource(AppContext.getInstance().getContext().getResources(), ResourceIds2.resourceFrame5);
        Bitmap bitmap6 = BitmapFactory.decodeResource(AppContext.getInstance().getContext().getResources(), ResourceIds2.resourceFrame6);
        Bitmap bitmap7 = BitmapFactory.decodeResource(AppContext.getInstance().getContext().getResources(), ResourceIds2.resourceFrame7);
        // textures[i] below is created from the i-th entry, so texture order follows
        // resourceFrame0 to resourceFrame7.
        bitmaps = Arrays.asList(bitmap0, bitmap1, bitmap2, bitmap3, bitmap4, bitmap5, bitmap6, bitmap7);
        textures[0] = TextureUtils.createTexture(bitmaps.get(0));
        textures[1] = TextureUtils.createTexture(bitmaps.get(1));
        textures[2] = TextureUtils.createTexture(bitmaps.get(2));
        textures[3] = TextureUtils.createTexture(bitmaps.get(3));
        textures[4] = TextureUtils.createTexture(bitmaps.get(4));
        textures[5] = TextureUtils.createTexture(bitmaps.get(5));
        textures[6] = TextureUtils.createTexture(bitmaps.get(6));
        textures[7] = TextureUtils.createTexture(bitmaps.get(7));

        // Logs how many milliseconds program creation and texture loading took.
        Log.i("test2:", System.currentTimeMillis() - globalStartTime + "");

        for (int i = 0; i < textureLocations.length; i++) {
            // Uniform names run u_Texture1 to u_Texture8, matching textures[0] to textures[7].
            textureLocations[i] = glGetUniformLocation(particleProgram.getProgramId(), "u_Texture" + (i + 1));
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height, int viewWidth, int viewHeight, int tWidth, int tHeight) {

    }

    @Override
    public void onDrawFrame() {

        // Seconds since onSurfaceCreated; for example, 2500 ms gives 2.5.
        float currentTime = (System.currentTimeMillis() - globalStartTime) / 1000f;

        // The program must be in use before onDrawPreview, because glUniform1i sets a uniform of
        // the current program.
        particleProgram.use();

        onDrawPreview();

        particleProgram.update(viewProjectionMatrix,
                currentTime);

        // Attribute pointers are set right before draw, which issues the glDrawArrays call.
        particleSystem.bindAttributes(particleProgram);
        particleSystem.draw();
        onDrawAfter();
    }

    protected void onDrawAfter() {
        // Unbinds every unit this drawer used and returns the active unit to GL_TEXTURE0, so later
        // GL code on those units does not sample these textures.
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) {
                break;
            }
            glActiveTexture(GL_TEXTURE3 + i);
            glBindTexture(GL_TEXTURE_2D, 0);
            glActiveTexture(GL_TEXTURE0);
        }
    }

    protected void onDrawPreview() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] == -1) {
                break;
            }
            // Texture i goes on unit 3 + i and its sampler is set to that unit number; for
            // example, textures[0] is on GL_TEXTURE3 with u_Texture1 = 3.
            glActiveTexture(GL_TEXTURE3 + i);
            glBindTexture(GL_TEXTURE_2D, textures[i]);
            glUniform1i(textureLocations[i], 3 + i);
        }
        // 关闭深度测试
        glDisable(GL_DEPTH_TEST);
        // 默认是不进行混合的，所以我们需要开启混合，不然就看不到透明效果
        glEnable(GL_BLEND);
        // 半透明混合，得到当前透明片元的A值，然后1-A就是底片所占的比例
        glBlendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public void setMatrix(float[] viewProjectionMatrix) {
        // Needs onSurfaceCreated to have run, since particleProgram is created there. The stored
        // matrix is also what onDrawFrame passes to update.
        this.viewProjectionMatrix = viewProjectionMatrix;
        particleProgram.setViewProjectionMatrix(viewProjectionMatrix);
    }

    @Override
    public void onDestroy() {
        if (particleProgram != null) {
            GLES20.glDeleteProgram(particleProgram.getProgramId());
        }
        // Deletes all eight texture names; the -1 markers then end the bind loops at their first
        // entry.
        GLES20.glDeleteTextures(textures.length, textures, 0);
        for (int i = 0; i < textures.length; i++) {
            textures[i] = -1;
        }
        super.onDestroy();
    }

    @Override
    public void doDraw(@NonNull Object... objects) {
        // These overrides pass rendering and timing calls through to ThemeRenderDispatcher with
        // this drawer as target.
        ThemeRenderDispatcher.dispatchDrawFrame(this, objects);
    }

    @Override
    public void onDrawFrame(ActionStatus status, int index) {
        ThemeRenderDispatcher.dispatchDrawFrameStatus(this, status, index);
    }

    @Override
    public ActionStatus onDrawFrameStatus() {
        return ThemeRenderDispatcher.currentStatus(this);
    }

    @Override
    public void onDrawFrame(int index) {
        ThemeRenderDispatcher.dispatchDrawFrame(this, index);
    }

    @Override
    public void setCurrentMurPts(Long time) {
        ThemeRenderDispatcher.dispatchTimestamp(this, time);
    }

    @Override
    public void drawVideoFrame(int status) {
        ThemeRenderDispatcher.dispatchVideoFrame(this, status);
    }

    @Override
    public void drawIndependentBg(int status) {
        ThemeRenderDispatcher.dispatchIndependentBg(this, status);
    }
}
