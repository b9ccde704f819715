package com.prisario.mediasdk.module.opengl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test host for the engine's GL drawing (Robolectric has no GL): the calls the filters make, with
 * textures and framebuffers as bitmaps and each draw (the filters' one textured quad, placed by
 * vMatrix) painted with a Canvas. Rows are GL rows: row 0 is the bottom of the frame. A transition
 * (a program with vPreviewTexture) draws its vTexture, on unit 0; one built from the fade's shader
 * (res/raw/transition_fade) is painted as that shader's mix: the texture on unit 1
 * (vPreviewTexture), then the one on unit 0 over it at "progress".
 */
@Implements(GLES20.class)
public class SoftwareGles {
    private static final Map<Integer, Bitmap> textures = new HashMap<>();
    /**
     * Framebuffer id to its attached texture, so draws into a bound framebuffer paint that
     * texture's bitmap.
     */
    private static final Map<Integer, Integer> attached = new HashMap<>();
    /**
     * Up to 8 floats (4 vertices x 2) for attribute 0 (vPosition) and attribute 1 (vCoord).
     */
    private static final float[][] attribs = new float[2][];
    private static float[] mvp = new float[16];
    private static final float[] clear = new float[4];
    private static int[] viewport = new int[4];
    /**
     * One counter names textures, framebuffers, shaders and programs, so no two objects share an
     * id.
     */
    private static int ids, boundTexture, framebuffer;
    private static float alpha = 1f;
    private static boolean blend;
    private static Bitmap screen;
    private static final Map<Integer, Integer> units = new HashMap<>();
    private static final java.util.Set<Integer> fadeShaders = new java.util.HashSet<>();
    private static final java.util.Set<Integer> fadePrograms = new java.util.HashSet<>();
    private static final java.util.Set<Integer> previewPrograms = new java.util.HashSet<>();
    private static int activeUnit, program;
    private static float progress;

    /** A new, empty screen of the given size. */
    public static Bitmap reset(int width, int height) {
        // Textures and framebuffers from an earlier screen are dropped; ids keep counting, so they
        // never repeat.
        textures.clear();
        attached.clear();
        framebuffer = 0;
        screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        return screen;
    }

    private static Bitmap target() {
        return framebuffer == 0 ? screen : textures.get(attached.get(framebuffer));
    }

    @Implementation protected static void glGenTextures(int n, int[] out, int offset) { for (int i = 0; i < n; i++) out[offset + i] = ++ids; }
    @Implementation protected static void glGenFramebuffers(int n, int[] out, int offset) { glGenTextures(n, out, offset); }
    @Implementation protected static int glCreateShader(int type) { return ++ids; }
    @Implementation protected static int glCreateProgram() { return ++ids; }
    /**
     * Status queries always report 1, so compile and link checks pass.
     */
    @Implementation protected static void glGetShaderiv(int s, int p, int[] out, int offset) { out[offset] = 1; }
    @Implementation protected static void glGetProgramiv(int s, int p, int[] out, int offset) { out[offset] = 1; }
    @Implementation protected static void glBindTexture(int target, int texture) { boundTexture = texture; units.put(activeUnit, texture); }
    @Implementation protected static void glActiveTexture(int unit) { activeUnit = unit - GLES20.GL_TEXTURE0; }
    @Implementation protected static void glUseProgram(int p) { program = p; }
    /**
     * A shader counts as the fade when its source has the line mix(from, to, p); programs that
     * attach it draw as the fade.
     */
    @Implementation protected static void glShaderSource(int shader, String source) { if (source.contains("mix(from, to, p)")) fadeShaders.add(shader); }
    @Implementation protected static void glAttachShader(int p, int shader) { if (fadeShaders.contains(shader)) fadePrograms.add(p); }
    @Implementation protected static void glBindFramebuffer(int target, int fb) { framebuffer = fb; }
    @Implementation protected static void glFramebufferTexture2D(int t, int a, int tt, int texture, int l) { attached.put(framebuffer, texture); }
    @Implementation protected static void glViewport(int x, int y, int w, int h) { viewport = new int[]{x, y, w, h}; }
    @Implementation protected static void glClearColor(float r, float g, float b, float a) { clear[0] = r; clear[1] = g; clear[2] = b; clear[3] = a; }
    @Implementation protected static void glClear(int mask) { target().eraseColor(android.graphics.Color.argb(clear[3], clear[0], clear[1], clear[2])); }
    @Implementation protected static void glEnable(int cap) { if (cap == GLES20.GL_BLEND) blend = true; }
    @Implementation protected static void glDisable(int cap) { if (cap == GLES20.GL_BLEND) blend = false; }
    /**
     * Locations as glGetUniformLocation hands them out: 3 is vAlpha, 4 is progress; other uniforms
     * are dropped.
     */
    @Implementation protected static void glUniform1f(int location, float v) { if (location == 3) alpha = v; else if (location == 4) progress = v; }
    /**
     * Only one matrix is kept: the last one set before a draw places it.
     */
    @Implementation protected static void glUniformMatrix4fv(int l, int c, boolean t, float[] v, int offset) { System.arraycopy(v, offset, mvp, 0, 16); }

    @Implementation protected static int glGetAttribLocation(int program, String name) {
        // Fixed slots 0 and 1 match the two attribs arrays; other names get -1 and are ignored.
        return "vPosition".equals(name) ? 0 : "vCoord".equals(name) ? 1 : -1;
    }

    @Implementation protected static int glGetUniformLocation(int program, String name) {
        // Asking for vPreviewTexture is what marks a program as a transition.
        if ("vPreviewTexture".equals(name)) previewPrograms.add(program);
        return "vMatrix".equals(name) ? 1 : "vTexture".equals(name) ? 2 : "vAlpha".equals(name) ? 3 : "progress".equals(name) ? 4 : "vPreviewTexture".equals(name) ? 5 : -1;
    }

    @Implementation protected static void glTexImage2D(int t, int l, int f, int w, int h, int b, int f2, int type, Buffer pixels) {
        // Only a blank bitmap of the given size is made; the pixels argument is not read.
        textures.put(boundTexture, Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
    }

    @Implementation protected static void glVertexAttribPointer(int index, int size, int type, boolean n, int stride, Buffer ptr) {
        if (index < 0 || index > 1) return;
        // duplicate() reads from 0 without moving the caller's buffer position.
        FloatBuffer buffer = ((FloatBuffer) ptr).duplicate();
        buffer.position(0);
        attribs[index] = new float[8];
        // A quad gives 8 floats; a shorter buffer leaves the rest at 0.
        buffer.get(attribs[index], 0, Math.min(8, buffer.remaining()));
    }

    /** The screen's rows as GL reads them back, bottom row first. */
    @Implementation protected static void glReadPixels(int x, int y, int w, int h, int format, int type, Buffer pixels) {
        // The screen's row 0 is already the GL bottom row, so a plain copy gives GL's order; x, y,
        // w and h are ignored and the whole screen is copied.
        screen.copyPixelsToBuffer(pixels);
    }

    /** The quad (a 4-vertex strip) textured with the bound texture, placed by vMatrix in the viewport. */
    @Implementation protected static void glDrawArrays(int mode, int first, int count) {
        // A transition's shader samples vTexture (unit 0); others draw the texture bound last.
        Bitmap texture = textures.get(previewPrograms.contains(program) ? units.get(0) : boundTexture);
        // Anything but a 4-vertex quad with both attributes set draws nothing.
        if (texture == null || count != 4 || attribs[0] == null || attribs[1] == null) return;
        float[] src = new float[8];
        float[] dst = new float[8];
        for (int i = 0; i < 4; i++) {
            float x = attribs[0][2 * i], y = attribs[0][2 * i + 1];
            // Perspective divide, with w taken from the matrix's fourth row in GL's column-major
            // order.
            float w = mvp[3] * x + mvp[7] * y + mvp[15];
            // NDC -1..1 to viewport pixels, e.g. x 0 in a 90-wide viewport at 0 lands at 45; y is
            // not flipped, so row 0 stays the bottom.
            dst[2 * i] = viewport[0] + ((mvp[0] * x + mvp[4] * y + mvp[12]) / w + 1) / 2 * viewport[2];
            dst[2 * i + 1] = viewport[1] + ((mvp[1] * x + mvp[5] * y + mvp[13]) / w + 1) / 2 * viewport[3];
            // Texture coordinates 0..1 scaled to bitmap pixels.
            src[2 * i] = attribs[1][2 * i] * texture.getWidth();
            src[2 * i + 1] = attribs[1][2 * i + 1] * texture.getHeight();
        }
        Matrix place = new Matrix();
        // Maps the four texture corners onto the four placed vertices, which covers scaling,
        // rotation and flips.
        place.setPolyToPoly(src, 0, dst, 0, 4);
        Path quad = new Path();
        // A strip's vertices 0, 1, 2, 3 trace the quad's outline in the order 0, 1, 3, 2.
        quad.moveTo(dst[0], dst[1]);
        quad.lineTo(dst[2], dst[3]);
        quad.lineTo(dst[6], dst[7]);
        quad.lineTo(dst[4], dst[5]);
        quad.close();
        Canvas canvas = new Canvas(target());
        canvas.clipRect(viewport[0], viewport[1], viewport[0] + viewport[2], viewport[1] + viewport[3]);
        canvas.clipPath(quad);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(Math.round(Math.max(0, Math.min(1, alpha)) * 255));
        // Without GL blending, the quad replaces the target's pixels, alpha included.
        if (!blend) paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        // The fade draws unit 1 as it is, then unit 0 over it at progress opacity, e.g. progress
        // 0.5 gives alpha 128, an even blend.
        if (fadePrograms.contains(program)) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            canvas.drawBitmap(textures.get(units.get(1)), place, paint);
            paint.setXfermode(null);
            paint.setAlpha(Math.round(Math.max(0, Math.min(1, progress)) * 255));
        }
        canvas.drawBitmap(texture, place, paint);
    }

    /** Bitmap uploads. */
    @Implements(GLUtils.class)
    public static class Utils {
        @Implementation protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
            // A mutable copy, so later changes to the caller's bitmap do not reach the texture.
            textures.put(boundTexture, bitmap.copy(Bitmap.Config.ARGB_8888, true));
        }
    }

    /** The events queued on a preview's GL thread (its tap handlers' work) have run. */
    private static void drain(android.opengl.GLSurfaceView view) throws InterruptedException {
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        // GLSurfaceView runs its queue in order, so the latch opens only after every event queued
        // before it.
        view.queueEvent(done::countDown);
        // Fails after 10 s instead of hanging the test when the GL thread never runs.
        if (!done.await(10, java.util.concurrent.TimeUnit.SECONDS)) throw new AssertionError("the GL thread is stuck");
    }

    /** A new screen for an activity's preview: its surface made and sized here, as its GL thread would, after its queued events. */
    public static void surface(com.prisario.mediasdk.view.MediaPreviewView view, int width, int height) throws InterruptedException {
        // Events queued against the old surface run before the screen is replaced.
        drain(view);
        reset(width, height);
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, width, height);
    }

    /** The next frame the preview draws (after the events queued on its GL thread), read back. */
    public static Bitmap frame(com.prisario.mediasdk.view.MediaPreviewView view) throws InterruptedException {
        drain(view);
        Bitmap[] shot = new Bitmap[1];
        view.captureFrame(bitmap -> shot[0] = bitmap);
        view.onDrawFrame(null);
        // The captured bitmap reaches the callback through the main looper.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return shot[0];
    }

    /** The host has no video decoder: the frame it stands in with, as a decoder would post it to a SurfaceTexture. */
    public static Bitmap decoded;

    /** Each SurfaceTexture.updateTexImage latches the decoded frame into the SurfaceTexture's texture (0 names none, as in GL). */
    @Implements(android.graphics.SurfaceTexture.class)
    public static class Decoder extends org.robolectric.shadows.ShadowSurfaceTexture {
        @org.robolectric.annotation.RealObject private android.graphics.SurfaceTexture real;
        private int name;

        @Implementation protected void __constructor__(int texName) {
            // Keeps the GL texture name so updateTexImage knows which texture to fill.
            name = texName;
            org.robolectric.shadow.api.Shadow.invokeConstructor(android.graphics.SurfaceTexture.class, real,
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, texName));
        }

        @Implementation protected void updateTexImage() {
            // Each latch stores a fresh copy, so the texture keeps this frame even if decoded is
            // replaced later.
            if (name != 0 && decoded != null) textures.put(name, decoded.copy(Bitmap.Config.ARGB_8888, false));
        }
    }
}
