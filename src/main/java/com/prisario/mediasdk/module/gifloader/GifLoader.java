/*
 * Decodes a GIF file into a list of bitmap layers through a native library. It gets a native
 * handle, then reads the width, height and frame count. After that, updateFrame fills one new
 * bitmap per frame and returns that frame's interval, and these intervals are summed into each
 * layer's time.
 */
package com.prisario.mediasdk.module.gifloader;

import config.BitmapConfigHolder;

import android.graphics.Bitmap;

import app.frame2.BitmapLayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GifLoader {

    /**
     * Set again on each decodeFrames call; -1 means the native load failed.
     */
    private long nativeHandle;

    static {
        // Runs when the class loads, before any native method can be called.
        System.loadLibrary("gifloader");
    }

    public native long nativeLoadGif(String filePath);

    public native int getWidth(long nativeHandle); // 获取 GIF 宽度（-1 代表错误）

    public native int getHeight(long nativeHandle); // 获取 GIF 高度（-1 代表错误）

    public native int getGifCount(long nativeHandle); // 获取 GIF 图像总数（-1 代表错误）

    public native int updateFrame(long nativeHandle, Bitmap bitmap); // 获取当前帧图像到 bitmap 并获取帧间隔

    public List<BitmapLayer> decodeFrames(String filePath) {
        nativeHandle = nativeLoadGif(filePath);
        if (nativeHandle == -1) {

            // Any -1 from the native calls yields an immutable empty list.
            return Collections.emptyList();
        }
        int width = getWidth(nativeHandle);
        if (width == -1) {

            return Collections.emptyList();
        }
        int height = getHeight(nativeHandle);
        if (height == -1) {

            return Collections.emptyList();
        }

        int count = getGifCount(nativeHandle);
        if (count == -1) {

            return Collections.emptyList();
        }

        List<BitmapLayer> bitmapLayerList = new ArrayList<>();
        int nextTime = 0;
        for (int i = 0; i < count; i++) {
            // A fresh bitmap per frame, since each one stays in the returned list.
            Bitmap bitmap = Bitmap.createBitmap(width, height, BitmapConfigHolder.INSTANCE.getBitmapConfig());
            // The time includes the frame's own interval: intervals 100, 80 and 120 give times
            // 100, 180 and 300.
            nextTime = nextTime + updateFrame(nativeHandle, bitmap);
            bitmapLayerList.add(new BitmapLayer(nextTime, bitmap));
        }
        return bitmapLayerList;
    }

}
