/*
 * Converts each pixel to YIQ, rotates its chroma vector in the I–Q plane by the slider's angle,
 * and converts back. Y is kept, so brightness stays while hue turns. applyValue repeats the
 * shader's constants and steps on the CPU so both paths give the same colour.
 */
package app.filter.vignette;

/**
 * Turns every colour round the hue circle; the slider's middle leaves the image unchanged and the
 * ends turn it by 180 degrees either way.
 */
public class HueFilter extends AdjustValueFilter {

    public HueFilter() {
        super("precision highp float;\nvarying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform mediump float hueAdjust;\n"
                + "const highp vec4 kRGBToYPrime = vec4(0.299, 0.587, 0.114, 0.0);\nconst highp vec4 kRGBToI = vec4(0.595716, -0.274453, -0.321263, 0.0);\nconst highp vec4 kRGBToQ = vec4(0.211456, -0.522591, 0.31135, 0.0);\n"
                + "const highp vec4 kYIQToR = vec4(1.0, 0.9563, 0.6210, 0.0);\nconst highp vec4 kYIQToG = vec4(1.0, -0.2721, -0.6474, 0.0);\nconst highp vec4 kYIQToB = vec4(1.0, -1.1070, 1.7046, 0.0);\n"
                + "void main()\n{\n    highp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n    highp float YPrime = dot(color, kRGBToYPrime);\n    highp float I = dot(color, kRGBToI);\n    highp float Q = dot(color, kRGBToQ);\n"
                + "    highp float hue = atan(Q, I);\n    highp float chroma = sqrt(I * I + Q * Q);\n    hue += (-hueAdjust);\n    Q = chroma * sin(hue);\n    I = chroma * cos(hue);\n"
                + "    highp vec4 yIQ = vec4(YPrime, I, Q, 0.0);\n    color.r = dot(yIQ, kYIQToR);\n    color.g = dot(yIQ, kYIQToG);\n    color.b = dot(yIQ, kYIQToB);\n    gl_FragColor = color;\n}",
                "hueAdjust", 50);
    }

    /** Radians: progress 0..100 gives -pi..pi. */
    @Override
    protected float valueOf(int progress) {
        // Each step from the middle is 3.6 degrees. Progress 75 gives 90 degrees, about 1.571
        // radians; progress 0 and 100 both give a half turn.
        return (float) Math.toRadians((progress - 50) * 3.6f);
    }

    @Override
    protected void applyValue(float[] rgb, float value) {
        float y = 0.299f * rgb[0] + 0.587f * rgb[1] + 0.114f * rgb[2];
        float i = 0.595716f * rgb[0] - 0.274453f * rgb[1] - 0.321263f * rgb[2];
        float q = 0.211456f * rgb[0] - 0.522591f * rgb[1] + 0.31135f * rgb[2];
        // The angle is subtracted, as in the shader's hue += (-hueAdjust), so both paths turn the
        // same way.
        double hue = Math.atan2(q, i) - value;
        // The chroma length is kept while only its angle changes. A grey pixel has I = Q = 0, so
        // atan2 gives 0, its chroma is 0, and it comes back unchanged.
        float chroma = (float) Math.sqrt(i * i + q * q);
        q = chroma * (float) Math.sin(hue);
        i = chroma * (float) Math.cos(hue);
        // Back to RGB with the kYIQToR, kYIQToG and kYIQToB rows of the shader.
        rgb[0] = y + 0.9563f * i + 0.6210f * q;
        rgb[1] = y - 0.2721f * i - 0.6474f * q;
        rgb[2] = y - 1.1070f * i + 1.7046f * q;
    }

    @Override
    public String getFilterName() {
        return "Hue";
    }
}
