/*
 * Brightens pixels where luminance changes sharply, with the amount set from a progress value.
 * setProgress stores intensity = progress / 100, sent as "iTime", and offset = progress * 0.015,
 * sent as "offset". onOutputSizeChanged sends the size as "iResolution" and sends both values
 * again. onInit has to run first so the locations are valid. applyPixels computes a luminance
 * gradient whose sample distance grows with offset, then adds edge strength times intensity to r,
 * g and b.
 */
package app.filter.vignette;

import android.opengl.GLES20;
import android.graphics.Color;

import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;

import java.util.Objects;

import app.resources2.ResourceIdsSecondary;
import texture.TextureUtils;

public class EdgeGlowFilter extends IntensityFilter {
    private final String filterName;
    private int resolutionLocation;
    private float intensity;
    private int timeLocation;
    private float offset;
    private int offsetLocation;

    public EdgeGlowFilter() {
        super(MagicFilterType.AdjustEdgeGlow, "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nuniform mat4 vMatrix;\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = vMatrix*position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", TextureUtils.readShader(ResourceIdsSecondary.edgeGlow));
        filterName = "EdgeGlow";
        intensity = 0f;
        offset = 0f;
    }

    @Override
    public int getNeutralProgress() {
        // Progress 0 gives intensity 0 and offset 0, which has no effect.
        return 0;
    }

    @Override
    public int getProgress() {
        // Inverse of setProgress, rounded to the nearest step: intensity 0.5 gives 50.
        return Math.round(intensity * 100f);
    }

    @Override
    public void setProgress(int progress) {
        intensity = progress / 100f;
        setUniformFloat(timeLocation, intensity);
        // Progress 0 gives exactly 0. Otherwise the offset is linear, and progress 100 gives 1.5.
        offset = progress == 0 ? 0f : progress * 0.015f;
        setUniformFloat(offsetLocation, offset);
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        EdgeGlowFilter edgeGlowFilter = (EdgeGlowFilter) obj;
        return "EdgeGlow".equals(this.filterName);
    }


    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), this.filterName);
    }


    @Override
    public void onOutputSizeChanged(int i, int i2) {
        super.onOutputSizeChanged(i, i2);
        // Size and both effect values are sent together, so the shader has all of them after a
        // resize.
        setUniformVector(this.resolutionLocation, new float[]{i, i2, 1f});
        setUniformFloat(this.timeLocation, this.intensity);
        setUniformFloat(this.offsetLocation, this.offset);
    }


    @Override
    public void onInit() {
        super.onInit();
        this.resolutionLocation = GLES20.glGetUniformLocation(getProgram(), "iResolution");
        this.timeLocation = GLES20.glGetUniformLocation(getProgram(), "iTime");
        this.offsetLocation = GLES20.glGetUniformLocation(getProgram(), "offset");
    }

    /** The shader's edge glow on the CPU: luminance gradient, added as light. */
    @Override
    public void applyPixels(int[] pixels, int width, int height) {
        if (intensity == 0f) {
            return;
        }
        // Sample distance in pixels. Offset 0 gives 1, and offset 1.5 (progress 100) gives
        // round(2.5) = 3. It is never below 1.
        int d = Math.max(1, Math.round(1f + offset));
        // Luminance is computed for every pixel first, because the second pass overwrites pixels
        // while still reading their neighbors.
        float[] lum = new float[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // A weighted sum of the three channels, divided by 255 so it falls in 0..1.
            lum[i] = (Color.red(c) * 0.2125f + Color.green(c) * 0.7154f + Color.blue(c) * 0.0721f) / 255f;
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Differences taken d pixels on each side. Coordinates are clamped to the image,
                // so at the borders a sample repeats the edge pixel.
                float gx = lum[y * width + Math.min(width - 1, x + d)] - lum[y * width + Math.max(0, x - d)];
                float gy = lum[Math.min(height - 1, y + d) * width + x] - lum[Math.max(0, y - d) * width + x];
                // Gradient magnitude times 4, capped at 1. A combined luminance difference of 0.25
                // already gives a full edge.
                float edge = Math.min(1f, (float) Math.sqrt(gx * gx + gy * gy) * 4f);
                // At intensity 1 a full edge adds 255 to each channel before clamping, which turns
                // it white.
                float add = edge * intensity * 255f;
                int i = y * width + x;
                int c = pixels[i];
                pixels[i] = Color.argb(Color.alpha(c), clamp(Color.red(c) + add), clamp(Color.green(c) + add), clamp(Color.blue(c) + add));
            }
        }
    }
}
