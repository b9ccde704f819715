/*
 * Pairs a pass-through vertex shader, which transforms position by vMatrix and copies the texture
 * coordinate, with a fragment shader read from a raw resource. It supplies that shader with an
 * iResolution uniform.
 */
package filter2;

import android.opengl.GLES20;

import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;

import config.AppConfig;
import app.resources3.ResourceIds3;
import filter.ImageFilter;
import texture.TextureUtils;

public class ResolutionFilter extends ImageFilter {

  private int iResolutionLocation;

  public ResolutionFilter(MagicFilterType mFilterType) {
    super(mFilterType,
            "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nuniform mat4 vMatrix;\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = vMatrix*position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
            TextureUtils.readRawText(ResourceIds3.resolutionShader));
  }

  @Override
  protected void onInitialized() {
    super.onInitialized();
    iResolutionLocation = GLES20.glGetUniformLocation(programId, "iResolution");
    // Set once at initialization from AppConfig width and height, with 1 as the third component;
    // later changes to those values are not sent to the shader.
    setFloatVec3(iResolutionLocation, new float[]{AppConfig.width, AppConfig.height, 1});
  }

}
