/*
 * Built without touching GL. init, run on the GL thread, links the program and looks up its
 * locations, then marks the filter ready before onInitialized runs. The set* helpers and
 * setIntensity make no GL calls themselves: each queues a closure that drawTexture runs after
 * glUseProgram, so they may be called before init or from another thread. destroy deletes the
 * program and then calls onDestroyed.
 */
package filter;

import android.opengl.GLES20;

import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * A colour filter drawn over a layer's texture: one shader program with the attributes
 * "position" and "inputTextureCoordinate" and the uniforms "vMatrix" and "inputImageTexture".
 * Subclasses find their own uniforms in onInit/onInitialized and set them with the set* helpers,
 * which run on the next draw.
 */
public class ImageFilter {

    /**
     * Unlike Filter's default vertex shader, this one multiplies by vMatrix, so setMatrix has an
     * effect only with shaders that declare it.
     */
    static final String NONE_VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nuniform mat4 vMatrix;\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = vMatrix*position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";
    static final String NONE_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n \n void main()\n {\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n }";

    /**
     * Holds uniform updates waiting for the next draw, in the order they were queued, guarded by
     * the list's own monitor.
     */
    private final LinkedList<Runnable> runOnDraw = new LinkedList<>();
    private final String vertexShader;
    private final String fragmentShader;
    protected MagicFilterType mFilterType;

    protected int programId;
    protected int attribPosition;
    protected int attribTextureCoordinate;
    protected int uniformTexture;
    protected int uniformMatrix;
    protected boolean isInitialized;

    protected int inputWidth;
    protected int inputHeight;
    protected int displayWidth;
    protected int displayHeight;

    /**
     * The identity 4x4 matrix, in column-major order, as glUniformMatrix4fv reads it with
     * transpose false.
     */
    protected float[] matrix = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    protected FloatBuffer cubeBuffer;
    protected FloatBuffer textureBuffer;

    /** The filter strength last set, 0..1. */
    protected float strength = 1f;

    /** The "none" filter: draws its input unchanged. */
    public ImageFilter() {
        this(MagicFilterType.NONE, NONE_VERTEX_SHADER, NONE_FRAGMENT_SHADER);
    }

    public ImageFilter(MagicFilterType filterType, String vertexShader, String fragmentShader) {
        this.mFilterType = filterType;
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        // Vertices go top-left, bottom-left, top-right, bottom-right, with texture (0,0) at
        // top-left, so texture row 0 shows at the top. The strip order makes two triangles that
        // cover the quad.
        cubeBuffer = buffer(new float[]{-1, 1, -1, -1, 1, 1, 1, -1});
        textureBuffer = buffer(new float[]{0, 0, 0, 1, 1, 0, 1, 1});
    }

    private static FloatBuffer buffer(float[] data) {
        FloatBuffer b = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        b.put(data).position(0);
        return b;
    }

    public MagicFilterType getFilterType() {
        return mFilterType;
    }

    public MagicFilterType getmFilterType() {
        return getFilterType();
    }

    /** Names the editor's filter type a shared shader class draws (see FilterFactory). */
    public void setFilterType(MagicFilterType filterType) {
        mFilterType = filterType;
    }

    /** Builds the program; call on the GL thread. */
    public void init() {
        // onInitialized runs after the flag is set, so code there sees isInitialized() return
        // true, as Filter.initTextures does when it sends the intensity.
        onInit();
        isInitialized = true;
        onInitialized();
    }

    protected void onInit() {
        programId = com.prisario.mediasdk.module.opengl.filter.FilterRenderer.createGlProgram(vertexShader, fragmentShader);
        // GL returns -1 for a name the shaders do not declare.
        attribPosition = GLES20.glGetAttribLocation(programId, "position");
        attribTextureCoordinate = GLES20.glGetAttribLocation(programId, "inputTextureCoordinate");
        uniformTexture = GLES20.glGetUniformLocation(programId, "inputImageTexture");
        uniformMatrix = GLES20.glGetUniformLocation(programId, "vMatrix");
        initLocations();
    }

    /** Looks up the subclass's own uniform locations once the program is linked. */
    protected void initLocations() {
    }

    protected void onInitialized() {
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public int getProgram() {
        return programId;
    }

    public void destroy() {
        // The flag drops before the program is deleted, and onDestroyed runs last so subclasses
        // free their textures after that. A second call only repeats onDestroyed.
        isInitialized = false;
        if (programId != 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }
        onDestroyed();
    }

    protected void onDestroyed() {
    }

    public void setInputSize(int width, int height) {
        inputWidth = width;
        inputHeight = height;
        // Filter and FilterGroup override onOutputSizeChanged, so this is how a new size reaches a
        // group's children.
        onOutputSizeChanged(width, height);
    }

    public void setDisplaySize(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    public void onOutputSizeChanged(int width, int height) {
        onSizeChanged(width, height);
    }

    /** The output size changed (from setInputSize). */
    public void onSizeChanged(int width, int height) {
    }

    public void setMatrix(float[] matrix) {
        this.matrix = matrix;
    }

    /** The quad's vertices (8 floats, top-left, bottom-left, top-right, bottom-right). */
    public void setCube(float[] cube) {
        // Needs exactly 8 floats. More throw BufferOverflowException; fewer leave the old values
        // after them.
        cubeBuffer.clear();
        cubeBuffer.put(cube).position(0);
    }

    /** Turns the texture coordinates by 0, 90, 180 or 270 degrees. */
    public void setRotation(int rotation) {
        float[] coord;
        // Negative angles wrap: -90 gives (-90 + 360) % 360 = 270. Angles that are not a multiple
        // of 90, such as 45, fall to the default and leave the image unturned.
        switch (((rotation % 360) + 360) % 360) {
            case 90: coord = new float[]{1, 0, 0, 0, 1, 1, 0, 1}; break;
            case 180: coord = new float[]{1, 1, 1, 0, 0, 1, 0, 0}; break;
            case 270: coord = new float[]{0, 1, 1, 1, 0, 0, 1, 0}; break;
            default: coord = new float[]{0, 0, 0, 1, 1, 0, 1, 1}; break;
        }
        textureBuffer.clear();
        textureBuffer.put(coord).position(0);
    }

    /** Draws the texture through this filter. */
    public int drawTexture(int textureId) {
        if (!isInitialized) return -1;
        GLES20.glUseProgram(programId);
        // Runs after glUseProgram, because glUniform* sets values on the program in use.
        runPendingOnDrawTasks();
        // A shader without vMatrix gives location -1, and GL ignores uniform calls at -1.
        GLES20.glUniformMatrix4fv(uniformMatrix, 1, false, matrix, 0);
        GLES20.glEnableVertexAttribArray(attribPosition);
        // Two floats per vertex, packed with stride 0, read from the buffer's current position.
        GLES20.glVertexAttribPointer(attribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(attribTextureCoordinate);
        GLES20.glVertexAttribPointer(attribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(uniformTexture, 0);
        // Runs after the input is bound on unit 0 and its sampler is set, so extra textures must
        // go on other units to keep the input bound.
        bindTextures();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(attribPosition);
        GLES20.glDisableVertexAttribArray(attribTextureCoordinate);
        unbindTextures();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return 1;
    }

    /** Binds extra textures (lookup images and the like) before the draw. */
    protected void bindTextures() {
    }

    protected void unbindTextures() {
    }

    protected void runPendingOnDrawTasks() {
        // The lock is held while tasks run. Java monitors are reentrant, so a task that queues
        // another on this thread adds it to the same loop, while other threads wait to queue.
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.removeFirst().run();
            }
        }
    }

    protected void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.addLast(runnable);
        }
    }

    /** Sets the shader's "intensity" uniform (filter strength, 0..1) when it has one. */
    public void setIntensity(final float intensity) {
        // strength is stored at once so that getIntensity reflects it before any draw.
        strength = intensity;
        runOnDraw(() -> {
            // Looks up the location by name at draw time, so a shader with no "intensity" uniform
            // ignores the value. Filter's setIntensity(int) is a separate overload with its own
            // percent field.
            int location = GLES20.glGetUniformLocation(programId, "intensity");
            if (location >= 0) {
                GLES20.glUniform1f(location, intensity);
            }
        });
    }

    /** The strength in percent. */
    public int getIntensity() {
        // Rounds to a whole percent: a strength of 0.333 gives 33, and 0.8 gives 80.
        return Math.round(strength * 100f);
    }

    protected void setInteger(final int location, final int value) {
        runOnDraw(() -> GLES20.glUniform1i(location, value));
    }

    protected void setFloat(final int location, final float value) {
        runOnDraw(() -> GLES20.glUniform1f(location, value));
    }

    protected void setUniformFloat(int location, float value) {
        setFloat(location, value);
    }

    protected void setUniformVec2(final int location, final float[] value) {
        // The array is read when the task runs, so its contents at the next draw are what GL gets.
        runOnDraw(() -> GLES20.glUniform2fv(location, 1, value, 0));
    }

    protected void setFloatVec3(final int location, final float[] value) {
        runOnDraw(() -> GLES20.glUniform3fv(location, 1, value, 0));
    }

    protected void setUniformVector(int location, float[] value) {
        setFloatVec3(location, value);
    }

    protected void setUniformVec4(final int location, final float[] value) {
        runOnDraw(() -> GLES20.glUniform4fv(location, 1, value, 0));
    }

    protected void setUniformFloatArray(final int location, final float[] value) {
        runOnDraw(() -> GLES20.glUniform1fv(location, value.length, value, 0));
    }
}
