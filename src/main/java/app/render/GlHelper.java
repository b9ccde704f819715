package app.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads shader sources and texture images from resources and uploads textures.
 */
public class GlHelper {

    /**
     * Returned when no texture was made, and passed as usedTexId to ask loadTexture for a new
     * texture instead of reusing one.
     */
    public static final int NO_TEXTURE = -1;

    /**
     * Null until the first probe, then kept for the life of the process, so the EGL probe runs at
     * most once; read and written only under the class lock.
     */
    private static Boolean glAvailable;

    /** The text of a raw resource (a shader), or "" when it cannot be read. */
    public static String readRawResource(Context context, int rawId) {
        // try-with-resources closes the stream on every path. A missing id throws
        // Resources.NotFoundException, a RuntimeException, so it also ends in "".
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // All bytes are gathered before decoding, so a UTF-8 character split across two
            // 4096-byte reads still decodes whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    /** Decodes an image resource and uploads it as a texture; call on the GL thread. */
    public static int loadTexture(Context context, int resId) {
        Bitmap bitmap = loadBitmap(context, resId);
        if (bitmap == null) {
            return NO_TEXTURE;
        }
        int texture = loadTexture(bitmap, NO_TEXTURE);
        // The pixels are on the GPU after the upload, so the bitmap is freed now; it must not be
        // drawn or reused after this.
        bitmap.recycle();
        return texture;
    }

    /** The image resource as a bitmap, unscaled, or null. */
    public static Bitmap loadBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Keeps the file's own pixel size instead of scaling it to the screen density.
        options.inScaled = false;
        try {
            return BitmapFactory.decodeResource(context.getResources(), resId, options);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Uploads the bitmap into the texture (a new one when usedTexId is NO_TEXTURE) and returns the
     * texture id.
     */
    public static int loadTexture(Bitmap bitmap, int usedTexId) {
        int[] textures = new int[1];
        // A new texture gets linear filtering without mipmaps and clamp-to-edge wrapping, which
        // GLES 2.0 needs for sizes that are not powers of two.
        if (usedTexId == NO_TEXTURE) {
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, usedTexId);
            // Writes into the existing storage without resizing it, so the bitmap must fit inside
            // the texture's size.
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
            textures[0] = usedTexId;
        }
        // Unbinds so later texture calls on this thread cannot change this texture by accident.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return textures[0];
    }

    /**
     * Whether this host can draw with GL: an EGL display, a context current on a small pbuffer,
     * and a GL that names its version. Hosts without one (the JVM test host, whose EGL answers but
     * whose GL draws nothing) draw the filters on the CPU.
     */
    public static synchronized boolean isGlAvailable() {
        // Any Throwable, including a failing native link, counts as no GL, and the answer is
        // cached like a normal one.
        if (glAvailable == null) {
            boolean available = false;
            try {
                available = probeGl();
            } catch (Throwable t) {
                available = false;
            }
            glAvailable = available;
        }
        return glAvailable;
    }

    private static boolean probeGl() {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // eglInitialize writes the major version to index 0 and the minor to index 1 of the same
        // array.
        if (display == null || display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            return false;
        }
        // One GLES 2 config that can back a pbuffer is enough for the probe.
        int[] attribs = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0 || configs[0] == null) {
            return false;
        }
        EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
        if (context == null || context == EGL14.EGL_NO_CONTEXT || surface == null || surface == EGL14.EGL_NO_SURFACE) {
            return false;
        }
        // The thread's current EGL state is saved so the probe can run on a thread that already
        // renders and hand its context back.
        EGLContext previousContext = EGL14.eglGetCurrentContext();
        EGLSurface previousDraw = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        EGLSurface previousRead = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
        try {
            if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
                return false;
            }
            String glVersion = GLES20.glGetString(GLES20.GL_VERSION);
            // Some EGL hosts answer without a working GL; a null or empty version string is
            // treated as no GL.
            return glVersion != null && !glVersion.isEmpty();
        } finally {
            if (previousContext != null && previousContext != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglMakeCurrent(display, previousDraw, previousRead, previousContext);
            } else {
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            }
            // Freed only after the finally step above has made them no longer current.
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, context);
        }
    }
}
