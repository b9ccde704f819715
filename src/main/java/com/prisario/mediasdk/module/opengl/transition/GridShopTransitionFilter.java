/*
 * Runs a grid-style transition: a progress uniform goes to a fragment shader loaded from
 * resources, behind a vertex shader that applies vMatrix to the position and forwards the texture
 * coordinate. Each draw advances progress by 0.04, and seekTo or setProgress can place it
 * directly.
 */
package com.prisario.mediasdk.module.opengl.transition;

import android.opengl.GLES20;

import com.prisario.mediasdk.common.utils.LogUtil;

import app.resources3.ResourceIds3;
import texture.TextureUtils;

public class GridShopTransitionFilter extends TransitionFilter {
    private int mPrograssLocation;

    public GridShopTransitionFilter(TransitionType type) {
        super(type,
                "attribute vec4 vPosition;\nattribute vec2 vCoord;\nuniform mat4 vMatrix; \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position =  vMatrix*vPosition;\n    textureCoordinate = vCoord.xy;\n}",
                TextureUtils.loadShaderSource(ResourceIds3.gridShopFragmentShader));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The location is fetched once, after super.onCreate. progress returns to 0 so the
        // transition starts from its beginning.
        mPrograssLocation = GLES20.glGetUniformLocation(mProgram, "progress");
        progress = 0;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // Advancing 0.04 per draw takes about 26 draws to go from 0 past 1.0. Once progress
        // exceeds 1.02, uploads stop and the shader keeps the last value.
        if (progress > 1.02f) {
            return;
        }
        GLES20.glUniform1f(mPrograssLocation, progress);
        progress += 0.04f;


    }

    @Override
    public void seekTo(int position) {
        // Milliseconds become seconds and are then halved. For example, 1500 gives 0.75, and 2000
        // or more gives exactly 1.0.
        float values = position / 1000f;
        if (values >= 2.0f) {
            progress = 1.0f;
        } else progress = values / 2.0f;
        LogUtil.log("TransitionFilter", "seekTo:" + progress + ",origin:" + position);
        GLES20.glUniform1f(mPrograssLocation, progress);
    }

    @Override
    public void setProgress(float progress) {
        // The value only takes effect at the next onDrawArraysPre, which uploads it while it is
        // 1.02 or less.
        this.progress = progress;

    }
}
