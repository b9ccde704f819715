/*
 * Swirls the image around its centre. Progress 0–100 maps to a signed amount from -4 to 4, which
 * goes to the shader's ratio uniform. Size changes send iResolution and put iMouse at the image
 * centre. The constructor computes the amount only, onInit finds all three uniforms, and
 * applyPixels gives the CPU version.
 */
package app.gl.filter;

import android.content.Context;
import android.opengl.GLES20;

import androidx.annotation.IntRange;

import app.render.GlHelper;
import app.resources2.ResourceIdsSecondary;

public class SwirlFilter  extends ShaderFilter
{
    /**
     * The sign follows which side of 50 the progress is on, and 50 gives 0.
     */
    private float swirlAngle;
    private final String filterName = "Swirl1";
    private final float scale = 4.0f;
    private int resolutionLocation, mouseLocation, ratioLocation;

    public SwirlFilter(Context context, int style)
    {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                GlHelper.readRawResource(context, ResourceIdsSecondary.swirl1FragmentShader));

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
        setFloat(ratioLocation, swirlAngle);
    }

    public void applyProgress(@IntRange(from = 0L, to = 100L) int progress)
    {
        this.progress = progress;
        // The int subtraction happens before the float division; the default of 30 gives (-20 /
        // 50) × 4 = -1.6, 0 gives -4 and 100 gives 4.
        swirlAngle = ((progress-50)/50f)*scale;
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
        mouseLocation = GLES20.glGetUniformLocation(programId, "iMouse");
        ratioLocation = GLES20.glGetUniformLocation(programId, "ratio");
    }

    @Override
    public void onOutputSizeChanged(int width, int height)
    {
        super.onOutputSizeChanged(width, height);
        setFloatVec3(resolutionLocation, new float[]{width,height,1.0f});
        // The first two components put the swirl point at the centre, for example (540, 960) for
        // 1080x1920.
        setFloatVec4(mouseLocation, new float[]{width/2f,height/2f,1.0f,1.0f});
        setFloat(ratioLocation, swirlAngle);
    }

    /** The shader's effect on the CPU. */
    @Override
    public void applyPixels(int[] pixels, int width, int height)
    {
        // The radius is half the shorter side, 540 for 1080x1920, and the amount passes
        // unconverted with the flag true.
        PixelEffects.swirl(pixels, width, height, width / 2f, height / 2f, 0.5f * Math.min(width, height), swirlAngle, true);
    }
}
