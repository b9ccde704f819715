/*
 * Maps progress to a block-size fraction from 0.001 to 0.051 of the image, sends it to a
 * pixelation shader's ratio uniform, and lets applyPixels pixelate on the CPU at matching sizes.
 * Here applyProgress itself calls setFloat as well as computing the value. onOutputSizeChanged
 * re-sends the value after each size change.
 */
package app.gl.filter;

import android.content.Context;
import android.opengl.GLES20;

import androidx.annotation.IntRange;

import app.render.GlHelper;
import app.resources2.ResourceIdsSecondary;

public class PixelBlockFilter extends ShaderFilter
{
    private float strength;
    private final String filterName = "Pixel2";
    private final float scale = 0.05f;

    /**
     * This stays 0 until onInit looks up the ratio uniform.
     */
    private int ratioLocation;

    public PixelBlockFilter(Context context, int style)
    {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                GlHelper.readRawResource(context, ResourceIdsSecondary.pixel2FragmentShader));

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
        // The +0.001 keeps strength above zero at progress 0, so the CPU block size stays
        // positive; the default of 30 gives 0.016.
        strength = (progress / 100.0f) * scale+0.001f;

        setFloat(ratioLocation, strength);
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
        setFloat(ratioLocation, strength);
    }

    /** The shader's effect on the CPU. */
    @Override
    public void applyPixels(int[] pixels, int width, int height)
    {
        // Block sizes scale with the image; for example, 1080x1920 at the default gives 17.28 x
        // 30.72 pixels.
        PixelEffects.pixelate(pixels, width, height, strength * width, strength * height, false, false);
    }
}
