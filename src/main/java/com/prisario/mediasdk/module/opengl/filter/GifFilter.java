package com.prisario.mediasdk.module.opengl.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import app.frame2.BitmapLayer;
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

    private final List<BitmapLayer> frames = new ArrayList<>();
    private int[] textures = new int[0];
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
    public void initFrames(List<BitmapLayer> layers) {
        deleteTextures();
        frames.clear();
        totalDuration = 0;
        if (layers != null) {
            for (BitmapLayer layer : layers) {
                if (layer == null || layer.bitmap == null) continue;
                frames.add(layer);
                totalDuration += Math.max(1, layer.duration);
            }
        }
        textures = new int[frames.size()];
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
        if (frames.isEmpty() || w <= 0 || h <= 0) return null;
        Bitmap first = frames.get(0).bitmap;
        float ratioMin = Math.min((float) w / first.getWidth(), (float) h / first.getHeight());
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

    /** Draws the frame the animation is at, then moves it on by one video frame. */
    @Override
    public void draw() {
        if (frames.isEmpty()) return;
        long time = (long) drawCount * 1000 / Math.max(1, AppConfig.FRAME_RATE) % totalDuration;
        drawCount++;
        int index = 0;
        long end = 0;
        for (int i = 0; i < frames.size(); i++) {
            end += Math.max(1, frames.get(i).duration);
            if (time < end) {
                index = i;
                break;
            }
        }
        if (textures[index] == 0) {
            Bitmap bitmap = frames.get(index).bitmap;
            if (bitmap == null || bitmap.isRecycled()) return;
            textures[index] = TextureUtils.loadTexture(bitmap);
        }
        setTextureId(textures[index]);
        super.draw();
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    protected void onDrawArraysAfter() {
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    private void deleteTextures() {
        for (int i = 0; i < textures.length; i++) {
            if (textures[i] != 0 && textures[i] != TextureUtils.NO_TEXTURE) {
                GLES20.glDeleteTextures(1, textures, i);
            }
            textures[i] = 0;
        }
    }

    @Override
    public void onDestroy() {
        deleteTextures();
        super.onDestroy();
    }
}
