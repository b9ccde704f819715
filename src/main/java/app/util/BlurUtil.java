package app.util;

import android.graphics.Bitmap;

import androidx.annotation.IntRange;

import com.welmerix.common.utils.BlurTool;

public class BlurUtil {
    /**
     * Blurs the provided Bitmap with a specified blur radius.
     *
     * @param bitmap The input Bitmap to be blurred.
     * @param blurRadius The desired intensity of the blur effect, from 1 to 25 (inclusive).
     * A higher value means more blur.
     * @return The blurred Bitmap.
     */
    public static Bitmap blur(Bitmap bitmap, @IntRange(from = 1, to = 25) int blurRadius){
        return BlurTool.INSTANCE.blur(bitmap,blurRadius);
    }

    public static Bitmap blurDownscaled(Bitmap bitmap, @IntRange(from = 1, to = 100) int blurRadius) {
        // Downscale factor: radius 1-24 gives 1, 25-49 gives 2, up to 100 giving 5.
        int s = (blurRadius) / 25 + 1;
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / s, bitmap.getHeight() / s, false);
        // Maps 1-100 onto 1-25; for example 60 becomes 15.
        int radius = (int) Math.max(1, ((float) blurRadius / 100) * 25);
        return BlurTool.INSTANCE.blur(scaledBitmap, radius);
    }
}
