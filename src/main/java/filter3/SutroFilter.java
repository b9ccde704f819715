/*
 * Shader filter named Sutro that blends five extra textures with the input image at an adjustable
 * strength. onInit finds the sampler locations and onInitialized queues loading of all five
 * textures on the draw side. bindUniforms attaches the loaded ones to units 3 to 7 for each draw,
 * unbindTextures detaches them, and onDestroy deletes them and clears the slots back to -1.
 */
package filter3;

import android.content.Context;
import android.opengl.GLES20;

import java.util.Arrays;

import app.render.GlHelper;
import app.resources2.ResourceIdsSecondary;
import filter.Filter;

public class SutroFilter extends Filter {
    /**
     * Five texture names, -1 until the queued load runs; they are filled together, in order.
     */
    private int[] textureIds = {-1, -1, -1, -1, -1};
    /**
     * Locations of inputImageTexture2 through inputImageTexture6, one per texture slot.
     */
    private int[] textureLocations = {-1, -1, -1, -1, -1};
    private final Context context;

    public SutroFilter(Context context, int type) {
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
                GlHelper.readRawResource(context, ResourceIdsSecondary.resIdSecP1));
        this.context = context;
        this.type = type;
    }

    @Override
    public String getName() {
        return "Sutro";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
        Arrays.fill(textureIds, -1);
    }

    @Override
    protected void unbindTextures() {
        // Releases units from 3 upward until the first empty slot, restoring unit 0 as the active
        // unit after each.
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
        // Slot i is bound to unit 3 + i and its sampler is told i + 3. Slot 4 therefore uses unit
        // 7 through inputImageTexture6.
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
            // Index i maps to inputImageTexture(i + 2), so the five lookups cover names 2 through
            // 6.
            textureLocations[i] = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture" + (i + 2));
        }
    }

    @Override
    public void onInitialized() {
        setIntensity(defaultIntensity);
        // Deferred to the draw side with runOnDraw; until then the bind loop finds slot 0 at -1
        // and binds nothing.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                textureIds[0] = GlHelper.loadTexture(context, ResourceIdsSecondary.resIdSecI);
                textureIds[1] = GlHelper.loadTexture(context, ResourceIdsSecondary.resIdSecLowL2);
                textureIds[2] = GlHelper.loadTexture(context, ResourceIdsSecondary.resIdSecLowI2);
                textureIds[3] = GlHelper.loadTexture(context, ResourceIdsSecondary.resIdSecLowK2);
                textureIds[4] = GlHelper.loadTexture(context, ResourceIdsSecondary.resIdSecLowJ2);
            }
        });
    }

    @Override
    public void setIntensity(int intensity) {
        super.setIntensity(intensity);
        // A percentage becomes a fraction: 25 is sent as 0.25.
        setFloatUniform(intensityLocation, (float) intensity / 100);
    }
}
