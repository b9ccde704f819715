/*
 * Drives a mosaic shader through one ratio uniform, mapping the 0–100 intensity to 0.001–0.051 and
 * sending it on every intensity change and resize.
 */
package filter.blur;

import android.content.Context;
import android.opengl.GLES20;

import androidx.annotation.IntRange;

import app.render.GlHelper;
import app.resources2.ResourceIdsSecondary;

public class BlurMosaic3 extends BaseEffect {
    private int ratioLoc;
    private float ratio;
    private final float maxValue = 0.05f;
    private final String effectName = "BlurMosaic3";

    public BlurMosaic3(Context context, int index) {
        super(GlHelper.readRawResource(context, ResourceIdsSecondary.blur_mosaic3));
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
        // Must run before applyIntensity or onSizeChanged, because both write to this location.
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
        setFloat(ratioLoc, ratio);
    }

    @Override
    public int getDefaultValue() {
        return 50;
    }

    public void setRatio(@IntRange(from=0,to=100) int progress) {
        this.progress = progress;
        // Progress 50 gives 0.5 * 0.05 + 0.001 = 0.026, and the offset keeps the ratio above zero
        // at progress 0. Nothing is uploaded here, so applyIntensity sends the ratio itself.
        this.ratio = ((progress / 100.0f) * maxValue) + 0.001f;
    }
}
