/*
 * Adds up to 0.3 to each channel, or takes up to 0.3 away, weighted towards dark pixels. Slider 50
 * means no change.
 */
package app.filter.vignette;

/**
 * Brightens or darkens the dark parts of the image only.
 */
public class ShadowFilter extends AdjustValueFilter {

    public ShadowFilter() {
        super("varying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform lowp float shadows;\n"
                + "void main()\n{\n    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    mediump float luminance = dot(c.rgb, vec3(0.2125, 0.7154, 0.0721));\n"
                + "    mediump float weight = 1.0 - smoothstep(0.0, 0.5, luminance);\n"
                + "    gl_FragColor = vec4(clamp(c.rgb + vec3(shadows * 0.3 * weight), 0.0, 1.0), c.a);\n}",
                "shadows", 50);
    }

    @Override
    protected float valueOf(int progress) {
        return (progress - 50) / 50f;
    }

    @Override
    protected void applyValue(float[] rgb, float value) {
        // The weight falls from 1 at black to 0 at luminance 0.5, so bright pixels stay. Luminance
        // 0.25 gives weight 0.5; at progress 0 (value -1) each channel drops by 0.3 × 0.5 = 0.15.
        float weight = 1f - smoothstep(0f, 0.5f, luminance(rgb));
        for (int c = 0; c < 3; c++) {
            rgb[c] += value * 0.3f * weight;
        }
    }

    @Override
    public String getFilterName() {
        return "Shadow";
    }
}
