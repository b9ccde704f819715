/*
 * Animates a wave transition shader by feeding it a single progress uniform kept in the base
 * TransitionFilter. The uniform location is resolved after the base program is built in onCreate.
 * Each draw pushes the current progress before stepping it by 0.04. seekTo jumps to a time-based
 * value and uploads it directly.
 */
package com.prisario.mediasdk.module.opengl.transition;

import android.opengl.GLES20;

import com.prisario.mediasdk.common.utils.LogUtil;

import texture.TextureUtils;
import app.resources3.ResourceIds3;

public class WaveTransitionFilter extends TransitionFilter {
    private int mPrograssLocation;

    public WaveTransitionFilter(TransitionType type) {
        super(type,
                "attribute vec4 vPosition;\nattribute vec2 vCoord;\nuniform mat4 vMatrix; \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position =  vMatrix*vPosition;\n    textureCoordinate = vCoord.xy;\n}",
                TextureUtils.readShaderSource(ResourceIds3.waveShader));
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
        // The guard freezes progress just above 1 and stops uploads, leaving the program's last
        // uniform value (near 1.0 after about 26 frames) in place.
        if (progress > 1.02f) {
            return;
        }
        GLES20.glUniform1f(this.mPrograssLocation, progress);
        progress += 0.04;
    }

    @Override
    public void seekTo(int origin) {
        // the transition spans two seconds
        if (origin / 1000f >= 2) {
            progress = 1f;
        } else {
            // Two seconds cover the whole transition: 1500 ms becomes 1.5 / 2 = 0.75, and anything
            // from 2000 ms on is clamped to 1.
            progress = (origin / 1000f) / 2;
        }
        LogUtil.log("TransitionFilter", "seekTo:" + progress + ",origin:" + origin);
        // glUniform1f writes to whichever program is in use, so this takes effect only while this
        // filter's program is bound.
        GLES20.glUniform1f(this.mPrograssLocation, progress);
    }

    @Override
    public void setProgress(float progress) {
        // No upload happens here; onDrawArraysPre sends the new value on the next frame.
        this.progress = progress;
    }
}
