/*
 * Mixes each pixel between its grey luminance and its own colour by a factor taken from the
 * slider. Factors above 1 push the colour past the original.
 */
package app.filter.vignette;

/**
 * Saturation from grey (slider 0) through unchanged (50) to twice the colour (100).
 */
public class SaturationFilter extends AdjustValueFilter {

    public SaturationFilter() {
        super("varying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform lowp float saturation;\nconst mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n"
                + "void main()\n{\n    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n    lowp float luminance = dot(textureColor.rgb, luminanceWeighting);\n"
                + "    lowp vec3 greyScaleColor = vec3(luminance);\n    gl_FragColor = vec4(mix(greyScaleColor, textureColor.rgb, saturation), textureColor.w);\n}",
                "saturation", 50);
    }

    @Override
    protected float valueOf(int progress) {
        // Progress 0 gives 0 (grey), 50 gives 1 (unchanged) and 100 gives 2.
        return progress / 50f;
    }

    @Override
    protected void applyValue(float[] rgb, float value) {
        // Mixes away from luminance as the shader's mix does, extrapolating above 1. A channel of
        // 0.8 with luminance 0.5 at factor 2 becomes 0.5 + 0.3 × 2 = 1.1.
        float l = luminance(rgb);
        for (int c = 0; c < 3; c++) {
            rgb[c] = l + (rgb[c] - l) * value;
        }
    }

    @Override
    public String getFilterName() {
        return "Saturation";
    }
}
