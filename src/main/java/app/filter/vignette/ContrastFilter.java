/*
 * Scales each channel's distance from mid-gray 0.5 by a contrast factor, in a fragment shader and
 * on the CPU in applyPixels. Progress 0..100 maps onto the factor exponentially, so 50 gives the
 * neutral factor 1. getProgress inverts that mapping with a natural log. The factor is kept in a
 * field, onInit looks up the uniform location, and onInitialized re-sends the stored factor.
 */
package app.filter.vignette;

import android.opengl.GLES20;

import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;

import java.util.Objects;

public class ContrastFilter extends ProgressFilter {
    private final String filterName;
    private float contrast;
    private int contrastLocation;

    public ContrastFilter() {
        this(1f);
    }

    @Override
    public int getNeutralProgress() {
        return 50;
    }

    @Override
    public int getProgress() {
        // Inverse of setProgress. Contrast e^0.5 gives (0.5 * 2 + 1) * 50 = 100. Adding 0.5 before
        // the int cast rounds positive results to the nearest step.
        return (int) ((Math.log(contrast) * 2.0 + 1.0) * 50.0 + 0.5);
    }

    @Override
    public void setProgress(int progress) {
        // The factor is e^((p / 50 - 1) / 2). Progress 0 gives about 0.61, 50 gives 1, and 100
        // gives about 1.65.
        setContrast((float) Math.pow(Math.E, ((progress / 50.0) - 1.0) / 2.0));
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
        setUniformFloat(contrastLocation, contrast);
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
        ContrastFilter contrastFilter = (ContrastFilter) obj;
        return "Contrast".equals(filterName);
    }


    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), filterName);
    }


    @Override
    public void onInit() {
        super.onInit();
        contrastLocation = GLES20.glGetUniformLocation(getProgram(), "contrast");
    }


    @Override
    public void onInitialized() {
        super.onInitialized();
        // Sends the constructor's value, or a later one, now that the location is known.
        setContrast(contrast);
    }

    public ContrastFilter(float contrast) {
        super(MagicFilterType.AdjustContrast, "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nuniform mat4 vMatrix;\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = vMatrix*position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n uniform lowp float contrast;\n \n void main()\n {\n     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n     \n     gl_FragColor = vec4(((textureColor.rgb - vec3(0.5)) * contrast + vec3(0.5)), textureColor.w);\n }");
        filterName = "Contrast";
        this.contrast = contrast;
    }

    /** The shader's change on the CPU. */
    @Override
    public void applyPixels(int[] pixels, int width, int height) {
        final float v = contrast;
        forEachPixel(pixels, rgb -> {
            for (int c = 0; c < 3; c++) {
                // Matches the shader. A channel at 0.5 stays fixed, and other values move away
                // from 0.5 when the factor is above 1 and toward it when below 1.
                rgb[c] = (rgb[c] - 0.5f) * v + 0.5f;
            }
        });
    }
}
