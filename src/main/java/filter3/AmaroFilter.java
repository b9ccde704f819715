/*
 * Shader filter named Amaro that samples three extra textures beside the input image and blends
 * them at an adjustable strength. Sampler locations are found in onInit. The textures are queued
 * for loading with runOnDraw in onInitialized, bound on each draw by bindUniforms, released by
 * unbindTextures and deleted in onDestroy.
 */
package filter3;

import android.content.Context;
import android.opengl.GLES20;

import java.util.Arrays;

import app.render.GlHelper;
import app.resources2.ResourceIdsSecondary;
import filter.Filter;

public class AmaroFilter extends Filter {
    /**
     * GL texture names for the extra images, where -1 marks a slot not yet loaded. Slots fill in
     * order, so the first -1 ends each bind and unbind loop.
     */
    private int[] textureIds = {-1, -1, -1};
    /**
     * Sampler locations for inputImageTexture2 through inputImageTexture4, in the same order as
     * textureIds.
     */
    private int[] textureLocations = {-1, -1, -1};
    private Context context;

    public AmaroFilter(Context context, int type) {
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
                GlHelper.readRawResource(context, ResourceIdsSecondary.resIdSecW0));
        this.context = context;
        this.type = type;
    }

    @Override
    public String getName() {
        return "Amaro";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
        Arrays.fill(textureIds, -1);
    }

    @Override
    protected void unbindTextures() {
        // Unbinds each loaded texture from its unit, then makes unit 0 active again so later binds
        // land there by default.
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
        // Texture i goes to unit 3 + i, and its sampler is set to that unit number. Index 0 uses
        // unit 3 for inputImageTexture2, and index 2 uses unit 5 for inputImageTexture4. Until the
        // runOnDraw task has run, the first slot is still -1 and nothing is bound.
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
            // Sampler names start at 2, so index i looks up inputImageTexture(i + 2).
            textureLocations[i] = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture" + (i + 2));
        }
    }

    @Override
    protected void onInitialized() {
        setIntensity(defaultIntensity);
        // Loading is queued with runOnDraw rather than done here, so the texture ids only fill in
        // once the draw side runs the task.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                textureIds[0] = GlHelper.loadTexture(context, ResourceIdsSecondary.resIdSecLowO);
                textureIds[1] = GlHelper.loadTexture(context, ResourceIdsSecondary.resIdSecLowV0);
                textureIds[2] = GlHelper.loadTexture(context, ResourceIdsSecondary.resIdSecLowC);
            }
        });
    }

    @Override
    public void setIntensity(int intensity) {
        super.setIntensity(intensity);
        // The float cast keeps the fraction: intensity 75 sends 0.75 instead of the 0 that integer
        // division would give.
        setFloatUniform(intensityLocation, (float) intensity / 100);
    }
}
