/*
 * Runs a whole-frame zoom transition shader whose only per-frame input is the progress uniform
 * from the base TransitionFilter. onCreate fetches the uniform location and zeroes progress. Each
 * draw uploads progress, advances it by 0.03 and logs the new value. seekTo converts a playback
 * time into progress and uploads it immediately, and onSizeChanged only forwards to the base
 * class.
 */
package com.prisario.mediasdk.module.opengl.transition;

import android.opengl.GLES20;

import com.prisario.mediasdk.common.utils.LogUtil;

import texture.TextureUtils;
import app.resources3.ResourceIds3;

public class WholeZoomTransitionFilter extends TransitionFilter {
    private int mPrograssLocation;

    public WholeZoomTransitionFilter(TransitionType type) {
        super(type,
                "attribute vec4 vPosition;\nattribute vec2 vCoord;\nuniform mat4 vMatrix; \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position =  vMatrix*vPosition;\n    textureCoordinate = vCoord.xy;\n}",
                TextureUtils.readShaderSource(ResourceIds3.wholeZoomShader));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        this.mPrograssLocation = GLES20.glGetUniformLocation(this.mProgram, "progress");
        progress = 0f;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // With a step of 0.03 from 0, the cap is reached after roughly 35 frames; beyond it the
        // shader keeps the last uploaded value near 1.
        if (progress > 1.02f) {
            return;
        }
        GLES20.glUniform1f(this.mPrograssLocation, progress);
        progress += 0.03;
        // Logs the advanced value on every frame until the cap is reached.
        LogUtil.log("TransitionFilter", "onDrawArraysPre->" + progress);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
    }


    @Override
    public void seekTo(int origin) {
        // the transition spans two seconds
        if (origin / 1000f >= 2) {
            progress = 1f;
        } else {
            // Halves the elapsed seconds: 1000 ms yields 1.0 / 2 = 0.5; times of 2000 ms or more
            // pin progress at 1.
            progress = (origin / 1000f) / 2;
        }
        LogUtil.log("TransitionFilter", "seekTo:" + progress + ",origin:" + origin);
        GLES20.glUniform1f(this.mPrograssLocation, progress);
    }

    @Override
    public void setProgress(float progress) {
        // Stored only; the next draw uploads it.
        this.progress = progress;
    }
}
