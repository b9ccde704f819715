package com.prisario.mediasdk.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.File;

/**
 * Loads theme and media bitmaps from files, and scales or rotates them.
 * Theme resources are named without an extension; the loaders try the plain name, then the usual
 * image extensions.
 */
public class BitmapUtils {

    private static final String[] EXTENSIONS = {"", ".png", ".webp", ".jpg", ".jpeg"};

    private static String resolve(String path) {
        if (path == null) return null;
        for (String ext : EXTENSIONS) {
            if (new File(path + ext).isFile()) return path + ext;
        }
        return path;
    }

    public static Bitmap loadBitmap(String path) {
        String file = resolve(path);
        if (file == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(file, options);
        if (bitmap == null) {
            LogUtil.e("BitmapUtils", "cannot decode " + path);
        }
        return bitmap;
    }

    public static Bitmap decodeFile(String path) {
        return loadBitmap(path);
    }

    public static Bitmap decodeBitmap(String path) {
        return loadBitmap(path);
    }

    public static Bitmap decode(String path) {
        return loadBitmap(path);
    }

    public static Bitmap load(String path) {
        return loadBitmap(path);
    }

    public static Bitmap loadBitmapByName(String path) {
        return loadBitmap(path);
    }

    public static Bitmap loadAsset(String path) {
        return loadBitmap(path);
    }

    /** Theme images ship as plain image files; this loads one. */
    public static Bitmap decriptImage(String path) {
        return loadBitmap(path);
    }

    /** Scales the bitmap down so its longer side is at most maxSize; smaller ones are returned as is. */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxSize) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int longer = Math.max(w, h);
        if (longer <= maxSize || longer == 0) return bitmap;
        float scale = maxSize / (float) longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }

    /** Returns the bitmap turned by degrees clockwise. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) return bitmap;
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** A size x size bitmap holding a circle of the colour, drawn in the paint style. */
    public static Bitmap createShapeBitmap(int size, int color, Paint.Style style) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(style);
        new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return bitmap;
    }
}
