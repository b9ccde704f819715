/*
 * Maps progress 0–100 to a strength of 0–0.99 and sends it to the shader uniform named Time, with
 * a CPU zoom blend in applyPixels. The constructor only computes strength. It is uploaded after
 * onInit on size changes and in setProgress.
 */
package app.gl.filter;

import android.content.Context;
import android.opengl.GLES20;

import androidx.annotation.IntRange;

import app.render.GlHelper;
import app.resources2.ResourceIdsSecondary;

public class ShakeFilter extends ShaderFilter
{
    private float strength;
    private final String filterName = "Shake";
    /**
     * This stays 0 until onInit looks up Time.
     */
    private int timeLocation;
    private final float scale = 0.99f;

    public ShakeFilter(Context context, int style)
    {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                GlHelper.readRawResource(context, ResourceIdsSecondary.shakeFragmentShader));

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
        setFloat(timeLocation, strength);
    }

    public void applyProgress(@IntRange(from = 0L, to = 100L) int progress)
    {
        this.progress = progress;
        // The default of 30 gives 0.297, and 100 gives 0.99.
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
        // The name is capitalised here, while SoulFilter looks up a lowercase "time".
        timeLocation = GLES20.glGetUniformLocation(programId, "Time");
    }

    @Override
    public void onOutputSizeChanged(int width, int height)
    {
        super.onOutputSizeChanged(width, height);
        setFloat(timeLocation, strength);
    }

    /** The shader's effect on the CPU. */
    @Override
    public void applyPixels(int[] pixels, int width, int height)
    {
        // At the default the arguments are 1.0297, 1 and about 0.0059.
        PixelEffects.zoomBlend(pixels, width, height, 1f + 0.1f * strength, 1f, 0.02f * strength);
    }
}
