package gles;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a 2D texture into the GL view, fitted inside the view with its aspect ratio kept
 * (letterboxed). init runs on the GL thread once the context exists; the view and texture sizes
 * are set before the first renderTexture.
 */
public class TextureRenderer {

    private static final String VERTEX_SHADER =
            "attribute vec4 a_position;\n"
                    + "attribute vec2 a_texcoord;\n"
                    + "varying vec2 v_texcoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = a_position;\n"
                    + "  v_texcoord = a_texcoord;\n"
                    + "}\n";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "uniform sampler2D tex_sampler;\n"
                    + "varying vec2 v_texcoord;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(tex_sampler, v_texcoord);\n"
                    + "}\n";

    /**
     * Texture rows run top to bottom, GL's y axis bottom to top, so t is flipped.
     */
    private static final float[] TEX_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    private int program;
    private int positionHandle;
    private int texCoordHandle;
    private int samplerHandle;
    private final FloatBuffer texCoords = floatBuffer(TEX_COORDS);
    /**
     * A full-view quad in triangle-strip order: bottom-left, bottom-right, top-left, top-right. It
     * is used until both sizes are known.
     */
    private FloatBuffer positions = floatBuffer(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
    private int viewWidth;
    private int viewHeight;
    private int textureWidth;
    private int textureHeight;

    public void init() {
        program = GLHelper.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        // With a program of 0 these lookups are not valid, but renderTexture returns before using
        // them.
        positionHandle = GLES20.glGetAttribLocation(program, "a_position");
        texCoordHandle = GLES20.glGetAttribLocation(program, "a_texcoord");
        samplerHandle = GLES20.glGetUniformLocation(program, "tex_sampler");
    }

    public void updateTextureSize(int width, int height) {
        textureWidth = width;
        textureHeight = height;
        // Either size may arrive first; the vertices are recomputed only once all four values are
        // positive.
        computeOutputVertices();
    }

    public void updateViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        computeOutputVertices();
    }

    public void renderTexture(int textureId) {
        if (program == 0) {
            return;
        }
        // Draws to the default framebuffer, the view, whatever an earlier pass left bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        GLES20.glUseProgram(program);
        // Blending is off, so texture pixels are written as they are, alpha included.
        GLES20.glDisable(GLES20.GL_BLEND);
        // Two floats per vertex; stride 0 means the buffers are tightly packed.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, positions);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // The sampler reads texture unit 0, where the texture was just bound.
        GLES20.glUniform1i(samplerHandle, 0);
        // Clearing first fills the letterbox bars with the current clear colour.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Four vertices as a strip form the quad's two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * The quad covers the view on the axis where the texture is relatively wider and is shrunk
     * on the other: a 200x100 texture in a 100x100 view spans y from -0.5 to 0.5.
     */
    private void computeOutputVertices() {
        if (viewWidth <= 0 || viewHeight <= 0 || textureWidth <= 0 || textureHeight <= 0) {
            return;
        }
        float textureAspect = textureWidth / (float) textureHeight;
        float viewAspect = viewWidth / (float) viewHeight;
        float x = 1f;
        float y = 1f;
        if (textureAspect > viewAspect) {
            y = viewAspect / textureAspect;
        } else {
            // For example, a 100x200 texture in a 100x100 view has aspect 0.5 < 1, so x = 0.5.
            x = textureAspect / viewAspect;
        }
        positions = floatBuffer(new float[]{-x, -y, x, -y, -x, y, x, y});
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // 4 bytes per float, in native byte order as GL reads client arrays.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Position reset to 0 so GL reads from the first value.
        buffer.put(values).position(0);
        return buffer;
    }
}
