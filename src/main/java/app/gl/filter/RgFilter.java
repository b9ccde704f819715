/*
 * Turns a 0–100 progress into a strength of 0–0.3 for a channel-shift shader's ratio uniform, with
 * a CPU counterpart in applyPixels. The constructor computes strength only. onInit finds the
 * uniform, and every size change or setProgress uploads the current value.
 */
package app.gl.filter;

import android.content.Context;
import android.opengl.GLES20;

import androidx.annotation.IntRange;

import app.render.GlHelper;
import app.resources2.ResourceIdsSecondary;

public class RgFilter extends ShaderFilter
{
    private float strength;
    private final String filterName = "RG";
    private final float scale = 0.3f;
    /**
     * This stays 0 until onInit looks up the ratio uniform.
     */
    private int ratioLocation;

    public RgFilter(Context context, int style)
    {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                GlHelper.readRawResource(context, ResourceIdsSecondary.rgFragmentShader));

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
        // The value is not clamped; the default of 30 gives 0.09.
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

        // Re-sent here so the shader has the strength once the uniform location exists.
        setFloat(ratioLocation, strength);
    }

    /** The shader's effect on the CPU. */
    @Override
    public void applyPixels(int[] pixels, int width, int height)
    {
        // Opposite offsets go to the first two channels and none to the third; the default gives
        // 0.009, -0.009 and 0.
        PixelEffects.shiftChannels(pixels, width, height, 0.1f * strength, -0.1f * strength, 0f);
    }
}
