/*
 * Drives a blur shader whose strength comes from a 0–100 intensity and which also takes a point
 * and a size for that point. onGlInit looks up the uniform locations. applyIntensity and
 * onSizeChanged then upload values derived from blurAmount, so both must run after onGlInit.
 */
package filter.blur;

import android.content.Context;
import android.opengl.GLES20;

import androidx.annotation.IntRange;

import app.render.GlHelper;
import app.resources2.ResourceIdsSecondary;

public class BlurEffect1 extends BaseEffect {
    private int blurFactorLoc;
    private int blurFactor1Loc;
    private int blurFactor2Loc;
    private int resolutionLoc;
    protected int mouseSizeLoc;
    private int mouseLoc;
    private float mouseX;
    private float mouseY;
    protected float mouseSize;
    protected float blurAmount;
    private final String effectName = "BlurEffect1";

    public BlurEffect1(Context context, int index) {
        super(GlHelper.readRawResource(context, ResourceIdsSecondary.blur_effect1));
        this.index = index;
        // -1 marks the point as unset, and onSizeChanged later moves it to the centre.
        this.mouseX = -1.0f;
        this.mouseY = -1.0f;
        this.mouseSize = 0.0f;
        this.blurAmount = 50.0f;
        setBlurAmount(getDefaultValue());
    }

    @Override
    public String getName() {
        return effectName;
    }

    @Override
    public void onGlInit() {
        super.onGlInit();
        resolutionLoc = GLES20.glGetUniformLocation(this.program, "iResolution");
        mouseLoc = GLES20.glGetUniformLocation(this.program, "iMouse");
        mouseSizeLoc = GLES20.glGetUniformLocation(this.program, "mouseSize");
        blurFactorLoc = GLES20.glGetUniformLocation(this.program, "blurFactor");
        blurFactor1Loc = GLES20.glGetUniformLocation(this.program, "blurFactor1");
        blurFactor2Loc = GLES20.glGetUniformLocation(this.program, "blurFactor2");
    }

    @Override
    public void applyIntensity(@IntRange(from = 0, to = 100) int intensity) {
        setBlurAmount(intensity);
        // Intensity 0 sends a zero blurFactor, and any other intensity sends 6. At 50, blurFactor1
        // is 50 / 10 = 5 and blurFactor2 is 50 * 0.04 + 1 = 3.
        setInteger(blurFactorLoc, blurAmount == 0.0f ? 0 : 6);
        setFloat(blurFactor1Loc, blurAmount / 10.0f);
        setFloat(blurFactor2Loc, (blurAmount * 0.04f) + 1.0f);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);

        int resolution = resolutionLoc;
        float w = width;
        float h = height;
        float one = 1.0f;
        // The third component is always 1.
        setVec3(resolution, new float[]{w, h, 1.0f});

        // A negative coordinate means no point is set yet: start at the centre, else scale to the new size.
        if (this.mouseX < 0.0f) {
            this.mouseX = w / 2.0f;
        } else {
            // Scales the stored point by the ratio of the new width to getWidth().
            this.mouseX *= w / getWidth();
        }
        if (this.mouseY < 0.0f) {
            this.mouseY = h / 2.0f;
        } else {
            this.mouseY *= h / getHeight();
        }
        int mouseLoc = this.mouseLoc;
        float x = this.mouseX;
        float y = this.mouseY;

        // The point is sent as (x, y, 1, 1), and mouseSize is 0 as set in the constructor.
        setVec4(mouseLoc, new float[]{x, y, one, one});
        setFloat(mouseSizeLoc, this.mouseSize);
        // Sends the same values as applyIntensity again, so they are set after a resize too.
        setInteger(blurFactorLoc, this.blurAmount == 0.0f ? 0 : 6);
        setFloat(blurFactor1Loc, this.blurAmount / 10.0f);
        setFloat(blurFactor2Loc, (this.blurAmount * 0.04f) + 1.0f);
    }

    @Override
    public int getDefaultValue() {
        return 50;
    }

    /**
     * Stores the raw progress both as the inherited progress and as the float blurAmount, without
     * scaling.
     */
    public void setBlurAmount(@IntRange(from=0,to=100) int progress) {
        this.progress = progress;
        this.blurAmount = (float) progress;
    }
}
