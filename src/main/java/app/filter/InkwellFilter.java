/*
 * GPU filter that pairs a pass-through vertex shader with a fragment shader read from a raw
 * resource, plus one extra map texture on texture units 3 and up. initTextures queues the map
 * texture's load with runOnDraw, bindTextures and unbindTextures attach and detach it, and
 * deleteTextures frees it. Intensity from 0 to 100 reaches the shader as 0 to 1, and applyPixels
 * does the equivalent work on an int pixel array.
 */
package app.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;

import filter.Filter;
import app.render.GlHelper;
import app.resources2.ResourceIdsSecondary;

import java.util.Arrays;

public class InkwellFilter extends Filter {
    private final Context context;
    /**
     * One slot per extra texture, where -1 means not loaded; the bind and unbind loops stop at the
     * first -1.
     */
    private int[] textureIds = {-1};
    private int[] textureLocations = {-1};

    public InkwellFilter(Context context, int index) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", GlHelper.readRawResource(context, ResourceIdsSecondary.inkwellShader));
        this.context = context;
        this.index = index;
    }

    @Override
    public String getName() {
        return "Inkwell";
    }

    @Override
    public void deleteTextures() {
        super.deleteTextures();
        GLES20.glDeleteTextures(1, this.textureIds, 0);
        // Marks the slot as unloaded again so that later bind and unbind calls skip it.
        Arrays.fill(this.textureIds, -1);
    }

    @Override
    protected void unbindTextures() {
        int i = 0;
        while (true) {
            int[] iArr = this.textureIds;
            if (i < iArr.length && iArr[i] != -1) {
                // Extra textures use units 3 and up, leaving units 0 to 2 to the base class.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                // The active unit is restored to GL_TEXTURE0 after each unbind.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                i++;
            } else {
                return;
            }
        }
    }

    @Override
    protected void bindTextures() {
        int i = 0;
        while (true) {
            int[] iArr = this.textureIds;
            if (i < iArr.length && iArr[i] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureIds[i]);
                // The sampler uniform gets unit i+3, matching GL_TEXTURE3 + i above.
                GLES20.glUniform1i(this.textureLocations[i], i + 3);
                i++;
            } else {
                return;
            }
        }
    }

    @Override
    protected void findUniformLocations() {
        super.findUniformLocations();
        int i = 0;
        while (true) {
            int[] iArr = this.textureLocations;
            if (i < iArr.length) {
                // Sampler names start at inputImageTexture2 for slot 0.
                iArr[i] = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture" + (i + 2));
                i++;
            } else {
                return;
            }
        }
    }

    @Override
    protected void initTextures() {
        setIntensity(this.intensity);
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Until this queued task runs, the id stays -1, so bindTextures binds nothing.
                InkwellFilter.this.textureIds[0] = GlHelper.loadTexture(InkwellFilter.this.context, ResourceIdsSecondary.inkwellTexture);
            }
        });
    }

    @Override
    public void setIntensity(int intensity) {
        super.setIntensity(intensity);
        // An intensity of 50 reaches the shader as 0.5.
        setFloat(this.intensityLocation, ((float) intensity) / 100.0f);
    }

    /** The shader on the CPU: the grey level through the map image, mixed by the intensity. */
    @Override
    public void applyPixels(int[] pixels, int width, int height) {
        // The map bitmap is loaded on every call; if it cannot be loaded, the pixels are left
        // unchanged.
        Bitmap map = GlHelper.loadBitmap(context, ResourceIdsSecondary.inkwellTexture);
        if (map == null) {
            return;
        }
        // The map's first row is the colour ramp, indexed by grey level.
        int[] ramp = new int[map.getWidth()];
        map.getPixels(ramp, 0, ramp.length, 0, 0, ramp.length, 1);
        float amount = intensity / 100f;
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // The weights sum to 1, so white gives a grey of 1 and picks the last ramp entry, and
            // min keeps the index inside the ramp. For example, a grey of 0.5 on a 256-wide ramp
            // picks index 127.
            float grey = (Color.red(c) * 0.3f + Color.green(c) * 0.6f + Color.blue(c) * 0.1f) / 255f;
            int m = ramp[Math.min(ramp.length - 1, (int) (grey * (ramp.length - 1)))];
            // Each channel moves from the pixel toward the ramp colour by amount, and alpha is
            // kept; for example, red 200 with ramp red 100 at intensity 50 gives 150.
            pixels[i] = Color.argb(Color.alpha(c),
                    clamp(Color.red(c) + (Color.red(m) - Color.red(c)) * amount),
                    clamp(Color.green(c) + (Color.green(m) - Color.green(c)) * amount),
                    clamp(Color.blue(c) + (Color.blue(m) - Color.blue(c)) * amount));
        }
    }
}
