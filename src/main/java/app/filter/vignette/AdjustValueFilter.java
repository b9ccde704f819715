/*
 * Holds a slider position and the uniform value derived from it, and keeps the two applied in step
 * on two paths. On the GPU, setFloat writes the value to the named uniform. On the CPU,
 * applyPixels hands each pixel's RGB to applyValue. The uniform's location is known only after
 * findUniformLocations runs on a built program, so setProgress called earlier just stores the
 * value, and initTextures uploads it later.
 */
package app.filter.vignette;

import android.opengl.GLES20;

import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;

/**
 * An adjust filter with one float uniform driven by a 0..100 slider. Subclasses map the slider to
 * the uniform's value and give the same change on the CPU.
 */
abstract class AdjustValueFilter extends ProgressFilter {
    static final String VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nuniform mat4 vMatrix;\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = vMatrix*position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";

    private final String uniformName;
    private final int neutralProgress;
    protected int progress;
    protected float value;
    /**
     * Stays -1 until findUniformLocations runs, and also when the shader has no uniform of that
     * name. setProgress skips the upload while it is negative.
     */
    private int valueLocation = -1;

    AdjustValueFilter(String fragmentShader, String uniformName, int neutralProgress) {
        super(MagicFilterType.NONE, VERTEX_SHADER, fragmentShader);
        this.uniformName = uniformName;
        this.neutralProgress = neutralProgress;
        this.progress = neutralProgress;
        this.value = valueOf(neutralProgress);
    }

    /** The uniform's value for a slider position. */
    protected abstract float valueOf(int progress);

    /** The shader's change of one pixel for the uniform's value. */
    protected abstract void applyValue(float[] rgb, float value);

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public int getNeutralProgress() {
        return neutralProgress;
    }

    @Override
    public void setProgress(int progress) {
        // The value is recomputed before any upload, so the GPU and CPU paths always use the same
        // progress.
        this.progress = progress;
        value = valueOf(progress);
        if (valueLocation >= 0) {
            setFloat(valueLocation, value);
        }
    }

    @Override
    protected void findUniformLocations() {
        super.findUniformLocations();
        valueLocation = GLES20.glGetUniformLocation(getProgram(), uniformName);
    }

    @Override
    protected void initTextures() {
        super.initTextures();
        setFloat(valueLocation, value);
    }

    @Override
    public void applyPixels(int[] pixels, int width, int height) {
        // Skips the whole pass when isNeutral reports the neutral position, leaving the pixels as
        // they are.
        if (isNeutral()) {
            return;
        }
        // Copied into a local so the lambda uses one value for the whole pass.
        final float v = value;
        forEachPixel(pixels, rgb -> applyValue(rgb, v));
    }

    @Override
    public String getKey() {
        // Adds the slider position so each position gets its own key. A base key K at progress 30
        // becomes "K#30".
        return super.getKey() + "#" + progress;
    }

    /**
     * Luma weights matching the shaders' dot product. They sum to 1, so grey (0.5, 0.5, 0.5) gives
     * 0.5.
     */
    static float luminance(float[] rgb) {
        return rgb[0] * 0.2125f + rgb[1] * 0.7154f + rgb[2] * 0.0721f;
    }

    /**
     * Mirrors GLSL smoothstep: 0 at or below edge0, 1 at or above edge1, and a smooth curve
     * between. With edges 0.5 and 1, x = 0.75 gives t = 0.5 and a result of 0.5.
     */
    static float smoothstep(float edge0, float edge1, float x) {
        float t = Math.max(0f, Math.min(1f, (x - edge0) / (edge1 - edge0)));
        return t * t * (3f - 2f * t);
    }
}
