/*
 * Image filter that gives its resource fragment shader the size of one output texel. It passes
 * this as two float uniforms, texelWidthOffset and texelHeightOffset, refreshed on each size
 * change.
 */
package gpu.filter;

import android.opengl.GLES20;

import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;

import app.resources3.ResourceIds3;
import filter.ImageFilter;
import texture.TextureUtils;

public class TexelOffsetFilter extends ImageFilter {

    private int texelWidthLocation;
    private int texelHeightLocation;

    public TexelOffsetFilter(MagicFilterType type) {
        super(type,
                "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nuniform mat4 vMatrix;\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = vMatrix*position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                TextureUtils.loadFragmentShader(ResourceIds3.texelOffsetShader));
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        // Both uniform locations come from the program after super.onInitialized and are reused by
        // every later size change.
        texelWidthLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidthOffset");
        texelHeightLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeightOffset");
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // For a 720 by 1280 output, the values are about 0.00139 and 0.00078.
        super.onSizeChanged(width, height);
        // One texel of the output along each axis.
        setFloat(texelWidthLocation, 1.0f / width);
        setFloat(texelHeightLocation, 1.0f / height);
    }

    @Override
    protected void onDestroyed() {
        super.onDestroyed();
    }

}
