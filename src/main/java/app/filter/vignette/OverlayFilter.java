package app.filter.vignette;

import android.content.Context;

/**
 * Lays the image over itself in overlay blending: darks darker and lights lighter, mixed in as the
 * slider rises.
 */
public class OverlayFilter extends AdjustValueFilter {

    /** The shader is built in; the context callers pass is not needed. */
    public OverlayFilter(Context context) {
        super("varying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform lowp float overlay;\n"
                + "void main()\n{\n    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    lowp vec3 low = 2.0 * c.rgb * c.rgb;\n"
                + "    lowp vec3 high = 1.0 - 2.0 * (1.0 - c.rgb) * (1.0 - c.rgb);\n"
                + "    lowp vec3 blended = mix(low, high, step(0.5, c.rgb));\n"
                + "    gl_FragColor = vec4(mix(c.rgb, blended, overlay), c.a);\n}",
                "overlay", 0);
    }

    /** 0 (none) to 1. */
    @Override
    protected float valueOf(int progress) {
        return progress / 100f;
    }

    @Override
    protected void applyValue(float[] rgb, float value) {
        for (int c = 0; c < 3; c++) {
            float x = rgb[c];
            // Both halves give 0.5 at x = 0.5, so the curve has no jump: 0.25 becomes 0.125 and
            // 0.75 becomes 0.875. The shader's step(0.5, c) picks the same half.
            float blended = x < 0.5f ? 2f * x * x : 1f - 2f * (1f - x) * (1f - x);
            // Value 0 leaves the channel as it was; 1 gives the full blend.
            rgb[c] = x + (blended - x) * value;
        }
    }

    @Override
    public String getFilterName() {
        return "Overlay";
    }
}
