package app.filter.vignette;

import android.content.Context;

/**
 * Fades the image: lifts the blacks and flattens the contrast, stronger as the slider rises.
 */
public class FadeFilter extends AdjustValueFilter {

    public FadeFilter() {
        super("varying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform lowp float fade;\n"
                + "void main()\n{\n    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    gl_FragColor = vec4(c.rgb * (1.0 - fade * 0.6) + vec3(fade * 0.3), c.a);\n}",
                "fade", 0);
    }

    /** The shader is built in; the context callers pass is not needed. */
    public FadeFilter(Context context) {
        this();
    }

    /** 0 (none) to 0.5. */
    @Override
    protected float valueOf(int progress) {
        // Progress 100 gives 0.5.
        return progress / 200f;
    }

    @Override
    protected void applyValue(float[] rgb, float value) {
        for (int c = 0; c < 3; c++) {
            // At 0.5 each channel becomes 0.7x + 0.15, so black rises to 0.15 and white falls to
            // 0.85.
            rgb[c] = rgb[c] * (1f - value * 0.6f) + value * 0.3f;
        }
    }

    @Override
    public String getFilterName() {
        return "Fade";
    }
}
