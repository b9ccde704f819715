/*
 * Draws one texture over a four-vertex triangle strip with an OpenGL ES 2.0 program. The
 * constructor fills direct float buffers from pos and coord. create(), on the GL thread, compiles
 * and links the shaders and looks up the attribute and uniform handles. draw() then runs a fixed
 * order: an optional clear, use the program, upload the matrix and alpha, bind the texture, set
 * the attributes and draw. Subclasses change this by overriding onCreate, onBindTexture,
 * onSetExpandData and the hooks around glDrawArrays, while size, matrix, texture id and vertex
 * data are plain fields read on the next draw.
 */
package com.prisario.mediasdk.module.opengl.filter;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;

/**
 * Draws one texture on a quad (a triangle strip of four vertices) through a shader program.
 * Subclasses give their own shaders in onCreate and set extra uniforms in onDrawArraysPre.
 * Vertex order is top-left, bottom-left, top-right, bottom-right.
 */
public class FilterRenderer {

    /** The identity matrix. */
    public static final float[] OM = new float[]{
            1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 1, 0,
            0, 0, 0, 1};

    /**
     * The vertex shader places each vertex by vMatrix times vPosition and passes vCoord on to the
     * fragment stage unchanged.
     */
    public static final String DEFAULT_VERTEX_SHADER =
            "attribute vec4 vPosition;\n"
                    + "attribute vec2 vCoord;\n"
                    + "uniform mat4 vMatrix;\n"
                    + "varying vec2 textureCoordinate;\n"
                    + "void main(){\n"
                    + "    gl_Position = vMatrix*vPosition;\n"
                    + "    textureCoordinate = vCoord;\n"
                    + "}";

    /**
     * The whole RGBA colour is multiplied by vAlpha, so the colour channels fade along with alpha.
     */
    public static final String DEFAULT_FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "varying vec2 textureCoordinate;\n"
                    + "uniform sampler2D vTexture;\n"
                    + "uniform float vAlpha;\n"
                    + "void main(){\n"
                    + "    vec4 color = texture2D(vTexture, textureCoordinate);\n"
                    + "    gl_FragColor = color * vAlpha;\n"
                    + "}";

    /** Called with the new output size from onSizeChanged. */
    public interface OnSizeChangedListener {
        void onSizeChanged(int width, int height);
    }

    /**
     * The program handle is 0 before create, after a failed link, and after onDestroy.
     */
    protected int mProgram;
    /**
     * Each handle is -1 when the linked program has no variable of that name, which GL then
     * ignores when it is used; mHAlpha is checked against this before use.
     */
    protected int mHPosition;
    protected int mHCoord;
    protected int mHMatrix;
    protected int mHTexture;
    protected int mHAlpha;

    /**
     * GL reads these client-side arrays directly, so they are direct, native-order buffers;
     * setVertex and setTexturVertex overwrite them in place.
     */
    protected FloatBuffer mVerBuffer;
    protected FloatBuffer mTexBuffer;

    /**
     * Clip-space x,y pairs in strip order: top-left, bottom-left, top-right, bottom-right.
     */
    protected float[] pos = {
            -1.0f, 1.0f,
            -1.0f, -1.0f,
            1.0f, 1.0f,
            1.0f, -1.0f,
    };

    /**
     * Texture coordinates paired with pos in the same order; v is 0 at the top-left vertex, so the
     * texture's first row lands at the top of the quad.
     */
    protected float[] coord = {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
    };

    /**
     * A copy, so editing this filter's matrix in place never changes the shared OM.
     */
    protected float[] matrix = Arrays.copyOf(OM, 16);
    protected int textureId;
    /**
     * Texture unit index, added to GL_TEXTURE0 and given to the sampler uniform.
     */
    protected int textureType = 0;
    protected float filterAlpha = 1f;
    protected int width;
    protected int height;
    protected OnSizeChangedListener onSizeChangedListener;
    /** RGBA the frame is cleared to before drawing; null leaves the frame as it is. */
    protected float[] backgroundColor;

    public FilterRenderer() {
        initBuffer();
    }

    protected void initBuffer() {
        mVerBuffer = createBuffer(pos);
        mTexBuffer = createBuffer(coord);
    }

    protected static FloatBuffer createBuffer(float[] data) {
        // Four bytes per float, so the 8-float quad needs 32 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // The position goes back to 0 so GL reads from the first float.
        buffer.put(data).position(0);
        return buffer;
    }

    /** Builds the program; call on the GL thread. */
    public void create() {
        onCreate();
    }

    protected void onCreate() {
        createProgram(DEFAULT_VERTEX_SHADER, DEFAULT_FRAGMENT_SHADER);
    }

    public void setSize(int width, int height) {
        onSizeChanged(width, height);
    }

    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
        if (onSizeChangedListener != null) {
            onSizeChangedListener.onSizeChanged(width, height);
        }
    }

    public void setBackgroundColor(float[] backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.onSizeChangedListener = listener;
    }

    public void draw() {
        // With a background colour set, the frame is cleared first; with no texture yet, the frame
        // is left as just that colour. Without a background colour, drawing goes ahead even when
        // textureId is 0.
        if (backgroundColor != null) {
            GLES20.glClearColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], backgroundColor[3]);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            if (textureId == 0) {
                return;
            }
        }
        // The program must be current before the glUniform calls in onSetExpandData and
        // onBindTexture, because uniforms are set on the current program.
        onUseProgram();
        onSetExpandData();
        onBindTexture();
        onDraw();
    }

    /** Draw hook taking free arguments; the plain filter just draws. */
    public void doDraw(Object... args) {
        draw();
    }

    public void onDestroy() {
        // Zeroing the handle makes a second onDestroy do nothing.
        if (mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
    }

    protected void onUseProgram() {
        GLES20.glUseProgram(mProgram);
    }

    protected void onSetExpandData() {
        // Uploaded on every draw so setMatrix takes effect on the next frame; transpose is false,
        // so the array is column-major, as android.opengl.Matrix writes it.
        GLES20.glUniformMatrix4fv(mHMatrix, 1, false, matrix, 0);
        if (mHAlpha >= 0) {
            GLES20.glUniform1f(mHAlpha, filterAlpha);
        }
    }

    protected void onBindTexture() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureType);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(mHTexture, textureType);
    }

    protected void onDraw() {
        GLES20.glEnableVertexAttribArray(mHPosition);
        // Two floats per vertex, with stride 0 meaning tightly packed pairs.
        GLES20.glVertexAttribPointer(mHPosition, 2, GLES20.GL_FLOAT, false, 0, mVerBuffer);
        GLES20.glEnableVertexAttribArray(mHCoord);
        GLES20.glVertexAttribPointer(mHCoord, 2, GLES20.GL_FLOAT, false, 0, mTexBuffer);
        onDrawArraysPre();
        // The four vertices form two triangles: top-left, bottom-left, top-right, then
        // bottom-left, top-right, bottom-right.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        onDrawArraysAfter();
        // The arrays are disabled again so the next program drawn does not inherit these attribute
        // settings.
        GLES20.glDisableVertexAttribArray(mHPosition);
        GLES20.glDisableVertexAttribArray(mHCoord);
    }

    protected void onDrawArraysPre() {
    }

    protected void onDrawArraysAfter() {
    }

    /**
     * Subclass shaders must use the names vPosition, vCoord, vMatrix, vTexture and vAlpha, or the
     * matching handle is -1.
     */
    protected final void createProgram(String vertex, String fragment) {
        mProgram = createGlProgram(vertex, fragment);
        mHPosition = GLES20.glGetAttribLocation(mProgram, "vPosition");
        mHCoord = GLES20.glGetAttribLocation(mProgram, "vCoord");
        mHMatrix = GLES20.glGetUniformLocation(mProgram, "vMatrix");
        mHTexture = GLES20.glGetUniformLocation(mProgram, "vTexture");
        mHAlpha = GLES20.glGetUniformLocation(mProgram, "vAlpha");
    }

    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        // Returns 0 when GL cannot create a shader object, and also returns 0 after a failed
        // compile once its log is written.
        if (shader == 0) return 0;
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.e("FilterRenderer", "shader compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Returns 0 when GL cannot create a program or when linking fails; on a failed link the info
     * log is written and the program deleted.
     */
    public static int createGlProgram(String vertex, String fragment) {
        int vs = loadShader(GLES20.GL_VERTEX_SHADER, vertex);
        int fs = loadShader(GLES20.GL_FRAGMENT_SHADER, fragment);
        int program = GLES20.glCreateProgram();
        if (program != 0) {
            GLES20.glAttachShader(program, vs);
            GLES20.glAttachShader(program, fs);
            GLES20.glLinkProgram(program);
            int[] linked = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
            if (linked[0] != GLES20.GL_TRUE) {
                Log.e("FilterRenderer", "program link failed: " + GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }
        return program;
    }

    /**
     * The caller's array is stored by reference, so later edits to it show on the next draw.
     */
    public void setMatrix(float[] matrix) {
        this.matrix = matrix;
    }

    public float[] getMatrix() {
        return matrix;
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    public int getTextureId() {
        return textureId;
    }

    public void setTextureType(int type) {
        this.textureType = type;
    }

    /**
     * Returns the initial coordinate array; values passed to setTexturVertex go only into the
     * buffer and are not reflected here.
     */
    public float[] getCoord() {
        return coord;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Replaces the quad's vertices (8 floats). */
    public void setVertex(float[] vertex) {
        if (vertex == null) return;
        // clear resets position and limit to the full 8 floats; putting more than 8 would throw
        // BufferOverflowException.
        mVerBuffer.clear();
        mVerBuffer.put(vertex).position(0);
    }

    /** Replaces the texture coordinates (8 floats). */
    public void setTexturVertex(float[] texture) {
        if (texture == null) return;
        mTexBuffer.clear();
        mTexBuffer.put(texture).position(0);
    }

    /** The centre {x, y} of a quad given as 8 floats (4 vertices). */
    public static float[] getCubeCenter(float[] cube) {
        // Averages the four corners: the default quad gives {0, 0}, and a quad spanning x from -1
        // to 0 and y from 0 to 1 gives {-0.5, 0.5}.
        float x = 0, y = 0;
        for (int i = 0; i < 4; i++) {
            x += cube[i * 2];
            y += cube[i * 2 + 1];
        }
        return new float[]{x / 4f, y / 4f};
    }

    /** Moves the quad in place by distance towards the orientation's side; returns it. */
    public static float[] vertextMove(float[] cube, float distance, AnimateInfo.ORIENTATION orientation) {
        float dx = 0, dy = 0;
        // y grows upward here, so TOP adds to y; the input array is changed in place, and a
        // trailing odd element is left as it is.
        switch (orientation) {
            case LEFT: dx = -distance; break;
            case RIGHT: dx = distance; break;
            case TOP: dy = distance; break;
            case BOTTOM: dy = -distance; break;
            case LEFT_TOP: dx = -distance; dy = distance; break;
            case RIGHT_TOP: dx = distance; dy = distance; break;
            case LEFT_BOTTOM: dx = -distance; dy = -distance; break;
            case RIGHT_BOTTOM: dx = distance; dy = -distance; break;
        }
        for (int i = 0; i + 1 < cube.length; i += 2) {
            cube[i] += dx;
            cube[i + 1] += dy;
        }
        return cube;
    }

    /**
     * A fresh array on each call, so callers may keep and change it.
     */
    protected static float[] identity() {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        return m;
    }
}
