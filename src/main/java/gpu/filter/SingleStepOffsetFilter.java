/*
 * Image filter with the same matrix vertex shader and a resource fragment shader, driven by one
 * integer uniform, params.
 */
package gpu.filter;

import android.opengl.GLES20;

import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;

import app.resources3.ResourceIds3;
import filter.ImageFilter;
import texture.TextureUtils;

public class SingleStepOffsetFilter extends ImageFilter {

    private final int param;
    private int singleStepLocation;
    private int paramsLocation;

    public SingleStepOffsetFilter(MagicFilterType type, int param) {
        super(type,
                "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nuniform mat4 vMatrix;\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = vMatrix*position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                TextureUtils.loadFragmentShader(ResourceIds3.singleStepShader));
        this.param = param;
    }

    /**
     * Sets the integer params uniform. onInitialized applies the constructor value through this
     * method, and later calls replace it.
     */
    public void setParam(int param) {
        setInteger(paramsLocation, param);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        singleStepLocation = GLES20.glGetUniformLocation(getProgram(), "singleStepOffset");
        paramsLocation = GLES20.glGetUniformLocation(getProgram(), "params");
        // Locations are read after super.onInitialized, and then the stored value is pushed.
        setParam(param);
    }

    @Override
    protected void onDestroyed() {
        super.onDestroyed();
    }

}
