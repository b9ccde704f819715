/*
 * Shader filter named Relief whose fragment shader comes from a raw resource. On each draw the
 * shader receives the output size as an iResolution vector, and it also receives an intensity
 * uniform scaled from a percentage.
 */
package filter3;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

import app.render.GlHelper;
import app.resources2.ResourceIdsSecondary;
import filter.Filter;

public class ReliefFilter extends Filter {
    /**
     * Location of iResolution, set in onInit and reused on every bind.
     */
    private int resolutionLocation;

    public ReliefFilter(Context context, int type) {
        super(
                "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        " \n" +
                        "varying vec2 textureCoordinate;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                GlHelper.readRawResource(context, ResourceIdsSecondary.resIdSecG1));
        this.type = type;
    }

    @Override
    public String getName() {
        return "Relief";
    }

    @Override
    protected void bindUniforms() {
        // Packs width, height and 1.0, so a 1080 by 1920 output sends (1080, 1920, 1). The buffer
        // is rebuilt on every bind, so a changed output size is picked up on the next draw.
        FloatBuffer buffer = FloatBuffer.wrap(new float[]{
                (float) outputWidth,
                (float) outputHeight,
                1.0f
        });
        GLES20.glUniform3fv(resolutionLocation, 1, buffer);
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Looked up after the base setup has built the program; a name the shader lacks yields -1,
        // which GL ignores when set.
        resolutionLocation = GLES20.glGetUniformLocation(programId, "iResolution");
    }

    @Override
    protected void onInitialized() {
        setIntensity(defaultIntensity);
    }

    @Override
    public void setIntensity(int intensity) {
        super.setIntensity(intensity);
        // 100 maps to 1.0 and 50 to 0.5; the cast keeps the division from truncating to zero.
        setFloatUniform(intensityLocation, (float) intensity / 100);
    }
}
