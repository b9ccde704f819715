package filter;

import android.graphics.Color;
import android.opengl.GLES20;

import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;

import java.nio.FloatBuffer;
import java.util.Objects;

/**
 * A still-image filter of the photo editor: one shader program over the input texture, with an
 * intensity in percent. The plain Filter passes the image through unchanged.
 * Where GL cannot run, {@link #applyPixels} is the same filter on the CPU; subclasses that change
 * the image override it with the arithmetic of their shader.
 */
public class Filter extends ImageFilter {

    public static final String NO_FILTER_VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";
    public static final String NO_FILTER_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}";

    /** Filter strength in percent. */
    protected int intensity = 100;
    protected int defaultIntensity = 100;
    protected int intensityLocation = -1;
    /** Position of the filter in its list (thumbnail and name follow it). */
    protected int index;
    protected int type;
    protected int thumbResId;
    protected int outputWidth;
    protected int outputHeight;

    public Filter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public Filter(String fragmentShader) {
        this(NO_FILTER_VERTEX_SHADER, fragmentShader);
    }

    public Filter(String vertexShader, String fragmentShader) {
        this(MagicFilterType.NONE, vertexShader, fragmentShader);
    }

    public Filter(MagicFilterType filterType, String vertexShader, String fragmentShader) {
        super(filterType, vertexShader, fragmentShader);
    }

    @Override
    protected void onInit() {
        super.onInit();
        findUniformLocations();
    }

    /** Looks up the uniforms once the program is linked. */
    protected void findUniformLocations() {
        // -1 when the shader has no "intensity" uniform; setIntensity then only stores the value.
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        initTextures();
    }

    /** Loads the extra textures and sends the first uniform values; runs once the program exists. */
    protected void initTextures() {
        // Resends the stored strength once the program exists: before init the location was -1 and
        // the upload was skipped, and a rebuilt program starts with default uniforms.
        setIntensity(intensity);
    }

    @Override
    protected void onDestroyed() {
        super.onDestroyed();
        deleteTextures();
        onDestroy();
    }

    public void deleteTextures() {
    }

    protected void onDestroy() {
    }

    @Override
    protected void bindTextures() {
        bindUniforms();
    }

    protected void bindUniforms() {
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        outputWidth = width;
        outputHeight = height;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    /** Draws the texture with the given quad and texture coordinates instead of the filter's own. */
    public void onDraw(int textureId, FloatBuffer cube, FloatBuffer textureCoord) {
        // The caller's buffers are swapped in only for this draw and put back in finally, even if
        // the draw throws.
        FloatBuffer ownCube = cubeBuffer;
        FloatBuffer ownTexture = textureBuffer;
        cubeBuffer = cube;
        textureBuffer = textureCoord;
        try {
            drawTexture(textureId);
        } finally {
            cubeBuffer = ownCube;
            textureBuffer = ownTexture;
        }
    }

    /**
     * Percent: 50 sends 0.5 to the shader. The upload is queued and runs on the next draw.
     */
    public void setIntensity(int intensity) {
        this.intensity = intensity;
        if (intensityLocation >= 0) {
            setFloat(intensityLocation, intensity / 100f);
        }
    }

    public int getIntensity() {
        return intensity;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public int getThumbResId() {
        return thumbResId;
    }

    public void setThumbResId(int thumbResId) {
        this.thumbResId = thumbResId;
    }

    public String getName() {
        return getFilterName();
    }

    public String getFilterName() {
        return "Original";
    }

    /** Names the filter and its settings, for cache keys. */
    public String getKey() {
        // For example "filter.Filter#3#80" for index 3 at 80 percent; a change in either gives a
        // new key.
        return getClass().getName() + "#" + index + "#" + intensity;
    }

    protected void setFloatVec4(int location, float[] value) {
        setUniformVec4(location, value);
    }

    protected void setFloatUniform(int location, float value) {
        setFloat(location, value);
    }

    protected void setFloatVec2(int location, float[] value) {
        setUniformVec2(location, value);
    }

    /**
     * The filter on the CPU: changes the ARGB pixels (rows from the top) in place. The plain
     * filter leaves them as they are.
     */
    public void applyPixels(int[] pixels, int width, int height) {
    }

    /** A colour change of one pixel, on red, green and blue from 0 to 1, in place. */
    protected interface PixelOp {
        void apply(float[] rgb);
    }

    /** Runs the colour change over every pixel, keeping alpha. */
    protected static void forEachPixel(int[] pixels, PixelOp op) {
        // One scratch array serves every pixel, so an op must not keep a reference to it. Values
        // an op pushes outside 0..1 are clamped on write: 1.2 becomes 255.
        float[] rgb = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            rgb[0] = Color.red(c) / 255f;
            rgb[1] = Color.green(c) / 255f;
            rgb[2] = Color.blue(c) / 255f;
            op.apply(rgb);
            pixels[i] = Color.argb(Color.alpha(c), clamp(rgb[0] * 255f), clamp(rgb[1] * 255f), clamp(rgb[2] * 255f));
        }
    }

    /** Mixes each changed pixel back with its original by the intensity, as the shaders do. */
    protected static void mixIntensity(int[] original, int[] changed, float amount) {
        // An amount of 1 or more keeps the changed pixels; 0 gives back the original colours.
        // Alpha always comes from changed, and original must be at least as long. Red going from
        // 100 to 200 at 0.25 gives 125.
        if (amount >= 1f) {
            return;
        }
        for (int i = 0; i < changed.length; i++) {
            int a = original[i];
            int b = changed[i];
            changed[i] = Color.argb(Color.alpha(b),
                    clamp(Color.red(a) + (Color.red(b) - Color.red(a)) * amount),
                    clamp(Color.green(a) + (Color.green(b) - Color.green(a)) * amount),
                    clamp(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * amount));
        }
    }

    protected static int clamp(float value) {
        // Rounds half up and saturates: 127.5 gives 128, 300 gives 255, -3 gives 0, NaN gives 0.
        return value < 0 ? 0 : value > 255 ? 255 : Math.round(value);
    }

    protected static float clamp01(float value) {
        return value < 0 ? 0 : value > 1 ? 1 : value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Filter other = (Filter) obj;
        // Intensity is left out, so one filter at two strengths compares equal.
        return index == other.index && Objects.equals(getName(), other.getName());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass().getName(), index, getName());
    }
}
