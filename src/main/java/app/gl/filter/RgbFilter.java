/*
 * Maps progress 0–100 to a strength of 0–0.1, feeds it to a channel-shift shader's ratio uniform,
 * and mirrors the effect in applyPixels. The constructor computes strength only. The upload
 * happens after onInit, on size changes and in setProgress.
 */
package app.gl.filter;

import android.content.Context;
import android.opengl.GLES20;

import androidx.annotation.IntRange;

import app.render.GlHelper;
import app.resources2.ResourceIdsSecondary;

public class RgbFilter extends ShaderFilter
{
    private float strength;
    private final String filterName = "RGB";
    private final float scale = 0.1f;
    /**
     * This stays 0 until onInit looks up the ratio uniform.
     */
    private int ratioLocation;

    public RgbFilter(Context context, int style)
    {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                GlHelper.readRawResource(context, ResourceIdsSecondary.rgbFragmentShader));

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
        // The scale is a third of the two-channel filters', so the default of 30 gives 0.03.
        strength = (progress / 100.0f) *scale;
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
        // The 0.3 factors offset the lower strength: the default gives 0.009, 0 and -0.009, the
        // same magnitude as the two-channel filters.
        PixelEffects.shiftChannels(pixels, width, height, 0.3f * strength, 0f, -0.3f * strength);
    }
}
