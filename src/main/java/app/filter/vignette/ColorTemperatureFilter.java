/*
 * Scales red up and blue down (or the reverse), and green slightly, by a value from -1 to 1
 * centred on slider 50. applyValue repeats the shader's factors on the CPU.
 */
package app.filter.vignette;

/**
 * White balance: below the slider's middle the image turns cooler (bluer), above it warmer
 * (more orange).
 */
public class ColorTemperatureFilter extends AdjustValueFilter {

    public ColorTemperatureFilter() {
        super("varying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform lowp float temperature;\n"
                + "void main()\n{\n    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    lowp vec3 warm = vec3(c.r * (1.0 + 0.2 * temperature), c.g * (1.0 + 0.05 * temperature), c.b * (1.0 - 0.2 * temperature));\n"
                + "    gl_FragColor = vec4(clamp(warm, 0.0, 1.0), c.a);\n}",
                "temperature", 50);
    }

    /** -1 (cool) to 1 (warm). */
    @Override
    protected float valueOf(int progress) {
        // Progress 75 gives 0.5, so red is multiplied by 1.1, green by 1.025 and blue by 0.9.
        // Progress 50 gives 0 and leaves every channel as it is.
        return (progress - 50) / 50f;
    }

    @Override
    protected void applyValue(float[] rgb, float value) {
        rgb[0] *= 1f + 0.2f * value;
        rgb[1] *= 1f + 0.05f * value;
        rgb[2] *= 1f - 0.2f * value;
    }

    @Override
    public String getFilterName() {
        return "Temperature";
    }
}
