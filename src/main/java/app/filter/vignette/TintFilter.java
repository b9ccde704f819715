/*
 * Scales green against red and blue by a value from -1 to 1 centred on slider 50. The shader and
 * applyValue do the same.
 */
package app.filter.vignette;

/**
 * Tint along green (below the slider's middle) and magenta (above it).
 */
public class TintFilter extends AdjustValueFilter {

    public TintFilter() {
        super("varying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform lowp float tint;\n"
                + "void main()\n{\n    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    lowp vec3 tinted = vec3(c.r * (1.0 + 0.1 * tint), c.g * (1.0 - 0.2 * tint), c.b * (1.0 + 0.1 * tint));\n"
                + "    gl_FragColor = vec4(clamp(tinted, 0.0, 1.0), c.a);\n}",
                "tint", 50);
    }

    /** -1 (green) to 1 (magenta). */
    @Override
    protected float valueOf(int progress) {
        // Progress 0 gives -1, 50 gives 0 and 100 gives 1.
        return (progress - 50) / 50f;
    }

    @Override
    protected void applyValue(float[] rgb, float value) {
        // At -1, red and blue are multiplied by 0.9 and green by 1.2, a green cast. At 1, green is
        // multiplied by 0.8 and red and blue by 1.1.
        rgb[0] *= 1f + 0.1f * value;
        rgb[1] *= 1f - 0.2f * value;
        rgb[2] *= 1f + 0.1f * value;
    }

    @Override
    public String getFilterName() {
        return "Tint";
    }
}
