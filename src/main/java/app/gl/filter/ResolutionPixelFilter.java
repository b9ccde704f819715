/*
 * Pixelates with an absolute block size: progress maps to 1–101 for the shader's ratio uniform,
 * and iResolution carries the output size. The constructor computes only the value, onInit finds
 * both uniforms, and each size change uploads both. setProgress updates ratio alone, and
 * applyPixels mirrors the effect on the CPU.
 */
package app.gl.filter;

import android.content.Context;
import android.opengl.GLES20;

import androidx.annotation.IntRange;

import app.render.GlHelper;
import app.resources2.ResourceIdsSecondary;

public class ResolutionPixelFilter extends ShaderFilter
{
    private float strength;
    private final float scale = 100.0f;
    private final String filterName = "Pixel1";
    /**
     * Both locations are 0 until onInit assigns them.
     */
    private int resolutionLocation, ratioLocation;

    public ResolutionPixelFilter(Context context, int style)
    {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                GlHelper.readRawResource(context, ResourceIdsSecondary.pixel1FragmentShader));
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
        // The +1 keeps the size from reaching 0; progress 30 gives 31 and 100 gives 101.
        strength = (progress / 100.0f) *scale+1.0f;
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
        resolutionLocation = GLES20.glGetUniformLocation(programId, "iResolution");
        ratioLocation = GLES20.glGetUniformLocation(programId, "ratio");
    }

    @Override
    public void onOutputSizeChanged(int width, int height)
    {
        super.onOutputSizeChanged(width, height);
        // The output size is packed as (width, height, 1) for the vec3 uniform.
        setFloatVec3(resolutionLocation, new float[]{width, height, 1.0f});

        setFloat(ratioLocation, strength);
    }

    /** The shader's effect on the CPU. */
    @Override
    public void applyPixels(int[] pixels, int width, int height)
    {
        // Both dimensions use strength as is, with both flags false, so at 1080x1920 the default
        // still gives 31-unit blocks.
        PixelEffects.pixelate(pixels, width, height, strength, strength, false, false);
    }
}
