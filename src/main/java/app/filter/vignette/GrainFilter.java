/*
 * Adds per-pixel noise whose strength is set from a progress value, with the GPU side in a shader
 * read from app resources. setProgress divides progress by 8 to get the strength and sends it as
 * "strength". onOutputSizeChanged sends the size as "iResolution" and sends the strength again.
 * applyPixels derives a noise value from the pixel position alone, so the same image size always
 * gets the same pattern.
 */
package app.filter.vignette;

import android.opengl.GLES20;
import android.graphics.Color;

import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;

import java.util.Objects;

import app.resources2.ResourceIdsSecondary;
import texture.TextureUtils;

public class GrainFilter extends IntensityFilter {
    private final String filterName;
    private int resolutionLocation;
    private float strength;
    private int strengthLocation;

    public GrainFilter() {
        super(MagicFilterType.AdjustGrain, "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nuniform mat4 vMatrix;\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = vMatrix*position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", TextureUtils.readShader(ResourceIdsSecondary.grain));
        filterName = "Grain";
        strength = 0f;
    }

    @Override
    public int getNeutralProgress() {
        // Progress 0 gives strength 0, which adds no grain.
        return 0;
    }

    @Override
    public int getProgress() {
        // Dividing by 8 is exact in float, so this returns exactly what setProgress received. For
        // example, 40 becomes 5.0 and then 40 again.
        return (int) (strength * 8f);
    }

    @Override
    public void setProgress(final int i) {
        // Progress 100 gives strength 12.5.
        strength = i / 8f;
        setUniformFloat(this.strengthLocation, this.strength);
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
        GrainFilter grainFilter = (GrainFilter) obj;
        return "Grain".equals(this.filterName);
    }


    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), this.filterName);
    }


    @Override
    public void onOutputSizeChanged(int i, int i2) {
        super.onOutputSizeChanged(i, i2);
        setUniformVector(this.resolutionLocation, new float[]{i, i2, 1f});
        setUniformFloat(this.strengthLocation, strength);
    }


    @Override
    public void onInit() {
        super.onInit();
        this.resolutionLocation = GLES20.glGetUniformLocation(getProgram(), "iResolution");
        this.strengthLocation = GLES20.glGetUniformLocation(getProgram(), "strength");
    }

    /** Callers that hold a context use this; the shader is read through the app's resources. */
    public GrainFilter(android.content.Context context) {
        // Delegates to the no-argument constructor, so the result is the same as with it.
        this();
    }

    /** The shader's noise on the CPU: the same hash of the pixel position. */
    @Override
    public void applyPixels(int[] pixels, int width, int height) {
        if (strength == 0f) {
            return;
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Depends only on x and y. The same position always gives the same value, and no
                // random state is kept.
                double h = Math.sin(x * 12.9898 + y * 78.233) * 43758.5453;
                // The fractional part of h lies in 0..1. Shifting it to -0.5..0.5 lets the noise
                // darken as well as brighten.
                float noise = (float) (h - Math.floor(h)) - 0.5f;
                // The largest change per channel is 0.5 * strength * 0.02 * 255. At strength 12.5
                // that is about 32 levels.
                float add = noise * strength * 0.02f * 255f;
                int i = y * width + x;
                int c = pixels[i];
                // The same offset goes to all three channels, so the grain is gray rather than
                // colored. Alpha is kept.
                pixels[i] = Color.argb(Color.alpha(c), clamp(Color.red(c) + add), clamp(Color.green(c) + add), clamp(Color.blue(c) + add));
            }
        }
    }
}
