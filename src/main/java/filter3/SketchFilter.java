/*
 * Shader filter named Sketch whose fragment shader comes from a raw resource. It is sent a
 * one-texel step as singleStepOffset, presumably so it can sample neighbouring pixels. The uniform
 * location is found in onInit, and the step is re-sent whenever onSizeChanged runs.
 */
package filter3;

import android.content.Context;
import android.opengl.GLES20;

import app.render.GlHelper;
import app.resources2.ResourceIdsSecondary;
import filter.Filter;

public class SketchFilter extends Filter {
    private int stepOffsetLocation;

    public SketchFilter(Context context, int type) {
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
                GlHelper.readRawResource(context, ResourceIdsSecondary.resIdSecL1));
        this.type = type;
    }


    private void uploadStepOffset(float width, float height) {
        // One texel in texture coordinates: width 720 gives 1/720, about 0.00139, and height 1280
        // gives about 0.00078.
        float[] stepOffset = {1 / width, 1 / height};
        setFloatVec2(stepOffsetLocation, stepOffset);
    }

    @Override
    public String getName() {
        return "Sketch";
    }

    @Override
    protected void onInit() {
        super.onInit();
        stepOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "singleStepOffset");
    }

    @Override
    protected void onInitialized() {
        setIntensity(defaultIntensity);
    }

    /**
     * The base size update runs first, then the step for the new size is uploaded.
     */
    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        uploadStepOffset(width, height);
    }

    @Override
    public void setIntensity(int intensity) {
        super.setIntensity(intensity);
        // Divides as a float, so intensity 60 becomes 0.6.
        setFloatUniform(intensityLocation, (float) intensity / 100);
    }
}
