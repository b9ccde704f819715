/*
 * Applies a kernel of centre × (1 + 4s) minus the four direct neighbours × s, with s taken from
 * the slider. The shader reaches the neighbours through the size of one texel, which
 * onOutputSizeChanged supplies as 1/width and 1/height. The CPU path overrides applyPixels,
 * because applyValue sees a single pixel, and works on 0..255 channels.
 */
package app.filter.vignette;

import android.graphics.Color;
import android.opengl.GLES20;

/**
 * Sharpens edges: each pixel is pushed away from the mean of its four neighbours, stronger as
 * the slider rises.
 */
public class SharpenFilter extends AdjustValueFilter {
    /**
     * Stays -1 until findUniformLocations has run on the built program.
     */
    private int texelLocation = -1;

    public SharpenFilter() {
        super("precision highp float;\nvarying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform float sharpness;\nuniform vec2 texel;\n"
                + "void main()\n{\n    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    vec3 l = texture2D(inputImageTexture, textureCoordinate - vec2(texel.x, 0.0)).rgb;\n"
                + "    vec3 r = texture2D(inputImageTexture, textureCoordinate + vec2(texel.x, 0.0)).rgb;\n"
                + "    vec3 t = texture2D(inputImageTexture, textureCoordinate - vec2(0.0, texel.y)).rgb;\n"
                + "    vec3 b = texture2D(inputImageTexture, textureCoordinate + vec2(0.0, texel.y)).rgb;\n"
                + "    vec3 sharp = c.rgb * (1.0 + 4.0 * sharpness) - (l + r + t + b) * sharpness;\n"
                + "    gl_FragColor = vec4(clamp(sharp, 0.0, 1.0), c.a);\n}",
                "sharpness", 0);
    }

    /** 0 (none) to 1. */
    @Override
    protected float valueOf(int progress) {
        return progress / 100f;
    }

    @Override
    protected void findUniformLocations() {
        super.findUniformLocations();
        // Looked up after the base lookups, on the same program.
        texelLocation = GLES20.glGetUniformLocation(getProgram(), "texel");
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Zero sizes are skipped so the texel never becomes infinite.
        if (width > 0 && height > 0) {
            setFloatVec2(texelLocation, new float[]{1f / width, 1f / height});
        }
    }

    /**
     * Left empty because the kernel needs neighbours, which applyPixels reads itself.
     */
    @Override
    protected void applyValue(float[] rgb, float value) {
    }

    @Override
    public void applyPixels(int[] pixels, int width, int height) {
        if (isNeutral()) {
            return;
        }
        // Neighbours are read from a copy, since writing into pixels during the loop would feed
        // already sharpened values into later pixels.
        int[] source = pixels.clone();
        float s = value;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = source[y * width + x];
                // Neighbour indices are clamped to the edges, so a border pixel stands in for any
                // neighbour it lacks.
                int l = source[y * width + Math.max(0, x - 1)];
                int r = source[y * width + Math.min(width - 1, x + 1)];
                int t = source[Math.max(0, y - 1) * width + x];
                int b = source[Math.min(height - 1, y + 1) * width + x];
                // A flat area is unchanged because the centre and neighbour terms cancel. Red 100
                // beside four reds of 80 at s = 0.5 gives 100 × 3 − 320 × 0.5 = 140.
                pixels[y * width + x] = Color.argb(Color.alpha(c),
                        clamp(Color.red(c) * (1 + 4 * s) - (Color.red(l) + Color.red(r) + Color.red(t) + Color.red(b)) * s),
                        clamp(Color.green(c) * (1 + 4 * s) - (Color.green(l) + Color.green(r) + Color.green(t) + Color.green(b)) * s),
                        clamp(Color.blue(c) * (1 + 4 * s) - (Color.blue(l) + Color.blue(r) + Color.blue(t) + Color.blue(b)) * s));
            }
        }
    }

    @Override
    public String getFilterName() {
        return "Sharpen";
    }
}
