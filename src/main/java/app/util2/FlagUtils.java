/*
 * Classifies ARGB colors as light or near white.
 */
package app.util2;

import android.graphics.Color;

public class FlagUtils {
    public static boolean isLightColor(int color) {
        return calcLuminance(color) >= 192;
    }

    /**
     * Needs alpha of at least 38 and each channel at least 204; 0xFFCCCCCC passes.
     */
    public static boolean isNearWhite(int color) {
        boolean match = Color.alpha(color) >= 38 && Color.red(color) >= 204 && Color.green(color) >= 204 && Color.blue(color) >= 204;
        return match;
    }

    /**
     * Weighted channel sum with weights adding to 1, ignoring alpha: white gives 255, gray
     * 0x808080 gives 128, below the 192 cutoff.
     */
    private static int calcLuminance(int color) {
        return (int) (Color.red(color) * 0.299f + Color.green(color) * 0.587f + Color.blue(color) * 0.114f);
    }

    public static boolean isLight(int color) {
        return isLightColor(color);
    }
}
