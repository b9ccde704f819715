/*
 * Scales, composites and stores Android bitmaps. scaleToFit resizes to fit a box, and
 * composeWithMask center-crops one bitmap under another with an optional alpha mask. Three methods
 * move pixels to and from files: a raw pixel dump, its reader, and compressed saving. File errors
 * are caught and printed rather than thrown, so callers get no failure signal.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.FileUtils;
import app.util2.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * A utility class for bitmap manipulations
 */
public class BitmapUtil {


    /**
     * Returns null for a null input; otherwise it returns a new filtered bitmap that keeps the
     * source aspect ratio.
     */
    @Nullable
    public static Bitmap scaleToFit(@Nullable Bitmap bitmap, int width, int height) {
        if (bitmap == null) return null;

        float bitmapWidth = bitmap.getWidth(), bitmapHeight = bitmap.getHeight();
        float scale;
        // Scales to fit within the target. For 200x100 into 100x100, width decides: scale 0.5,
        // giving 100x50.
        if (bitmapWidth / bitmapHeight < (float) width / height) {
            scale = height / bitmapHeight;
        } else {
            scale = width / bitmapWidth;
        }

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);

        return Bitmap.createBitmap(bitmap, 0, 0, (int) bitmapWidth, (int) bitmapHeight, matrix, true);
    }

    /**
     * The output takes smallBitmap's size, and bigBitmap is scaled to cover it and centered, so
     * its overflow is cropped. Example: for a 100x100 output and a 200x400 bigBitmap, the output
     * ratio 1 is at least 0.5, so scale is 0.5. That gives 100x200, shifted up by 50 to crop top
     * and bottom equally.
     */
    public static Bitmap composeWithMask(@NonNull final Bitmap bigBitmap, @NonNull final Bitmap smallBitmap, Bitmap maskBitmap) {
        Matrix matrix = new Matrix();
        int bigWidth = smallBitmap.getWidth();
        int bigHeight = smallBitmap.getHeight();
        int smallWidth = bigBitmap.getWidth();
        int smallHeight = bigBitmap.getHeight();
        float scale;
        float bitmapWidth = (float) bigWidth;
        float bitmapHeight = (float) bigHeight;
        float sWidth = (float) smallWidth;
        float sHeight = (float) smallHeight;
        if (bitmapWidth / bitmapHeight >= sWidth / sHeight) {
            scale = bitmapWidth / sWidth;
            matrix.postScale(scale, scale);
            matrix.postTranslate(0.0f, (bitmapHeight - (sHeight * scale)) / 2.0f);
        } else {
            scale = bitmapHeight / sHeight;
            matrix.postScale(scale, scale);
            matrix.postTranslate((bitmapWidth - (sWidth * scale)) / 2.0f, 0.0f);
        }

        Bitmap output = Bitmap.createBitmap(smallBitmap.getWidth(), smallBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // smallBitmap is always drawn last, at the origin, over whatever remains of the scaled
        // bigBitmap.
        if(maskBitmap == null) {
            canvas.drawBitmap(bigBitmap, matrix, paint);
            canvas.drawBitmap(smallBitmap, 0, 0, paint);
        } else {
            canvas.drawBitmap(bigBitmap, matrix, paint);
            // DST_IN keeps the already drawn bigBitmap only where the mask has alpha, scaling its
            // alpha by the mask's.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(maskBitmap, 0, 0, paint);

            paint.setXfermode(null);
            canvas.drawBitmap(smallBitmap, 0, 0, paint);
        }
        return output;
    }

    /**
     * Reads a file written by savePixelsToFile into an existing bitmap. The bitmap must have the
     * same width and height, since the buffer holds exactly width*height*4 bytes. A longer file
     * overflows the buffer; the exception is caught and the bitmap is left unchanged.
     */
    public static void loadPixelsFromFile(Bitmap bitmap, String filename) {
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(filename);
            ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getWidth() * bitmap.getHeight() * 4);
            int n = 0;
            byte[] buf = new byte[4*1024];
            while((n = fs.read(buf)) > 0) {
                byteBuffer.put(buf, 0, n);
            }
            ((Buffer) byteBuffer).position(0);
            bitmap.copyPixelsFromBuffer(byteBuffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(fs);
        }
    }

    /**
     * Writes the raw pixel bytes with no size or format header, copied through a byte stream in 4
     * KB chunks.
     */
    public static void savePixelsToFile(Bitmap bitmap, String filename) {
        FileOutputStream fs = null;
        ByteArrayInputStream is = null;
        try {
            ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getWidth() * bitmap.getHeight() * 4);
            bitmap.copyPixelsToBuffer(byteBuffer);
            FileUtils.ensureFileExists(filename, true);
            is = new ByteArrayInputStream(byteBuffer.array());
            int n = 0;
            byte[] buf = new byte[4 * 1024];
            fs = new FileOutputStream(filename);
            while ((n = is.read(buf)) > 0) {
                fs.write(buf, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(is);
            IoUtils.close(fs);
        }
    }

    /**
     * Replaces any existing file and compresses at quality 100. With recycle set, the bitmap is
     * recycled in finally even when saving failed, so it must not be used afterwards.
     */
    public static void saveBitmap(Bitmap bitmap, String targetFile, Bitmap.CompressFormat compressFormat, boolean recycle) {
        FileOutputStream fs = null;
        File saveFile = new File(targetFile);
        File parent = saveFile.getParentFile();
        if(!parent.exists()) {
            parent.mkdirs();
        }
        if(saveFile.exists()) {
            saveFile.delete();
        }
        try {
            saveFile.createNewFile();
            fs = new FileOutputStream(saveFile);
            bitmap.compress(compressFormat, 100, fs);
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(fs);
            if(recycle) {
                bitmap.recycle();
            }
        }
    }
}
