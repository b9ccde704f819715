/*
 * Shifts every color channel by one brightness offset, in a GLSL fragment shader and on the CPU in
 * applyPixels. A progress value from 0 to 100 maps linearly onto the offset, and 50 is the neutral
 * point where the offset is 0. The value lives in a field, so it can be set before the GL program
 * exists. onInit looks up the uniform location, and onInitialized then pushes the stored value to
 * it.
 */
package app.filter.vignette;

import android.opengl.GLES20;

import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;

import java.util.Objects;

public class BrightnessFilter extends ProgressFilter {
    private final String filterName;
    private float brightness;
    /**
     * Uniform location of "brightness". It holds the default 0 until onInit assigns it.
     */
    private int brightnessLocation;

    public BrightnessFilter() {
        this(0f);
    }

    @Override
    public int getNeutralProgress() {
        return 50;
    }

    @Override
    public int getProgress() {
        // Inverse of setProgress, rounded to the nearest step: brightness 0.25 gives
        // (0.5 + 0.5) * 100 = 100; brightness -0.25 gives 0.
        return Math.round((brightness * 2f + 0.5f) * 100f);
    }

    @Override
    public void setProgress(int progress) {
        // Maps 0..100 linearly onto -0.25..0.25. Progress 50 gives (0.5 - 0.5) / 2 = 0, and 100
        // gives 0.25.
        setBrightness(((progress / 100f) - 0.5f) / 2f);
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
        // Before onInit the location field still holds 0. onInitialized calls this method again,
        // so the stored value reaches the real location.
        setUniformFloat(brightnessLocation, brightness);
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
        BrightnessFilter brightnessFilter = (BrightnessFilter) obj;
        return "Brightness".equals(filterName);
    }


    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), filterName);
    }


    @Override
    public void onInit() {
        super.onInit();
        // Must run before any setBrightness call whose value should reach the shader.
        brightnessLocation = GLES20.glGetUniformLocation(getProgram(), "brightness");
    }


    @Override
    public void onInitialized() {
        super.onInitialized();
        // Re-sends the value given to the constructor or set earlier, which may have been stored
        // before the location was known.
        setBrightness(brightness);
    }

    public BrightnessFilter(float brightness) {
        // The fragment shader adds brightness to r, g and b and keeps alpha as it is.
        super(MagicFilterType.AdjustBrightness, "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nuniform mat4 vMatrix;\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = vMatrix*position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n uniform lowp float brightness;\n \n void main()\n {\n     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n     \n     gl_FragColor = vec4((textureColor.rgb + vec3(brightness)), textureColor.w);\n }");
        filterName = "Brightness";
        this.brightness = brightness;
    }

    /** The shader's change on the CPU. */
    @Override
    public void applyPixels(int[] pixels, int width, int height) {
        // Copied into a final local so the lambda can capture it.
        final float v = brightness;
        forEachPixel(pixels, rgb -> {
            for (int c = 0; c < 3; c++) {
                // The same addition the shader does. This loop does no clamping itself.
                rgb[c] += v;
            }
        });
    }
}
