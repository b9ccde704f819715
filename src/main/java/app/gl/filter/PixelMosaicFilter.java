/*
 * Pixelates with a block size that is a fraction of the image: progress maps to 0.001–0.101 and
 * goes to the shader's ratio uniform. The constructor only computes the value. It is uploaded on
 * size changes and setProgress, once onInit has found the uniform. applyPixels repeats the effect
 * on the CPU.
 */
package app.gl.filter;

import android.content.Context;
import android.opengl.GLES20;

import androidx.annotation.IntRange;

import app.render.GlHelper;
import app.resources2.ResourceIdsSecondary;

public class PixelMosaicFilter extends ShaderFilter
{
    private float strength;
    private final String filterName = "Pixel3";
    private final float scale = 0.1f;

    private int ratioLocation;

    public PixelMosaicFilter(Context context, int style)
    {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                GlHelper.readRawResource(context, ResourceIdsSecondary.pixel3FragmentShader));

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
        // The +0.001 keeps the fraction positive at progress 0; the default of 30 gives 0.031, and
        // 100 gives 0.101.
        strength = (progress / 100.0f) * scale+0.001f;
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
        // ratioLocation is 0 until this lookup runs.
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
        // Same call as the block filter except that the first flag is true; at 1080 pixels wide
        // the default gives blocks about 33.5 pixels wide.
        PixelEffects.pixelate(pixels, width, height, strength * width, strength * height, true, false);
    }
}
