/*
 * Image filter that pairs a vertex shader, which transforms position by vMatrix and passes texture
 * coordinates through, with a fragment shader loaded from a resource. It feeds two uniforms:
 * params, a fixed four-float vector set once at initialization, and singleStepOffset, recomputed
 * from the output size on every size change.
 */
package gpu.filter;

import android.opengl.GLES20;

import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;

import app.resources3.ResourceIds3;
import filter.ImageFilter;
import texture.TextureUtils;

public class ScaleParamFilter extends ImageFilter {
    protected int paramsLocation;
    private int singleStepLocation;
    private final float paramX;
    private final float paramY;
    private final float paramZ;
    private final float paramW;

    public ScaleParamFilter(MagicFilterType type, float paramX, float paramY, float paramZ, float paramW) {
        super(type,
                "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nuniform mat4 vMatrix;\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = vMatrix*position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                TextureUtils.loadFragmentShader(ResourceIds3.scaleParamShader));
        this.paramX = paramX;
        this.paramY = paramY;
        this.paramZ = paramZ;
        this.paramW = paramW;
    }

    private void updateScale(float width, float height) {
        // Divides two by each dimension, so 1080 by 1920 gives about 0.00185 and 0.00104.
        float texelWidth = 2.0f / width;
        float texelHeight = 2.0f / height;
        setUniformVec2(singleStepLocation, new float[]{texelWidth, texelHeight});
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        updateScale(width, height);
    }

    @Override
    protected void onInitialized() {
        // Uniform locations are looked up after super.onInitialized; the four constructor values
        // then go to params in one vector.
        super.onInitialized();
        singleStepLocation = GLES20.glGetUniformLocation(getProgram(), "singleStepOffset");
        paramsLocation = GLES20.glGetUniformLocation(getProgram(), "params");
        setUniformVec4(paramsLocation, new float[]{paramX, paramY, paramZ, paramW});
    }

    @Override
    protected void onDestroyed() {
        super.onDestroyed();
    }

}
