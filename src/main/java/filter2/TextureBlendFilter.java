package filter2;

import android.opengl.GLES20;

import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;

import core.AppContext;
import app.resources3.ResourceIds3;
import filter.ImageFilter;
import texture.TextureUtils;

/**
 * Blends four extra bitmaps into the image using a fragment shader read from a raw resource. The
 * constructor preloads the bitmaps through AppContext. onInitialized sets strength to 1 and
 * queues, via runOnDraw, a task that uploads the bitmaps as GL textures into textureIds. Before
 * each draw, bindTextures binds them to texture units 3 to 6 and points the samplers
 * inputImageTexture2 to inputImageTexture5 at those units. destroy deletes the textures and resets
 * every slot to -1.
 */
public class TextureBlendFilter extends ImageFilter {
    /**
     * A value of -1 marks a slot whose texture has not been uploaded; slot i pairs with sampler
     * inputImageTexture(2+i) and texture unit 3+i.
     */
    private int[] textureIds = new int[]{-1, -1, -1, -1};
    private int[] textureLocations = new int[]{-1, -1, -1, -1};
    private int strengthLocation;

    public TextureBlendFilter(MagicFilterType mFilterType) {
        super(mFilterType,
                "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nuniform mat4 vMatrix;\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = vMatrix*position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                TextureUtils.readRawText(ResourceIds3.textureBlendShader));
        // Bitmaps are loaded here by path so that the upload task in onInitialized can fetch them
        // with getBitmap using the same keys.
        AppContext.getInstance().loadBitmap("filter/edgeburn.webp");
        AppContext.getInstance().loadBitmap("filter/hefemap.webp");
        AppContext.getInstance().loadBitmap("filter/hefemetal.webp");
        AppContext.getInstance().loadBitmap("filter/hefesoftlight.webp");
    }


    @Override
    protected void bindTextures() {
        // The loop stops at the first slot still at -1, so nothing is bound before the upload task
        // has run. For example, slot 0 goes to GL_TEXTURE3 and its sampler is given 3.
        for (int i = 0; i < textureIds.length; i++) {
            if (textureIds[i] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
                // A sampler uniform takes the texture unit index, not the texture id.
                GLES20.glUniform1i(textureLocations[i], 3 + i);
            } else {
                return;
            }
        }

    }

    @Override
    protected void unbindTextures() {
        for (int i = 0; i < textureIds.length; i++) {
            if (textureIds[i] != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                // The active unit is switched back to 0 after each unbind, so later texture calls
                // target unit 0 again.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            } else {
                return;
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
        // Resetting the slots to -1 makes the bind and unbind loops skip them until textures are
        // uploaded again.
        for (int i = 0; i < textureIds.length; i++) {
            textureIds[i] = -1;
        }
    }

    @Override
    protected void initLocations() {
        super.initLocations();
        for (int i = 0; i < textureLocations.length; i++) {
            // For i from 0 to 3 this looks up inputImageTexture2 to inputImageTexture5.
            textureLocations[i] = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture" + (2 + i));
        }
        strengthLocation = GLES20.glGetUniformLocation(programId, "strength");

    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        // Full blend strength.
        setFloat(strengthLocation, 1);
        // The upload is deferred through runOnDraw rather than done here; until it runs, the ids
        // stay at -1 and bindTextures binds nothing.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                textureIds[0] = TextureUtils.loadTexture(AppContext.getInstance().getBitmap("filter/edgeburn.webp"));
                textureIds[1] = TextureUtils.loadTexture(AppContext.getInstance().getBitmap("filter/hefemap.webp"));
                textureIds[2] = TextureUtils.loadTexture(AppContext.getInstance().getBitmap("filter/hefemetal.webp"));
                textureIds[3] = TextureUtils.loadTexture(AppContext.getInstance().getBitmap("filter/hefesoftlight.webp"));
            }
        });
    }
}
