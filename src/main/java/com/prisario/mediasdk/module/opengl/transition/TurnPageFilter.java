/*
 * Drives a page-turn shader through one float uniform, progress, which the base TransitionFilter
 * holds. onCreate looks up the uniform and resets progress to 0. Each draw uploads progress and
 * then advances it, while seekTo sets it from a playback time and uploads it at once.
 */
package com.prisario.mediasdk.module.opengl.transition;

import android.opengl.GLES20;

import com.prisario.mediasdk.common.utils.LogUtil;

import texture.TextureUtils;
import app.resources3.ResourceIds3;

public class TurnPageFilter extends TransitionFilter {
    private int mPrograssLocation;

    public TurnPageFilter(TransitionType type) {
        super(type,
                "attribute vec4 vPosition;\nattribute vec2 vCoord;\nuniform mat4 vMatrix; \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position =  vMatrix*vPosition;\n    textureCoordinate = vCoord.xy;\n}",
                TextureUtils.readShaderSource(ResourceIds3.turnPageShader));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Needs mProgram already linked by super.onCreate(), so this lookup must come after that
        // call.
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
        // Past 1.02 nothing is uploaded or advanced, so the shader keeps its last value. Starting
        // from 0 in steps of 0.04, the last upload is about 1.0, after roughly 26 draws.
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
            // Maps milliseconds onto 0 to 1 over two seconds: 500 ms gives 0.5 / 2 = 0.25, and a
            // negative time gives a negative progress.
            progress = (origin / 1000f) / 2;
        }
        LogUtil.log("TransitionFilter", "seekTo:" + progress + ",origin:" + origin);
        GLES20.glUniform1f(this.mPrograssLocation, progress);
    }

    @Override
    public void setProgress(float progress) {
        // Only stores the value; the shader sees it at the next draw.
        this.progress = progress;
    }
}
