/*
 * Feeds a wipe transition shader a single progress uniform held by the base TransitionFilter.
 * onCreate finds the uniform once the program is linked and starts progress at 0. Every draw
 * uploads the current value and then adds 0.03. seekTo overrides the value from a playback time
 * and sends it straight away.
 */
package com.prisario.mediasdk.module.opengl.transition;

import android.opengl.GLES20;

import com.prisario.mediasdk.common.utils.LogUtil;

import texture.TextureUtils;
import app.resources3.ResourceIds3;

public class WipeTransitionFilter extends TransitionFilter {
    private int mPrograssLocation;

    public WipeTransitionFilter(TransitionType type) {
        super(type,
                "attribute vec4 vPosition;\nattribute vec2 vCoord;\nuniform mat4 vMatrix; \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position =  vMatrix*vPosition;\n    textureCoordinate = vCoord.xy;\n}",
                TextureUtils.readShaderSource(ResourceIds3.wipeShader));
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
        // Nothing limits progress here, so it grows by 0.03 on every frame; from 0 it reaches
        // about 1.0 after roughly 34 frames and goes on past it.
        GLES20.glUniform1f(this.mPrograssLocation, progress);
        progress += 0.03;
    }

    @Override
    public void seekTo(int origin) {
        // the transition spans two seconds
        if (origin / 1000f >= 2) {
            progress = 1f;
        } else {
            // Two-second span: 600 ms becomes 0.6 / 2 = 0.3, and at 2000 ms or beyond progress is
            // 1.
            progress = (origin / 1000f) / 2;
        }
        LogUtil.log("TransitionFilter", "seekTo:" + progress + ",origin:" + origin);
        GLES20.glUniform1f(mPrograssLocation, progress);
    }

    @Override
    public void setProgress(float progress) {
        // Sets the field only; upload waits for the next draw.
        this.progress = progress;
    }
}
