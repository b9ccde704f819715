/*
 * Multiplies each color channel by 2^exposure, in a fragment shader and on the CPU in applyPixels.
 * Progress 0..100 maps linearly onto exposure -1..1, and 50 is neutral at exposure 0. getProgress
 * inverts the mapping with rounding. The exposure is kept in a field, onInit looks up its uniform
 * location, and onInitialized re-sends the stored value.
 */
package app.filter.vignette;

import android.opengl.GLES20;

import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;

import java.util.Objects;

public class ExposureFilter extends ProgressFilter {
    private final String filterName;
    private float exposure;
    private int exposureLocation;

    public ExposureFilter() {
        this(0f);
    }

    @Override
    public int getProgress() {
        // Inverse of setProgress, rounded to the nearest step: exposure 0 gives 50 and exposure 1
        // gives 100.
        return Math.round((exposure + 1f) * 50f);
    }

    @Override
    public int getNeutralProgress() {
        return 50;
    }

    @Override
    public void setProgress(final int progress) {
        // Progress 0 gives -1, which halves each channel, and 100 gives 1, which doubles it.
        float exposure = progress / 50f - 1f;
        setExposure(exposure);
    }

    public void setExposure(float exposure) {
        this.exposure = exposure;
        // The uniform receives the exponent itself, and the shader applies pow(2.0, exposure).
        setUniformFloat(exposureLocation, this.exposure);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        ExposureFilter exposureFilter = (ExposureFilter) obj;
        return "Exposure".equals(this.filterName);
    }


    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), this.filterName);
    }


    @Override
    public void onInit() {
        super.onInit();
        this.exposureLocation = GLES20.glGetUniformLocation(getProgram(), "exposure");
    }


    @Override
    public void onInitialized() {
        super.onInitialized();
        // Sends the constructor's value, or a later one, now that the location is known.
        setExposure(this.exposure);
    }

    public ExposureFilter(float exposure) {
        super(MagicFilterType.AdjustExposure, "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nuniform mat4 vMatrix;\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = vMatrix*position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", " varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n uniform highp float exposure;\n \n void main()\n {\n     highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n     \n     gl_FragColor = vec4(textureColor.rgb * pow(2.0, exposure), textureColor.w);\n } ");
        filterName = "Exposure";
        this.exposure = exposure;
    }

    /** The shader's change on the CPU. */
    @Override
    public void applyPixels(int[] pixels, int width, int height) {
        final float v = exposure;
        forEachPixel(pixels, rgb -> {
            for (int c = 0; c < 3; c++) {
                // v is fixed for the whole call, so every channel gets the same factor. Exposure
                // -1 gives 0.5.
                rgb[c] *= (float) Math.pow(2.0, v);
            }
        });
    }
}
