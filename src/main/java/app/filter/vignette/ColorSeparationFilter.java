/*
 * Moves the red and blue channels sideways by an angle set from a progress value, with the GPU
 * side in a shader read from app resources. setProgress turns 0..100 into an angle from 0 to PI/2,
 * stores it and sends it as the "iTime" uniform. onOutputSizeChanged sends the output size as
 * "iResolution" and sends the angle again. onInit has to run first so both locations are valid.
 * applyPixels does the shift on the CPU, with a pixel offset proportional to sin(angle) and the
 * image width.
 */
package app.filter.vignette;

import android.opengl.GLES20;
import android.graphics.Color;

import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;

import java.util.Objects;

import app.resources2.ResourceIdsSecondary;
import texture.TextureUtils;

public class ColorSeparationFilter extends IntensityFilter {
    private final String filterName;
    private int resolutionLocation;
    private float angle;
    private int timeLocation;

    public ColorSeparationFilter() {
        super(MagicFilterType.AdjustSeparation, "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nuniform mat4 vMatrix;\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = vMatrix*position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", TextureUtils.readShader(ResourceIdsSecondary.colorSeparation));
        filterName = "ColorSeparation";
        angle = 0f;
    }

    @Override
    public int getNeutralProgress() {
        // Progress 0 gives angle 0, which shifts no channel.
        return 0;
    }

    @Override
    public int getProgress() {
        // Inverse of setProgress, rounded to the nearest step: angle PI/2 gives (PI/2) * 200 / PI
        // = 100.
        return (int) Math.round(angle * 200f / Math.PI);
    }

    @Override
    public void setProgress(final int progress) {
        // 0..100 maps onto 0..PI/2, so progress 50 gives PI/4.
        angle = (float) (progress * Math.PI / 200);
        setUniformFloat(timeLocation, angle);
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
        ColorSeparationFilter colorSeparationFilter = (ColorSeparationFilter) obj;
        return "ColorSeparation".equals(this.filterName);
    }


    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), this.filterName);
    }


    @Override
    public void onOutputSizeChanged(int i, int i2) {
        super.onOutputSizeChanged(i, i2);
        // The third component is fixed at 1. The angle is sent again with the new size, so the
        // shader has both after a resize.
        setUniformVector(this.resolutionLocation, new float[]{i, i2, 1f});
        setUniformFloat(this.timeLocation, this.angle);
    }


    @Override
    public void onInit() {
        super.onInit();
        this.resolutionLocation = GLES20.glGetUniformLocation(getProgram(), "iResolution");
        this.timeLocation = GLES20.glGetUniformLocation(getProgram(), "iTime");
    }

    /** The shader's channel shift on the CPU: red from the right, blue from the left. */
    @Override
    public void applyPixels(int[] pixels, int width, int height) {
        // The shift is sin(angle) times 2% of the width. At progress 100 (angle PI/2) on a
        // 1000-pixel-wide image it is 20 pixels. Small angles or narrow images round to 0, and the
        // pixels are returned unchanged.
        int shift = Math.round((float) Math.sin(angle) * 0.02f * width);
        if (shift == 0) {
            return;
        }
        // Reads come from a copy, because pixels in the same row are overwritten as the loop moves
        // along.
        int[] source = pixels.clone();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int row = y * width;
                int c = source[row + x];
                // The column index is clamped to 0..width-1. Near the left and right edges the
                // edge pixel repeats instead of the read running into the next row.
                int r = source[row + Math.min(width - 1, Math.max(0, x + shift))];
                int b = source[row + Math.min(width - 1, Math.max(0, x - shift))];
                // Alpha and green come from the pixel itself. Only red and blue are taken from the
                // shifted positions.
                pixels[row + x] = Color.argb(Color.alpha(c), Color.red(r), Color.green(c), Color.blue(b));
            }
        }
    }
}
