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

    /**
     * The empty extension comes first, so an exact path is chosen over a suffixed one.
     */
    private static final String[] EXTENSIONS = {"", ".png", ".webp", ".jpg", ".jpeg"};

    private static String resolve(String path) {
        if (path == null) return null;
        for (String ext : EXTENSIONS) {
            if (new File(path + ext).isFile()) return path + ext;
        }
        // With no match, the path comes back as given, and decoding it then yields null.
        return path;
    }

    public static Bitmap loadBitmap(String path) {
        String file = resolve(path);
        if (file == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Null for a missing or undecodable file, after logging.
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

    /** Decodes the file sampled down to about width x height (never below it). */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        String file = resolve(path);
        if (file == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        decodeStream(file, options);
        int sample = 1;
        // The sample doubles while one more halving still meets both sizes. A 4000x3000 image
        // asked for 1000x700 gets sample 4 (1000x750), because 8 would give 500x375. Zero or
        // negative sizes keep sample 1.
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return decodeStream(file, options);
    }

    private static Bitmap decodeStream(String file, BitmapFactory.Options options) {
        try (java.io.InputStream in = new java.io.BufferedInputStream(new java.io.FileInputStream(file))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** The first frame of a GIF file. */
    public static Bitmap decodeGif(android.content.Context context, String path) {
        return loadBitmap(path);
    }

    /** A very large photo, turned by rotation degrees and sampled down to fit inside maxWidth x maxHeight. */
    public static Bitmap decodeLargeBitmap(String path, int rotation, int maxWidth, int maxHeight) {
        return fitBitmap(path, rotation, maxWidth, maxHeight, false);
    }

    /**
     * The photo turned by rotation degrees and scaled to width x height: inside it (cover false,
     * keeping the whole photo) or over it (cover true, filling the area).
     */
    public static Bitmap fitBitmap(String path, int rotation, int width, int height, boolean cover) {
        // The photo is turned before scaling, so sx and sy use the turned sides.
        Bitmap source = rotateBitmap(decodeBitmap(path, width, height), rotation);
        if (source == null) return null;
        float sx = width / (float) source.getWidth(), sy = height / (float) source.getHeight();
        // Worked example: 800x600 into 400x400 gives sx 0.5 and sy 0.667. Fitting uses 0.5
        // (400x300), and cover uses 0.667 (533x400).
        float scale = cover ? Math.max(sx, sy) : Math.min(sx, sy);
        // Each side is kept at least 1 pixel, because createScaledBitmap rejects zero.
        return Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
    }

    /** A box-blurred copy of the bitmap, radius pixels each way. */
    public static Bitmap blur(android.content.Context context, int radius, Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] in = new int[w * h], out = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        int r = Math.max(0, radius);
        // Pass 0 averages along rows and pass 1 along columns. The buffers swap after each pass,
        // so in holds the result at the end.
        for (int pass = 0; pass < 2; pass++) {
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int a = 0, rd = 0, g = 0, b = 0, n = 0;
                    for (int k = -r; k <= r; k++) {
                        int xx = pass == 0 ? x + k : x, yy = pass == 0 ? y : y + k;
                        // Samples outside the image are skipped, and k = 0 always counts, so n is
                        // never zero. Edge pixels average fewer neighbours.
                        if (xx < 0 || yy < 0 || xx >= w || yy >= h) continue;
                        int c = in[yy * w + xx];
                        // getPixels yields non-premultiplied ARGB, and each channel is averaged on
                        // its own.
                        a += c >>> 24; rd += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
                    }
                    out[y * w + x] = (a / n) << 24 | (rd / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
            int[] t = in; in = out; out = t;
        }
        return Bitmap.createBitmap(in, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Scales the bitmap down so its longer side is at most maxSize; smaller ones are returned as is. */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxSize) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int longer = Math.max(w, h);
        // A zero-sized bitmap is returned as it is, which avoids dividing by zero below.
        if (longer <= maxSize || longer == 0) return bitmap;
        // Worked example: 4000x3000 with maxSize 1000 gives scale 0.25, so the result is 1000x750.
        float scale = maxSize / (float) longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }

    /** Returns the bitmap turned by degrees clockwise. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Whole turns, including 0 and -360, return the same bitmap object.
        if (bitmap == null || degrees % 360 == 0) return bitmap;
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postRotate(degrees);
        // The result takes the turned bounds, so 90 degrees swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** A size x size bitmap holding a circle of the colour, drawn in the paint style. */
    public static Bitmap createShapeBitmap(int size, int color, Paint.Style style) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(style);
        // A circle centred in the bitmap, with a radius of half the size, so it touches all four
        // edges.
        new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return bitmap;
    }
}
