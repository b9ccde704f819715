/*
 * Writes a bitmap to a file as PNG, and computes the axis-aligned bounds of a flat list of x,y
 * coordinates. The two static methods share no state and can be called in any order.
 */
package com.prisario.videoeditor.utils;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapFileUtils {

    public static File saveBitmap(@NonNull File file, @NonNull Bitmap bitmap) {
        // The @NonNull annotation is not enforced at runtime, so a null bitmap is caught here and
        // raises IllegalArgumentException before any file is opened.
        if(bitmap == null) throw new IllegalArgumentException("bmp should not be null");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value of 50.
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            // An IOException is only printed; the method still logs the path and returns the same
            // file.
            e.printStackTrace();
        }
        Log.e("StickerView", "saveImageToGallery: the path of bmp is " + file.getAbsolutePath());
        return file;
    }

    public static void computeBounds(@NonNull RectF outBounds, @NonNull float[] coords) {
        // Starting at +infinity and -infinity lets the first point set all four edges. With fewer
        // than two values, the edges stay inverted, and sort() then swaps them to span -infinity
        // to +infinity.
        outBounds.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        // Values are read in pairs (x at i-1, y at i), so a trailing odd value is ignored.
        for (int i = 1; i < coords.length; i += 2) {
            // Rounds to one decimal place: 12.345 becomes round(123.45) = 123, divided by 10,
            // giving 12.3.
            float x = Math.round(coords[i - 1] * 10) / 10f;
            float y = Math.round(coords[i] * 10) / 10f;
            outBounds.left = x < outBounds.left ? x : outBounds.left;
            outBounds.top = y < outBounds.top ? y : outBounds.top;
            outBounds.right = x > outBounds.right ? x : outBounds.right;
            outBounds.bottom = y > outBounds.bottom ? y : outBounds.bottom;
        }
        // sort() swaps left/right and top/bottom when they are inverted, which only happens when
        // no pair was read.
        outBounds.sort();
    }
}
