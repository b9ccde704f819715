/*
 * Holds a bitmap and a filter and renders the bitmap through the filter into a new bitmap.
 * getBitmapWithFilterApplied tries GL when GlHelper reports it available. renderWithGl makes its
 * own EGL pbuffer context current, rebuilds the filter's program there, draws the image into a
 * texture framebuffer, reads the pixels back and puts the caller's context back. When GL is off,
 * or a setup step makes it return null, the filter's applyPixels runs on the bitmap's pixels
 * instead. Each render holds the filter's monitor, so renders of one filter take turns.
 */
package filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import app.render.GlHelper;

/**
 * Applies a filter to a bitmap off screen. With GL it draws into a pbuffer context of its own and
 * reads the pixels back; on a host without GL it runs the filter's CPU version.
 */
public class GPUImage {

    /**
     * Paired vertex by vertex with TEXTURE_COORD, so texture (0,0) sits at the corner (-1,-1).
     */
    private static final float[] FRAMEBUFFER_CUBE = {-1, -1, -1, 1, 1, -1, 1, 1};
    private static final float[] TEXTURE_COORD = {0, 0, 0, 1, 1, 0, 1, 1};

    private final Context context;
    private Bitmap image;
    /**
     * Stays a pass-through filter until setFilter is called, and setFilter also turns null into
     * one.
     */
    private Filter filter = new Filter();

    public GPUImage(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setImage(Bitmap bitmap) {
        this.image = bitmap;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setFilter(Filter filter) {
        this.filter = filter == null ? new Filter() : filter;
    }

    public Filter getFilter() {
        return filter;
    }

    /** The image with the filter applied, at the image's size. */
    public Bitmap getFilteredBitmap() {
        // Returns null while no image is set.
        return getBitmapWithFilterApplied(image, filter);
    }

    /** Same as getFilteredBitmap: the current image through the current filter. */
    public Bitmap capture() {
        return getFilteredBitmap();
    }

    public static Bitmap getBitmapWithFilterApplied(Bitmap bitmap, Filter filter) {
        if (bitmap == null) {
            return null;
        }
        if (filter == null) {
            // With no filter, the result is a mutable ARGB_8888 copy, kept apart from the input.
            return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        // The filter is set up, drawn and destroyed under its own lock, so two threads rendering
        // the same filter here take turns.
        synchronized (filter) {
            if (GlHelper.isGlAvailable()) {
                Bitmap result = renderWithGl(bitmap, filter);
                if (result != null) {
                    return result;
                }
            }
            return renderOnCpu(bitmap, filter);
        }
    }

    /** The filter's CPU version over the bitmap's pixels. */
    public static Bitmap renderOnCpu(Bitmap bitmap, Filter filter) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Uses one int per pixel: a 1000 x 800 image needs 800,000 ints, about 3.2 MB, on top of
        // the result bitmap.
        int[] pixels = new int[width * height];
        // Stride equals width, so rows come top first and packed, as applyPixels expects.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        filter.applyPixels(pixels, width, height);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static Bitmap renderWithGl(Bitmap bitmap, Filter filter) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // eglInitialize fills version[0] and version[1] with the EGL major and minor version. A
        // null return sends the caller to the CPU path.
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            return null;
        }
        // Asks for 8 bits per RGBA channel, ES 2 support and pbuffer surfaces; a match count of 0
        // below also means failure.
        int[] configAttribs = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            return null;
        }
        // The context shares nothing with other contexts, so GL objects made elsewhere, the
        // filter's program among them, cannot be used here.
        EGLContext eglContext = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                new int[]{EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE}, 0);
        // Saves the caller's current context and surfaces for the finally block, which makes them
        // current again.
        EGLContext previousContext = EGL14.eglGetCurrentContext();
        EGLSurface previousDraw = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        EGLSurface previousRead = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
        if (eglContext == null || eglContext == EGL14.EGL_NO_CONTEXT || surface == null
                || !EGL14.eglMakeCurrent(display, surface, surface, eglContext)) {
            return null;
        }
        try {
            // Draws into a texture-backed framebuffer with the quad turned upside down, so that
            // glReadPixels returns the rows top first, as a Bitmap holds them.
            int[] frameBuffer = new int[1];
            int[] frameTexture = new int[1];
            GLES20.glGenFramebuffers(1, frameBuffer, 0);
            GLES20.glGenTextures(1, frameTexture, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture[0]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, frameTexture[0], 0);
            int input = GlHelper.loadTexture(bitmap, GlHelper.NO_TEXTURE);

            // The filter gets a program in this context and gives it up afterwards; a view
            // that shows the same filter sets it up again on its next frame.
            if (filter.isInitialized()) {
                filter.destroy();
            }
            filter.init();
            // Sizing after init lets a FilterGroup size its children for this image.
            filter.setInputSize(width, height);
            // Covers the whole image; a FilterGroup reads this viewport back for its last child.
            GLES20.glViewport(0, 0, width, height);
            GLES20.glClearColor(0, 0, 0, 0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // Filter.onDraw uses these buffers instead of the filter's own for this one draw, so
            // the filter's setCube and setRotation have no effect here. In a FilterGroup, the
            // buffers reach the last child.
            filter.onDraw(input, buffer(FRAMEBUFFER_CUBE), buffer(TEXTURE_COORD));

            IntBuffer pixels = IntBuffer.allocate(width * height);
            // Reads the framebuffer bound above at the bitmap's size, 4 bytes per pixel in R, G,
            // B, A order.
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // ARGB_8888 keeps its bytes in memory as R, G, B, A, so the bytes read back copy
            // across unchanged.
            result.copyPixelsFromBuffer(pixels);

            filter.destroy();
            GLES20.glDeleteTextures(1, new int[]{input}, 0);
            GLES20.glDeleteTextures(1, frameTexture, 0);
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            return result;
        } finally {
            // If no context was current before, the thread is left with none.
            if (previousContext != null && previousContext != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglMakeCurrent(display, previousDraw, previousRead, previousContext);
            } else {
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            }
            // The pbuffer and context live for this one render only.
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, eglContext);
        }
    }

    private static FloatBuffer buffer(float[] data) {
        FloatBuffer b = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        b.put(data).position(0);
        return b;
    }
}
