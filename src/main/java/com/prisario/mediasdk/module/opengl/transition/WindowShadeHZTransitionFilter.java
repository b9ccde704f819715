/*
 * Renders a horizontal window-shade transition shader driven by three float uniforms: progress,
 * count and smoothness. onCreate resolves all three locations after the base program exists and
 * resets progress. Each draw uploads progress, steps it by 0.04 and then sends the fixed count and
 * smoothness. seekTo sets progress from a playback time and uploads only that uniform.
 */
package com.prisario.mediasdk.module.opengl.transition;

import android.opengl.GLES20;

import com.prisario.mediasdk.common.utils.LogUtil;

import texture.TextureUtils;
import app.resources3.ResourceIds3;

public class WindowShadeHZTransitionFilter extends TransitionFilter {
    private int mPrograssLocation;
    private int countLocation;
    private int smoothnessLocation;
    /**
     * Fixed shader parameters, both 10, uploaded on every draw rather than once.
     */
    private static final float COUNT = 10;
    private static final float SMOOTHNESS = 10;

    public WindowShadeHZTransitionFilter(TransitionType type) {
        super(type,
                "attribute vec4 vPosition;\nattribute vec2 vCoord;\nuniform mat4 vMatrix; \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position =  vMatrix*vPosition;\n    textureCoordinate = vCoord.xy;\n}",
                TextureUtils.readShaderSource(ResourceIds3.windowShadeHZShader));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // All three lookups depend on mProgram being linked by super.onCreate().
        this.mPrograssLocation = GLES20.glGetUniformLocation(this.mProgram, "progress");
        this.countLocation = GLES20.glGetUniformLocation(this.mProgram, "count");
        this.smoothnessLocation = GLES20.glGetUniformLocation(this.mProgram, "smoothness");
        progress = 0f;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // This draw path has no upper guard, so progress keeps rising by 0.04 per frame past 1;
        // after 30 frames it is about 1.2.
        GLES20.glUniform1f(this.mPrograssLocation, progress);
        progress += 0.04;
        // count and smoothness are re-sent on each frame after progress.
        GLES20.glUniform1f(this.countLocation, COUNT);
        GLES20.glUniform1f(this.smoothnessLocation, SMOOTHNESS);
    }

    @Override
    public void seekTo(int origin) {
        // the transition spans two seconds
        if (origin / 1000f >= 2) {
            progress = 1f;
        } else {
            // Elapsed seconds over two: 400 ms gives 0.4 / 2 = 0.2, and 2000 ms or later gives 1.
            progress = (origin / 1000f) / 2;
        }
        LogUtil.log("TransitionFilter", "seekTo:" + progress + ",origin:" + origin);
        // Only progress is uploaded here; count and smoothness keep whatever the program last
        // received.
        GLES20.glUniform1f(this.mPrograssLocation, progress);
    }

    @Override
    public void setProgress(float progress) {
        // Takes effect in the shader at the next onDrawArraysPre.
        this.progress = progress;
    }
}
