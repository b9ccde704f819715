/*
 * Turns a 0–100 progress into a strength of 0–0.3 and sends it to a fragment shader's ratio
 * uniform, with applyPixels giving a CPU version of the effect. The constructor only computes the
 * strength. It is uploaded after onInit looks up the uniform, again on every size change, and on
 * each setProgress.
 */
package app.gl.filter;

import android.content.Context;
import android.opengl.GLES20;

import androidx.annotation.IntRange;

import app.render.GlHelper;
import app.resources2.ResourceIdsSecondary;

public class GbChannelFilter extends ShaderFilter
{
    private float strength;
    private final String filterName = "GB";
    private final float scale = 0.3f;
    private int ratioLocation;

    public GbChannelFilter(Context context, int style)
    {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                GlHelper.readRawResource(context, ResourceIdsSecondary.gbFragmentShader));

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
        // The value is not clamped: the default of 30 gives 0.3 × 0.3 = 0.09, and 100 gives 0.3.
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
        // ratioLocation stays 0 until this lookup runs after the program exists.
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
        // The offsets are 0 for the first channel and ±0.1 × strength for the other two, which is
        // 0.009 and -0.009 at the default.
        PixelEffects.shiftChannels(pixels, width, height, 0f, 0.1f * strength, -0.1f * strength);
    }
}
