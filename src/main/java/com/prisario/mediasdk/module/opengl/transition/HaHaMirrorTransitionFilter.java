/*
 * Runs a mirror-style transition: a progress uniform goes to a fragment shader loaded from
 * resources, behind a vertex shader that applies vMatrix to the position and forwards the texture
 * coordinate. Each draw uploads progress, advances it by 0.03 and logs it. seekTo and setProgress
 * can also set it.
 */
package com.prisario.mediasdk.module.opengl.transition;

import android.opengl.GLES20;

import com.prisario.mediasdk.common.utils.LogUtil;

import app.resources3.ResourceIds3;
import texture.TextureUtils;

public  class HaHaMirrorTransitionFilter extends TransitionFilter {
    private int mPrograssLocation;

    public HaHaMirrorTransitionFilter(TransitionType type) {
        super(type,
                "attribute vec4 vPosition;\nattribute vec2 vCoord;\nuniform mat4 vMatrix; \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position =  vMatrix*vPosition;\n    textureCoordinate = vCoord.xy;\n}",
                TextureUtils.loadShaderSource(ResourceIds3.haHaMirrorFragmentShader));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The uniform location is taken once, after super.onCreate, and progress starts again from
        // 0.
        mPrograssLocation = GLES20.glGetUniformLocation(mProgram, "progress");
        progress=0;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();

        // No upper bound is checked here. Each draw uploads the current value and then adds 0.03,
        // so after 34 draws progress is above 1.0 and it keeps growing until seekTo or setProgress
        // sets it again.
        GLES20.glUniform1f(mPrograssLocation,progress);

        progress+=0.03;
        LogUtil.log("TransitionFilter","onDrawArraysPre->"+progress);
    }

    @Override
    public void seekTo(int position) {
        // The position is in milliseconds, and two seconds map to 1.0. For example, 400 gives 0.2,
        // and anything from 2000 up is clamped to 1.0.
        float values=position/1000f;
        if (values>=2.0f){
            progress=1.0f;
        }else progress=values/2.0f;
        LogUtil.log("TransitionFilter","seekTo:"+progress+",origin:"+position);
        GLES20.glUniform1f(mPrograssLocation,progress);
    }

    @Override
    public void setProgress(float progress) {
        // The value is only stored here. The next onDrawArraysPre uploads it and then advances it.
        this.progress=progress;

    }
}
