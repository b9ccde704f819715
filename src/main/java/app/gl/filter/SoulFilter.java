/*
 * Maps progress 0–100 to a strength of 0–1 and sends it to the shader's time uniform, with a CPU
 * zoom blend in applyPixels. The constructor computes strength only. onInit finds the uniform, and
 * size changes or setProgress upload the value.
 */
package app.gl.filter;

import android.content.Context;
import android.opengl.GLES20;

import androidx.annotation.IntRange;

import app.render.GlHelper;
import app.resources2.ResourceIdsSecondary;

public class SoulFilter  extends ShaderFilter
{
    private float strength;
    private final String filterName = "Soul";
    private final float scale = 1.0f;

    /**
     * This stays 0 until onInit looks up time.
     */
    private int timeLocation;

    public SoulFilter(Context context, int style)
    {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                GlHelper.readRawResource(context, ResourceIdsSecondary.soulFragmentShader));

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
        // With scale 1 this is progress / 100, for example 0.3 at the default.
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
        // This looks up the lowercase "time", unlike ShakeFilter's "Time".
        timeLocation = GLES20.glGetUniformLocation(programId, "time");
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
        // At the default the arguments are 1.15, 0.12 and 0, so this variant uses the second
        // argument rather than the third.
        PixelEffects.zoomBlend(pixels, width, height, 1f + 0.5f * strength, 0.4f * strength, 0f);
    }
}
