/*
 * Applies tone curves in two stages: an overall RGB curve on every channel, then a separate curve
 * for red, green and blue. Each curve is a 128-entry level table whose entry i is the output
 * level, on a 0..255 scale, for input level 2*i. The constructor fills the tables by sampling
 * fresh ColorCurve lookup tables. Setters swap the arrays, and uploadCurves sends them to four
 * uniform arrays, or the shared identity table when identityMode is on. onInit has to run before
 * uploadCurves, and applyPixels does the same two-stage lookup on the CPU.
 */
package app.filter.vignette;

import android.graphics.Color;
import android.opengl.GLES20;

import com.prisario.photoeditor.view.editor.curve.ColorAdjustType;
import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;

import java.lang.ref.SoftReference;

import filter.Filter;
import app.curve.ColorCurve;

public class CurveFilter extends Filter {

    /**
     * Shared by all instances. Because it is a SoftReference, the garbage collector may clear the
     * table, and getIdentityCurve then builds a new one.
     */
    public static SoftReference<float[]> identityCache;
    private int bLevelsLocation;
    private float[] blueCurve;
    private int gLevelsLocation;
    private float[] greenCurve;
    /**
     * When true, uploadCurves sends the identity table instead of the four curves, and applyPixels
     * leaves pixels untouched. The curve arrays themselves are kept either way.
     */
    private boolean identityMode;
    private int rLevelsLocation;
    private float[] redCurve;
    private float[] rgbCurve;
    private int wLevelsLocation;

    public CurveFilter() {
        super(MagicFilterType.AdjustCurve, "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nuniform mat4 vMatrix;\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = vMatrix*position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "varying highp vec2 textureCoordinate;\nprecision highp float;\nuniform sampler2D inputImageTexture;\n\nuniform highp float intensity;\n\nuniform float wColorLevels[128];\nuniform float rColorLevels[128];\nuniform float gColorLevels[128];\nuniform float bColorLevels[128];\n\nvoid main() {\n\n    highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n\n    vec4 resultColor;\n\n    //计算出原像素RGB的亮度值\n    int rIndex = int(textureColor.r * 255.0 / 2.0);\n    int gIndex = int(textureColor.g * 255.0 / 2.0);\n    int bIndex = int(textureColor.b * 255.0 / 2.0);\n\n    //经过RGB曲线调节后的颜色分量\n    resultColor.r = wColorLevels[rIndex] / 255.0;\n    resultColor.g = wColorLevels[gIndex] / 255.0;\n    resultColor.b = wColorLevels[bIndex] / 255.0;\n\n    //计算出经过RGB曲线调节后的亮度值\n    rIndex = int(resultColor.r * 255.0 / 2.0);\n    gIndex = int(resultColor.g * 255.0 / 2.0);\n    bIndex = int(resultColor.b * 255.0 / 2.0);\n\n    //经过R曲线调节后的颜色分量\n    resultColor.r = rColorLevels[rIndex] / 255.0;\n    //经过G曲线调节后的颜色分量\n    resultColor.g = gColorLevels[gIndex] / 255.0;\n    //经过B曲线调节后的颜色分量\n    resultColor.b = bColorLevels[bIndex] / 255.0;\n    resultColor.a = textureColor.a;\n    gl_FragColor = resultColor;\n}");
        identityMode = false;
        rgbCurve = new float[128];
        redCurve = new float[128];
        greenCurve = new float[128];
        blueCurve = new float[128];
        ColorCurve rgbAdjuster = new ColorCurve(ColorAdjustType.RGB);
        ColorCurve redAdjuster = new ColorCurve(ColorAdjustType.R);
        ColorCurve greenAdjuster = new ColorCurve(ColorAdjustType.G);
        ColorCurve blueAdjuster = new ColorCurve(ColorAdjustType.B);
        rgbAdjuster.updateLut();
        redAdjuster.updateLut();
        greenAdjuster.updateLut();
        blueAdjuster.updateLut();
        float[] rgbLut = rgbAdjuster.getLut();
        float[] redLut = redAdjuster.getLut();
        float[] greenLut = greenAdjuster.getLut();
        float[] blueLut = blueAdjuster.getLut();
        // Sample every second curve point into the 128-entry level tables
        int i = 0;
        while (true) {
            float[] fArr = rgbCurve;
            if (i >= fArr.length) {
                // Ends once all 128 entries are filled. The other three tables were created with
                // the same length.
                return;
            }
            // The curves from ColorCurve must hold at least 255 points for index 254.
            int lutIndex = i * 2;
            // Entry i takes the curve's output for input 2*i. For example, entry 10 reads lut[20].
            fArr[i] = rgbLut[lutIndex];
            redCurve[i] = redLut[lutIndex];
            greenCurve[i] = greenLut[lutIndex];
            blueCurve[i] = blueLut[lutIndex];
            i++;
        }
    }

    // Identity level table (entry i maps to i * 2), cached softly
    public static float[] getIdentityCurve() {
        SoftReference<float[]> softReference = identityCache;
        // get() returns null once the referent has been cleared, and that leads to a rebuild.
        float[] fArr = softReference == null ? null : softReference.get();
        if (fArr == null) {
            fArr = new float[128];
            for (int i = 0; i < 128; i++) {
                // i << 1 equals i * 2, so entry 127 holds 254.
                fArr[i] = i << 1;
            }
            identityCache = new SoftReference<>(fArr);
        }
        // Every caller receives the same array, so writing into it changes the table for all
        // users.
        return fArr;
    }

    /**
     * These getters hand out the live arrays, not copies. Changes made through them show up in the
     * next uploadCurves and applyPixels.
     */
    public float[] getBlueCurve() {
        return blueCurve;
    }

    public float[] getGreenCurve() {
        return greenCurve;
    }

    public float[] getRedCurve() {
        return redCurve;
    }

    public float[] getRgbCurve() {
        return rgbCurve;
    }

    /**
     * True only when every entry of all four tables equals 2*i. A scan stops at the first
     * mismatch, and each later table is checked only if the earlier ones matched.
     */
    public boolean isIdentity() {
        boolean identity = true;
        int i = 0;
        // i is left at 0 and reused for the blue scan, which runs last.
        int i2 = 0;
        while (true) {
            float[] fArr = rgbCurve;
            if (i2 >= fArr.length) {
                break;
            } else if (fArr[i2] != (i2 << 1)) {
                identity = false;
                break;
            } else {
                i2++;
            }
        }
        if (identity) {
            int i3 = 0;
            while (true) {
                float[] fArr2 = redCurve;
                if (i3 >= fArr2.length) {
                    break;
                } else if (fArr2[i3] != (i3 << 1)) {
                    identity = false;
                    break;
                } else {
                    i3++;
                }
            }
        }
        if (identity) {
            int i4 = 0;
            while (true) {
                float[] fArr3 = greenCurve;
                if (i4 >= fArr3.length) {
                    break;
                } else if (fArr3[i4] != (i4 << 1)) {
                    identity = false;
                    break;
                } else {
                    i4++;
                }
            }
        }
        if (identity) {
            while (true) {
                float[] fArr4 = blueCurve;
                if (i >= fArr4.length) {
                    return identity;
                }
                if (fArr4[i] != (i << 1)) {
                    return false;
                }
                i++;
            }
        } else {
            return identity;
        }
    }

    public void setBlueCurve(float[] curve) {
        // The setters keep the caller's array by reference and upload nothing, so uploadCurves
        // must run for the shader to see a change. applyPixels indexes up to 127, so arrays need
        // 128 entries.
        blueCurve = curve;
    }

    public void uploadCurves() {
        // Identity mode gives all four uniforms the same identity table.
        if (identityMode) {
            float[] identityCurve = getIdentityCurve();
            setUniformFloatArray(wLevelsLocation, identityCurve);
            setUniformFloatArray(rLevelsLocation, identityCurve);
            setUniformFloatArray(gLevelsLocation, identityCurve);
            setUniformFloatArray(bLevelsLocation, identityCurve);
            return;
        }
        setUniformFloatArray(wLevelsLocation, rgbCurve);
        setUniformFloatArray(rLevelsLocation, redCurve);
        setUniformFloatArray(gLevelsLocation, greenCurve);
        setUniformFloatArray(bLevelsLocation, blueCurve);
    }

    public void setIdentityMode(boolean enabled) {
        identityMode = enabled;
    }

    public void setGreenCurve(float[] curve) {
        greenCurve = curve;
    }

    public void setRedCurve(float[] curve) {
        redCurve = curve;
    }

    public void setRgbCurve(float[] curve) {
        rgbCurve = curve;
    }


    @Override
    public void onInit() {
        super.onInit();
        // These names match the four uniform arrays declared in the fragment shader.
        wLevelsLocation = GLES20.glGetUniformLocation(getProgram(), "wColorLevels");
        rLevelsLocation = GLES20.glGetUniformLocation(getProgram(), "rColorLevels");
        gLevelsLocation = GLES20.glGetUniformLocation(getProgram(), "gColorLevels");
        bLevelsLocation = GLES20.glGetUniformLocation(getProgram(), "bColorLevels");
    }


    @Override
    public void onInitialized() {
        super.onInitialized();
        // Sends the tables as they stand now, so setters called before initialization take effect
        // here.
        uploadCurves();
    }

    /** The curves on the CPU: the RGB curve on every channel, then each channel's own curve. */
    @Override
    public void applyPixels(int[] pixels, int width, int height) {
        // isIdentity scans up to 512 entries, but it runs once per call rather than once per
        // pixel.
        if (identityMode || isIdentity()) {
            return;
        }
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // Halving a 0..255 channel gives an index from 0 to 127, like the shader's int(c *
            // 255.0 / 2.0).
            float r = rgbCurve[Math.min(127, Color.red(c) / 2)];
            float g = rgbCurve[Math.min(127, Color.green(c) / 2)];
            float b = rgbCurve[Math.min(127, Color.blue(c) / 2)];
            // The RGB curve's output level, halved, indexes the channel's own curve, and the clamp
            // keeps out-of-range curve outputs inside the table. With identity tables, red 200
            // reads rgbCurve[100] = 200, then redCurve[100] = 200.
            r = redCurve[Math.min(127, Math.max(0, (int) (r / 2f)))];
            g = greenCurve[Math.min(127, Math.max(0, (int) (g / 2f)))];
            b = blueCurve[Math.min(127, Math.max(0, (int) (b / 2f)))];
            // Alpha is kept. clamp, inherited from Filter, converts each float level for
            // Color.argb.
            pixels[i] = Color.argb(Color.alpha(c), clamp(r), clamp(g), clamp(b));
        }
    }
}
