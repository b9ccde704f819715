/*
 * Shader filter named Hefe that blends four extra textures with the input image at an adjustable
 * strength. onInit finds the four sampler locations, and onInitialized queues texture loading on
 * the draw side. bindUniforms and unbindTextures attach and detach the loaded textures around each
 * draw, and onDestroy deletes them and marks every slot unloaded again.
 */
package filter3;

import android.content.Context;
import android.opengl.GLES20;

import java.util.Arrays;

import app.render.GlHelper;
import app.resources2.ResourceIdsSecondary;
import filter.Filter;

public class HefeFilter extends Filter {
    /**
     * Four GL texture names, where -1 means not loaded yet. Loading fills all four in one task, so
     * the bind loops see either none or all of them.
     */
    private int[] textureIds = {-1, -1, -1, -1};
    /**
     * Locations of inputImageTexture2 through inputImageTexture5, matched by index to textureIds.
     */
    private int[] textureLocations = {-1, -1, -1, -1};
    private final Context context;

    public HefeFilter(Context context, int type) {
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
                GlHelper.readRawResource(context, ResourceIdsSecondary.resIdSecM1));
        this.context = context;
        this.type = type;
    }

    @Override
    public String getName() {
        return "Hefe";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
        Arrays.fill(textureIds, -1);
    }

    @Override
    protected void unbindTextures() {
        // Clears each used unit, starting at unit 3, and leaves unit 0 active after each one.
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
        // Uses units 3 to 6: index 1 binds to unit 4 and tells inputImageTexture3 to read unit 4.
        // The loop stops at the first -1, so nothing is bound before loading.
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
    protected void onInit() {
        super.onInit();
        for (int i = 0; i < textureLocations.length; i++) {
            // Index i maps to the sampler named inputImageTexture(i + 2), leaving
            // inputImageTexture for the base image.
            textureLocations[i] = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture" + (i + 2));
        }
    }


    @Override
    protected void onInitialized() {
        setIntensity(defaultIntensity);
        // Deferred with runOnDraw; until that task runs, each slot stays -1 and draws skip the
        // extra textures.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                textureIds[0] = GlHelper.loadTexture(context, ResourceIdsSecondary.resIdSecC);
                textureIds[1] = GlHelper.loadTexture(context, ResourceIdsSecondary.resIdSecG);
                textureIds[2] = GlHelper.loadTexture(context, ResourceIdsSecondary.resIdSecH);
                textureIds[3] = GlHelper.loadTexture(context, ResourceIdsSecondary.resIdSecI);
            }
        });
    }

    @Override
    public void setIntensity(int intensity) {
        super.setIntensity(intensity);
        // Sends intensity as a fraction, so 30 becomes 0.3.
        setFloatUniform(intensityLocation, (float) intensity / 100);
    }
}
