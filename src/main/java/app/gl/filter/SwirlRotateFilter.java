/*
 * Rotates the image around its centre by an angle of -360 to 360 mapped from progress. The shader
 * gets the angle through its ratio uniform, and applyPixels applies it on the CPU. The constructor
 * only computes the angle. It is uploaded after onInit on size changes and in setProgress.
 */
package app.gl.filter;

import android.content.Context;
import android.opengl.GLES20;

import androidx.annotation.IntRange;

import app.render.GlHelper;
import app.resources2.ResourceIdsSecondary;

public class SwirlRotateFilter extends ShaderFilter
{

    private float angle;
    private final String filterName = "Swirl2";
    /**
     * Sets the angle range so that progress 0 and 100 reach -360 and 360.
     */
    private final float scale = 360.0f;

    private int ratioLocation;

    public SwirlRotateFilter(Context context, int style)
    {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                GlHelper.readRawResource(context, ResourceIdsSecondary.swirl2FragmentShader));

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
        setFloat(ratioLocation, angle);
    }

    public void applyProgress(@IntRange(from = 0L, to = 100L) int progress)
    {
        this.progress = progress;
        // The default of 30 gives (-20 / 50) × 360 = -144, and 50 gives 0.
        angle = (progress - 50)/50f*scale;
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

        // The shader receives the angle in the same units as it is computed, without conversion.
        setFloat(ratioLocation, angle);
    }

    /** The shader's effect on the CPU. */
    @Override
    public void applyPixels(int[] pixels, int width, int height)
    {
        // Only the CPU path converts to radians, so -144 becomes about -2.51; the radius is half
        // the shorter side and the flag is false.
        PixelEffects.swirl(pixels, width, height, width / 2f, height / 2f, 0.5f * Math.min(width, height), (float) Math.toRadians(angle), false);
    }
}
