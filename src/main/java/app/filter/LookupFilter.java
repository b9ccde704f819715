/*
 * Recolours pixels through a 64-level colour cube stored as a 512x512 image. It works either on
 * the GPU through the fragment shader or on the CPU through applyPixels, and both mix the two blue
 * squares nearest the pixel's blue. getLutBitmap decodes the table lazily and caches it.
 * initTextures uploads it inside a runOnDraw task, bindTextures puts it on texture unit 3 for the
 * shader's second sampler, and deleteTextures frees it. getKey folds the table's source into the
 * filter's key.
 */
package app.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLES20;

import app.render.GlHelper;
import filter.Filter;

/**
 * A colour look-up filter: a 512x512 table of 8x8 squares, one per blue level, each holding red
 * across and green down. The table comes from an image resource or from a file.
 */
public class LookupFilter extends Filter {

    /**
     * The shader scales blue to 0..63 and finds the 8x8 grid cell for the floor and the ceiling of
     * that level. Within each 64-pixel cell it offsets by red and green, inset half a texel
     * (0.5/512) so samples stay inside the cell. The two colours are mixed by the blue fraction,
     * then mixed with the original by intensity.
     */
    public static final String LOOKUP_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nuniform lowp float intensity;\n"
            + "void main()\n{\n    highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    highp float blueColor = textureColor.b * 63.0;\n"
            + "    highp vec2 quad1;\n    quad1.y = floor(floor(blueColor) / 8.0);\n    quad1.x = floor(blueColor) - (quad1.y * 8.0);\n"
            + "    highp vec2 quad2;\n    quad2.y = floor(ceil(blueColor) / 8.0);\n    quad2.x = ceil(blueColor) - (quad2.y * 8.0);\n"
            + "    highp vec2 texPos1;\n    texPos1.x = (quad1.x * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * textureColor.r);\n"
            + "    texPos1.y = (quad1.y * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * textureColor.g);\n"
            + "    highp vec2 texPos2;\n    texPos2.x = (quad2.x * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * textureColor.r);\n"
            + "    texPos2.y = (quad2.y * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * textureColor.g);\n"
            + "    lowp vec4 newColor1 = texture2D(inputImageTexture2, texPos1);\n    lowp vec4 newColor2 = texture2D(inputImageTexture2, texPos2);\n"
            + "    lowp vec4 newColor = mix(newColor1, newColor2, fract(blueColor));\n"
            + "    gl_FragColor = mix(textureColor, vec4(newColor.rgb, textureColor.w), intensity);\n}";

    protected final Context context;
    private final int lutResId;
    private final String lutFile;
    /**
     * Stays NO_TEXTURE until the runOnDraw upload succeeds, and bindTextures and unbindTextures
     * skip the table unit while it does.
     */
    private int lutTexture = GlHelper.NO_TEXTURE;
    /**
     * Stays -1 until findUniformLocations runs.
     */
    private int lutLocation = -1;
    /**
     * A cached decode shared by the GPU upload and applyPixels, reloaded when it is null or
     * recycled.
     */
    private Bitmap lutBitmap;

    /** The table from an image resource; index is the filter's place in its list. */
    public LookupFilter(int lutResId, Context context, int index) {
        super(LOOKUP_FRAGMENT_SHADER);
        this.context = context;
        this.lutResId = lutResId;
        this.lutFile = null;
        this.index = index;
    }

    /** The table from an image file. */
    public LookupFilter(String lutFile, Context context) {
        super(LOOKUP_FRAGMENT_SHADER);
        this.context = context;
        this.lutResId = 0;
        this.lutFile = lutFile;
    }

    public String getLutFileName() {
        return lutFile;
    }

    /** Where the table comes from: a resource id, a file path or a bitmap. */
    public Object loadResource() {
        // A resource id wins over the file. With id 0 the path is returned as is, so with neither
        // set the result is null and no table loads.
        return lutResId != 0 ? (Object) lutResId : lutFile;
    }

    /** The table image, or null when it cannot be read (the filter then leaves the image). */
    protected synchronized Bitmap getLutBitmap() {
        // The check sits under synchronized, so concurrent callers see one cached decode rather
        // than each decoding its own.
        if (lutBitmap == null || lutBitmap.isRecycled()) {
            Object resource = loadResource();
            // This branch serves a loadResource override that hands over a ready bitmap; the
            // version here returns only an Integer or a String.
            if (resource instanceof Bitmap) {
                lutBitmap = (Bitmap) resource;
            } else if (resource instanceof Integer && (Integer) resource != 0) {
                lutBitmap = GlHelper.loadBitmap(context, (Integer) resource);
            } else if (resource instanceof String && !((String) resource).isEmpty()) {
                lutBitmap = BitmapFactory.decodeFile((String) resource);
            }
        }
        return lutBitmap;
    }

    @Override
    protected void findUniformLocations() {
        super.findUniformLocations();
        // Looked up after the base locations, so lutLocation belongs to the program just linked.
        lutLocation = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
    }

    @Override
    protected void initTextures() {
        super.initTextures();
        runOnDraw(() -> {
            Bitmap bitmap = getLutBitmap();
            if (bitmap != null) {
                // If decoding failed the texture stays NO_TEXTURE, and bindTextures then leaves
                // unit 3 untouched.
                lutTexture = GlHelper.loadTexture(bitmap, GlHelper.NO_TEXTURE);
            }
        });
    }

    @Override
    public void deleteTextures() {
        super.deleteTextures();
        // The guard makes a second call, or a call before the upload, delete nothing. Resetting to
        // NO_TEXTURE makes bind and unbind skip the unit afterwards.
        if (lutTexture != GlHelper.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{lutTexture}, 0);
            lutTexture = GlHelper.NO_TEXTURE;
        }
    }

    @Override
    protected void bindTextures() {
        super.bindTextures();
        if (lutTexture != GlHelper.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lutTexture);
            // The sampler value 3 must match GL_TEXTURE3 above; changing one unit means changing
            // both.
            GLES20.glUniform1i(lutLocation, 3);
        }
    }

    @Override
    protected void unbindTextures() {
        super.unbindTextures();
        if (lutTexture != GlHelper.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            // Unit 0 is made active again, so later texture calls that don't choose a unit don't
            // land on the table's unit.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }

    @Override
    public String getKey() {
        // Two lookup filters with different tables get different keys. With id 0 the file path,
        // which may be null, is appended as text.
        return super.getKey() + "#" + (lutResId != 0 ? String.valueOf(lutResId) : lutFile);
    }

    /** The look-up on the CPU, with the two nearest blue squares mixed as in the shader. */
    @Override
    public void applyPixels(int[] pixels, int width, int height) {
        Bitmap lut = getLutBitmap();
        // getPixels below reads a full 512x512 block, which Bitmap rejects with an exception on a
        // smaller image, so such tables leave the pixels unchanged.
        if (lut == null || lut.getWidth() < 512 || lut.getHeight() < 512) {
            return;
        }
        int[] table = new int[512 * 512];
        lut.getPixels(table, 0, 512, 0, 0, 512, 512);
        // intensity is read here as a percentage: 100 gives the table colour and 0 leaves the
        // pixel as it was.
        float amount = intensity / 100f;
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // Example: blue 128 gives 128/255*63 = 31.62, so low is 31, high is 32 and mix is
            // 0.62.
            float blue = Color.blue(c) / 255f * 63f;
            int low = (int) Math.floor(blue);
            int high = (int) Math.ceil(blue);
            float mix = blue - low;
            // Red picks the column and green the row inside a 64x64 square. Both are rounded to
            // the nearest of the 64 steps rather than interpolated as on the GPU.
            int x = Math.round(Color.red(c) / 255f * 63f);
            int y = Math.round(Color.green(c) / 255f * 63f);
            // Square n sits at row n/8, column n%8, so level 31 starts at (448, 192) and level 32
            // at (0, 256). Red 255 with green 0 reads table[192*512 + 511] from the low square.
            int c1 = table[((low / 8) * 64 + y) * 512 + (low % 8) * 64 + x];
            int c2 = table[((high / 8) * 64 + y) * 512 + (high % 8) * 64 + x];
            // The two squares' colours are mixed linearly by the blue fraction, like the shader's
            // mix with fract(blueColor).
            float r = Color.red(c1) + (Color.red(c2) - Color.red(c1)) * mix;
            float g = Color.green(c1) + (Color.green(c2) - Color.green(c1)) * mix;
            float b = Color.blue(c1) + (Color.blue(c2) - Color.blue(c1)) * mix;
            // Alpha is kept from the source. Each channel moves from the original toward the table
            // colour by amount, then goes through clamp before packing.
            pixels[i] = Color.argb(Color.alpha(c),
                    clamp(Color.red(c) + (r - Color.red(c)) * amount),
                    clamp(Color.green(c) + (g - Color.green(c)) * amount),
                    clamp(Color.blue(c) + (b - Color.blue(c)) * amount));
        }
    }
}
