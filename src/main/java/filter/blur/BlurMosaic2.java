/*
 * Drives a mosaic shader through a single ratio uniform, mapping the 0–100 intensity to a small
 * value between 0.001 and 0.026.
 */
package filter.blur;

import android.content.Context;
import android.opengl.GLES20;

import androidx.annotation.IntRange;

import app.render.GlHelper;
import app.resources2.ResourceIdsSecondary;

public class BlurMosaic2 extends BaseEffect {
    private int ratioLoc;
    private float ratio;
    private final float maxValue = 0.025f;
    private final String effectName = "BlurMosaic2";

    public BlurMosaic2(Context context, int index) {
        super(GlHelper.readRawResource(context, ResourceIdsSecondary.blur_mosaic2));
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
        ratioLoc = GLES20.glGetUniformLocation(program, "ratio");
    }

    @Override
    public void applyIntensity(@IntRange(from = 0L, to = 100L) int intensity) {
        setRatio(intensity);
        setFloat(this.ratioLoc, this.ratio);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        // Sends the ratio again after a resize, since this shader takes no resolution uniform.
        setFloat(this.ratioLoc, this.ratio);
    }

    @Override
    public int getDefaultValue() {
        return 50;
    }

    public void setRatio(@IntRange(from=0,to=100) int progress) {
        this.progress = progress;

        // Progress 50 gives 0.5 * 0.025 + 0.001 = 0.0135, and the 0.001 offset keeps the value
        // above zero at progress 0.
        float ratio = (progress / 100.0f);
        ratio = ratio * maxValue;
        this.ratio = ratio + 0.001f;

        // Uploads straight away, so applyIntensity sends the ratio twice, once here and once after
        // the call.
        setFloat(this.ratioLoc, this.ratio);
    }
}
