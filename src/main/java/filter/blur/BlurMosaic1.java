/*
 * Drives a mosaic shader with an iResolution size and a ratio uniform taken from a 0–100
 * intensity. onGlInit looks up both locations, and applyIntensity and onSizeChanged then upload
 * the values.
 */
package filter.blur;

import android.content.Context;
import android.opengl.GLES20;

import androidx.annotation.IntRange;

import app.render.GlHelper;
import app.resources2.ResourceIdsSecondary;

public class BlurMosaic1 extends BaseEffect {
    private int resolutionLoc;
    private int ratioLoc;
    private float ratio;
    private final float maxValue = 100.0f;
    private final String effectName = "BlurMosaic1";

    public BlurMosaic1(Context context, int index) {
        super(GlHelper.readRawResource(context, ResourceIdsSecondary.blur_mosaic1));
        this.index = index;
        setRatio(getDefaultValue());
    }

    @Override
    public String getName() {
        return effectName;
    }

    @Override
    public void onGlInit() {
        super.onGlInit();
        resolutionLoc = GLES20.glGetUniformLocation(program, "iResolution");
        ratioLoc = GLES20.glGetUniformLocation(program, "ratio");
    }

    @Override
    public void applyIntensity(@IntRange(from = 0L, to = 100L) int intensity) {
        setRatio(intensity);
        setFloat(ratioLoc, ratio);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        // Sends the viewport size as (width, height, 1), then sends the ratio again so it holds
        // after a resize.
        setVec3(resolutionLoc, new float[]{(float) width, (float) height, 1.0f});
        setFloat(ratioLoc, ratio);
    }

    @Override
    public int getDefaultValue() {
        return 50;
    }

    public void setRatio(@IntRange(from=0,to=100) int progress) {
        this.progress = progress;
        // Dividing by 100 and then multiplying by 100 leaves progress unchanged, so the ratio is
        // progress plus 1: 0 gives 1, 50 gives 51 and 100 gives 101. The +1 keeps the ratio at 1
        // or more.
        this.ratio = ((progress / 100.0f) * 100.0f) + 1.0f;
    }
}
