/*
 * Feeds a blur shader one strength value, the 0–100 intensity scaled to 0–1, through the inherited
 * valueLoc uniform on every intensity change and resize.
 */
package filter.blur;

import android.content.Context;

import androidx.annotation.IntRange;

import app.render.GlHelper;
import app.resources2.ResourceIdsSecondary;

public class BlurEffect2 extends BaseEffect {
    private final float maxValue = 100.0f;
    private float blurAmount;
    private final String effectName = "BlurEffect2";

    public BlurEffect2(Context context, int index) {
        super(GlHelper.readRawResource(context, ResourceIdsSecondary.blur_effect2));
        this.index = index;
        // Starts at the default of 50, so blurAmount is 0.5 before any intensity is applied.
        setBlurAmount(getDefaultValue());
    }

    @Override
    public int getDefaultValue() {
        return 50;
    }

    @Override
    public void applyIntensity(@IntRange(from = 0L, to = 100L) int intensity) {
        setBlurAmount(intensity);
        setFloat(valueLoc, blurAmount);
    }

    public void setBlurAmount(@IntRange(from = 0L, to = 100L) int progress) {
        this.progress = progress;
        // Progress 50 gives 0.5, and 100 gives 1.0.
        this.blurAmount = ((float) progress) / 100.0f;
    }

    @Override
    public String getName() {
        return effectName;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        // Sends the stored strength again after the base class handles the resize.
        setFloat(valueLoc, blurAmount);
    }
}
