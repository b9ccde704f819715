/*
 * Plays a list of bitmap frames on one quad. The frame is chosen from a draw counter and the
 * frames' durations, so each draw advances one video frame whatever the wall time. Frame textures
 * are uploaded lazily in draw. When the list changes, old ids are queued and deleted at the next
 * draw or in onDestroy, both on the GL thread. initFrames and draw are synchronized so the list,
 * textures and counter change together. The many positioning methods all reduce to layout or
 * updateLayout, which call adjustScaling to size the quad from the first frame.
 */
package com.prisario.mediasdk.module.opengl.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import app.frame2.BitmapLayer;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import config.AppConfig;
import texture.TextureUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The animated-sticker layer: draws a list of frames (each a bitmap with how long it shows) as an
 * animation over the picture, blended by its alpha. Every draw is one video frame
 * (1000 / AppConfig.FRAME_RATE ms), so the animation keeps pace with the rendered video and loops.
 * The quad is placed with adjustScaling like an ActionLayer.
 */
public class GifFilter extends FilterRenderer {

    /**
     * Only frames that have a bitmap are kept here, and textures runs parallel to this list.
     */
    private final List<BitmapLayer> frames = new ArrayList<>();
    /**
     * 0 marks a frame that is not yet uploaded.
     */
    private int[] textures = new int[0];
    /**
     * Ids waiting for deletion. They are queued because initFrames may run off the GL thread.
     */
    private final List<Integer> staleTextures = new ArrayList<>();
    /**
     * Each frame counts at least 1 ms, so the total is never 0 while frames exist and the modulo
     * in draw cannot divide by zero.
     */
    private long totalDuration;
    private int drawCount;

    public GifFilter() {
        super();
    }

    /** Builds the program; call on the GL thread. */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /** The frames to play; their textures are made on the GL thread at the next draw. */
    public synchronized void initFrames(List<BitmapLayer> layers) {
        deleteTextures();
        frames.clear();
        totalDuration = 0;
        if (layers != null) {
            for (BitmapLayer layer : layers) {
                if (layer == null || layer.bitmap == null) continue;
                frames.add(layer);
                // A duration of 0 or less counts as 1 ms here and in draw, so both sums agree.
                totalDuration += Math.max(1, layer.duration);
            }
        }
        textures = new int[frames.size()];
        // Restarts the animation at the first frame.
        drawCount = 0;
    }

    public void setFrames(List<BitmapLayer> layers) {
        initFrames(layers);
    }

    public void clearFrames() {
        initFrames(null);
    }

    /**
     * Fits the first frame into the output (w x h) and centres the quad on (wr, hr) in GL
     * coordinates; wbgr and hbgr divide its half width and half height.
     */
    public float[] adjustScaling(int w, int h, float wr, float hr, float wbgr, float hbgr) {
        // Returns null rather than a quad when nothing can be sized, so callers must check.
        if (frames.isEmpty() || w <= 0 || h <= 0) return null;
        Bitmap first = frames.get(0).bitmap;
        float ratioMin = Math.min((float) w / first.getWidth(), (float) h / first.getHeight());
        // wbgr and hbgr are used as divisors directly, unlike in layout, which maps 0 to 1.
        // Example: output 1080x1920 and first frame 500x250 give ratioMin = min(2.16, 7.68) =
        // 2.16. With both divisors 2, halfWidth = 1080/1080/2 = 0.5 and halfHeight = 540/1920/2 =
        // 0.140625.
        float halfWidth = Math.round(first.getWidth() * ratioMin) / (float) w / wbgr;
        float halfHeight = Math.round(first.getHeight() * ratioMin) / (float) h / hbgr;
        float[] cube = new float[]{
                wr - halfWidth, hr + halfHeight,
                wr - halfWidth, hr - halfHeight,
                wr + halfWidth, hr + halfHeight,
                wr + halfWidth, hr - halfHeight
        };
        setVertex(cube);
        return cube;
    }

    public void setLayers(List<BitmapLayer> layers) {
        initFrames(layers);
    }

    public void setGifs(List<BitmapLayer> layers) {
        initFrames(layers);
    }

    public void setBitmaps(List<BitmapLayer> layers) {
        initFrames(layers);
    }

    /** Fits the first frame into the output, shrunk by divisor, and centres it on (x, y) in GL units. */
    public float[] updateLayout(int w, int h, float x, float y, float divisor) {
        // The same divisor shrinks both sides, which keeps the frame's aspect.
        return adjustScaling(w, h, x, y, divisor, divisor);
    }

    /**
     * Fits the first frame into the output (w x h), shrunk by divisor, and places it against the
     * orientation's side or corner, margin (GL units) from the edges.
     */
    public float[] layout(int w, int h, AnimateInfo.ORIENTATION orientation, float margin, float divisor) {
        if (frames.isEmpty() || w <= 0 || h <= 0) return null;
        Bitmap first = frames.get(0).bitmap;
        if (divisor == 0) divisor = 1f;
        float fit = Math.min((float) w / first.getWidth(), (float) h / first.getHeight());
        float halfW = Math.round(first.getWidth() * fit) / (float) w / divisor;
        float halfH = Math.round(first.getHeight() * fit) / (float) h / divisor;
        // The same edge placement as BackgroundFilter.adjustScalingWithoutSettingCube;
        // adjustScaling then recomputes the identical half sizes around cx, cy.
        float right = 1f - margin - halfW;
        float top = 1f - margin - halfH;
        float cx = 0;
        float cy = 0;
        // A null orientation keeps the quad centred.
        if (orientation != null) {
            switch (orientation) {
                case LEFT: cx = -right; break;
                case RIGHT: cx = right; break;
                case TOP: cy = top; break;
                case BOTTOM: cy = -top; break;
                case LEFT_TOP: cx = -right; cy = top; break;
                case RIGHT_TOP: cx = right; cy = top; break;
                case LEFT_BOTTOM: cx = -right; cy = -top; break;
                case RIGHT_BOTTOM: cx = right; cy = -top; break;
                default: break;
            }
        }
        return adjustScaling(w, h, cx, cy, divisor, divisor);
    }

    /**
     * This method and the ones below add no behaviour: those taking an orientation go through
     * layout, and those taking x, y go through updateLayout.
     */
    public float[] setLayout(int w, int h, AnimateInfo.ORIENTATION orientation, float margin, float divisor) {
        return layout(w, h, orientation, margin, divisor);
    }

    public float[] updatePosition(int w, int h, AnimateInfo.ORIENTATION orientation, float margin, float divisor) {
        return layout(w, h, orientation, margin, divisor);
    }

    public float[] setAnimation(int w, int h, AnimateInfo.ORIENTATION orientation, float margin, float divisor) {
        return layout(w, h, orientation, margin, divisor);
    }

    public float[] setMoveAnimation(int w, int h, AnimateInfo.ORIENTATION orientation, float margin, float divisor) {
        return layout(w, h, orientation, margin, divisor);
    }

    public float[] setAnimationRange(int w, int h, float x, float y, float divisor) {
        return updateLayout(w, h, x, y, divisor);
    }

    public float[] setPosition(int w, int h, AnimateInfo.ORIENTATION orientation, float margin, float divisor) {
        return layout(w, h, orientation, margin, divisor);
    }

    public float[] setPosition(int w, int h, float x, float y, float divisor) {
        return updateLayout(w, h, x, y, divisor);
    }

    public float[] setEdgePosition(int w, int h, AnimateInfo.ORIENTATION orientation, float margin, float divisor) {
        return layout(w, h, orientation, margin, divisor);
    }

    public float[] setPlacement(int w, int h, float x, float y, float divisor) {
        return updateLayout(w, h, x, y, divisor);
    }

    public float[] computeSize(int w, int h, AnimateInfo.ORIENTATION orientation, float margin, float divisor) {
        return layout(w, h, orientation, margin, divisor);
    }

    public float[] setLocation(int w, int h, float x, float y, float divisor) {
        return updateLayout(w, h, x, y, divisor);
    }

    public float[] setEdgeLocation(int w, int h, AnimateInfo.ORIENTATION orientation, float margin, float divisor) {
        return layout(w, h, orientation, margin, divisor);
    }

    /** Draws the frame the animation is at, then moves it on by one video frame. */
    @Override
    public synchronized void draw() {
        deleteStaleTextures();
        if (frames.isEmpty()) return;
        // The elapsed animation time in ms, wrapped to one loop. Multiplying before dividing keeps
        // the fraction. Example: if FRAME_RATE were 25 and the frames lasted 100, 100 and 200 ms
        // (total 400), draw 7 gives 7 * 1000 / 25 = 280.
        long time = (long) drawCount * 1000 / Math.max(1, AppConfig.FRAME_RATE) % totalDuration;
        // The counter advances before drawing, so a draw skipped below still moves the animation
        // on.
        drawCount++;
        int index = 0;
        long end = 0;
        // Continuing the example, the cumulative ends are 100, 200 and 400, so 280 falls in frame
        // 2.
        for (int i = 0; i < frames.size(); i++) {
            end += Math.max(1, frames.get(i).duration);
            if (time < end) {
                index = i;
                break;
            }
        }
        // Uploaded on first use on the GL thread, then reused on every loop.
        if (textures[index] == 0) {
            Bitmap bitmap = frames.get(index).bitmap;
            // A recycled bitmap skips this draw; its slot stays 0 and is retried next time.
            if (bitmap == null || bitmap.isRecycled()) return;
            textures[index] = TextureUtils.loadTexture(bitmap);
        }
        setTextureId(textures[index]);
        super.draw();
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glEnable(GLES20.GL_BLEND);
        // The same premultiplied-alpha blend as BackgroundFilter.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    protected void onDrawArraysAfter() {
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    private void deleteTextures() {
        for (int i = 0; i < textures.length; i++) {
            // 0 and NO_TEXTURE have no GL object to free, so only real ids are queued.
            if (textures[i] != 0 && textures[i] != TextureUtils.NO_TEXTURE) {
                staleTextures.add(textures[i]);
            }
            textures[i] = 0;
        }
    }

    private void deleteStaleTextures() {
        for (int id : staleTextures) {
            GLES20.glDeleteTextures(1, new int[]{id}, 0);
        }
        staleTextures.clear();
    }

    @Override
    public synchronized void onDestroy() {
        deleteTextures();
        // Queued ids are deleted here too, so none outlive the filter.
        deleteStaleTextures();
        super.onDestroy();
    }
}
