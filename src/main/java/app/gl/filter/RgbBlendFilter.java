/*
 * Maps progress 0–100 to a strength of 0–0.3, sends it to a channel-shift shader's ratio uniform,
 * and applies a CPU version in applyPixels. The constructor only computes strength. The upload
 * happens after onInit on size changes and in setProgress.
 */
package app.gl.filter;

import android.content.Context;
import android.opengl.GLES20;

import androidx.annotation.IntRange;

import app.render.GlHelper;
import app.resources2.ResourceIdsSecondary;

public class RgbBlendFilter extends ShaderFilter
{
    private float strength;
    private final String filterName = "RB";
    private final float scale = 0.3f;
    /**
     * This stays 0 until onInit looks up the ratio uniform.
     */
    private int ratioLocation;

    public RgbBlendFilter(Context context, int style)
    {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                GlHelper.readRawResource(context, ResourceIdsSecondary.rbFragmentShader));

        this.style = style;
        applyProgress(getDefaultProgress());
    }

    @Override
    public int getDefaultProgress()
    {
        return 30;
    }


    @Override
    public int getProgress()
    {
        return this.progress;
    }

    @Override
    public void setProgress(@IntRange(from = 0L, to = 100L) int progress)
    {
        applyProgress(progress);
        setFloat(ratioLocation, strength);
    }

    public void applyProgress(@IntRange(from = 0L, to = 100L) int progress)
    {
        this.progress = progress;
        // The value is not clamped; the default of 30 gives 0.3 × 0.3 = 0.09.
        strength = (progress / 100.0f)*scale;
    }

    @Override
    public String getFilterName()
    {
        return filterName;
    }

    @Override
    public void onInit()
    {
        super.onInit();
        ratioLocation = GLES20.glGetUniformLocation(programId, "ratio");
    }

    @Override
    public void onOutputSizeChanged(int width, int height)
    {
        super.onOutputSizeChanged(width, height);

        // The size change re-sends the current strength to the shader.
        setFloat(ratioLocation, strength);
    }

    /** The shader's effect on the CPU. */
    @Override
    public void applyPixels(int[] pixels, int width, int height)
    {
        // Opposite offsets go to the first and third channels, with 0 for the second; the default
        // gives 0.009, 0 and -0.009.
        PixelEffects.shiftChannels(pixels, width, height, 0.1f * strength, 0f, -0.1f * strength);
    }
}
