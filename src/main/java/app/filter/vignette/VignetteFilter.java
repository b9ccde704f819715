/*
 * Darkens each pixel by the slider value times a smoothstep of its distance from the centre, with
 * the same curve in the shader and in applyPixels. applyValue stays empty because the darkening
 * depends on position, which a lone pixel's RGB does not carry.
 */
package app.filter.vignette;

import android.content.Context;
import android.graphics.Color;

/**
 * Darkens the image towards its corners, stronger as the slider rises.
 */
public class VignetteFilter extends AdjustValueFilter {

    /** The shader is built in; the context callers pass is not needed. */
    public VignetteFilter(Context context) {
        // Neutral at progress 0, where the value is 0 and nothing darkens.
        super("varying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform lowp float vignette;\n"
                + "void main()\n{\n    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    lowp float d = distance(textureCoordinate, vec2(0.5)) / 0.7071;\n"
                + "    lowp float darken = vignette * smoothstep(0.3, 1.0, d);\n"
                + "    gl_FragColor = vec4(c.rgb * (1.0 - darken), c.a);\n}",
                "vignette", 0);
    }

    /** 0 (none) to 1. */
    @Override
    protected float valueOf(int progress) {
        return progress / 100f;
    }

    @Override
    protected void applyValue(float[] rgb, float value) {
    }

    @Override
    public void applyPixels(int[] pixels, int width, int height) {
        if (isNeutral()) {
            return;
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixel centres are mapped to -0.5..0.5 around the image centre, like texture
                // coordinates minus 0.5.
                float u = (x + 0.5f) / width - 0.5f;
                float v = (y + 0.5f) / height - 0.5f;
                // Dividing by 0.7071, the distance from the centre to a corner, puts the corners
                // at about 1. Distance is measured in texture space, so on a non-square image the
                // falloff stretches with its shape.
                float d = (float) Math.sqrt(u * u + v * v) / 0.7071f;
                // Nothing darkens below d = 0.3. At progress 100, d = 0.65 gives t = 0.5, so the
                // pixel is scaled by 0.5, and the corners come out nearly black.
                float darken = 1f - value * smoothstep(0.3f, 1f, d);
                int i = y * width + x;
                int c = pixels[i];
                pixels[i] = Color.argb(Color.alpha(c),
                        clamp(Color.red(c) * darken),
                        clamp(Color.green(c) * darken),
                        clamp(Color.blue(c) * darken));
            }
        }
    }

    @Override
    public String getFilterName() {
        return "Vignette";
    }
}
