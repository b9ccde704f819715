/*
 * Drives a mosaic shader with an iResolution size and a ratio between 1 and 101 taken from the
 * 0–100 intensity. onGlInit looks up both uniform locations, and applyIntensity and onSizeChanged
 * then upload the values.
 */
package filter.blur;

import android.content.Context;
import android.opengl.GLES20;

import androidx.annotation.IntRange;

import app.render.GlHelper;
import app.resources2.ResourceIdsSecondary;

public class BlurMosaic4 extends BaseEffect {
    private   int resolutionLoc;
    private   int ratioLoc;
    private   float ratio;
    private   final float maxValue = 100.0f;
    private final String effectName = "BlurMosaic4";

    public BlurMosaic4(Context context, int index) {
        super(GlHelper.readRawResource(context, ResourceIdsSecondary.blur_mosaic4));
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
        resolutionLoc = GLES20.glGetUniformLocation(this.program, "iResolution");
        ratioLoc = GLES20.glGetUniformLocation(this.program, "ratio");
    }

    @Override
    public void applyIntensity(@IntRange(from = 0L, to = 100L) int intensity) {
        setRatio(intensity);
        setFloat(this.ratioLoc, this.ratio);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        // Sends the new size as (width, height, 1), then sends the ratio again so a resize keeps
        // the current strength.
        setVec3(this.resolutionLoc, new float[]{(float) width, (float) height, 1.0f});
        setFloat(this.ratioLoc, this.ratio);
    }

    @Override
    public int getDefaultValue() {
        return 50;
    }

    public void setRatio(@IntRange(from=0,to=100) int progress) {
        this.progress = progress;
        // Dividing by maxValue and multiplying by it again leaves progress as it is, so 50 gives
        // 51, 0 gives 1 and 100 gives 101.
        this.ratio = ((progress / maxValue) * maxValue) + 1.0f;
    }
}
