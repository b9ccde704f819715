/*
 * Shader filter named Rise that samples three extra textures beside the input image and blends
 * them at an adjustable strength. Sampler locations are found in onInit, and the textures load
 * through a runOnDraw task queued in onInitialized. Loaded textures are bound to units 3 to 5 on
 * each draw, unbound afterwards and deleted in onDestroy.
 */
package filter3;

import android.content.Context;
import android.opengl.GLES20;

import java.util.Arrays;

import app.render.GlHelper;
import app.resources2.ResourceIdsSecondary;
import filter.Filter;

public class RiseFilter extends Filter {
    /**
     * Texture names for the three extra images, where -1 marks an empty slot. onDestroy resets
     * every slot to -1 after deleting them.
     */
    private int[] textureIds = {-1, -1, -1};
    /**
     * Locations of inputImageTexture2 to inputImageTexture4, indexed like textureIds.
     */
    private int[] textureLocations = {-1, -1, -1};
    private final Context context;

    public RiseFilter(Context context, int type) {
        super(
                "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        " \n" +
                        "varying vec2 textureCoordinate;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                GlHelper.readRawResource(context, ResourceIdsSecondary.resIdSecH1));
        this.context = context;
        this.type = type;
    }

    @Override
    public String getName() {
        return "Rise";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
        Arrays.fill(textureIds, -1);
    }

    @Override
    protected void unbindTextures() {
        // Detaches each loaded texture, and after each one restores unit 0 as the active unit.
        for (int i = 0; i < textureIds.length; i++) {
            if (textureIds[i] == -1) {
                break;
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }

    @Override
    protected void bindUniforms() {
        // Slot i binds to unit 3 + i, and the sampler gets i + 3, so slot 2 uses unit 5 through
        // inputImageTexture4. The loop stops early at an unloaded slot.
        for (int i = 0; i < textureIds.length; i++) {
            if (textureIds[i] == -1) {
                break;
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
            GLES20.glUniform1i(textureLocations[i], i + 3);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        for (int i = 0; i < textureLocations.length; i++) {
            // Sampler names are offset by 2 from the slot index.
            textureLocations[i] = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture" + (i + 2));
        }
    }

    @Override
    public void onInitialized() {
        setIntensity(defaultIntensity);
        // Textures are loaded in a queued draw task, so the first bind may come before they exist;
        // the -1 check covers that.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                textureIds[0] = GlHelper.loadTexture(context, ResourceIdsSecondary.resIdSecLowD);
                textureIds[1] = GlHelper.loadTexture(context, ResourceIdsSecondary.resIdSecLowV0);
                textureIds[2] = GlHelper.loadTexture(context, ResourceIdsSecondary.resIdSecLowH2);
            }
        });
    }

    @Override
    public void setIntensity(int intensity) {
        super.setIntensity(intensity);
        // Intensity 80 becomes 0.8 in the shader.
        setFloatUniform(intensityLocation, (float) intensity / 100);
    }
}
