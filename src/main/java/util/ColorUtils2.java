/*
 * Linear ARGB color blending helper; ratio 0 yields color1 and ratio 1 yields color2.
 */
package util;

import android.graphics.Color;

public class ColorUtils2 {

    /**
     * 对两个颜色进行混合
     * @param color1 要混合的第一个颜色
     * @param color2 要混合的第二个颜色
     * @param ratio 混合比例 0-1f
     * @return 返回混合的颜色
     */
    public static int blend(final int color1, final int color2, float ratio) {
        // Ratio is clamped to 0..1, then each channel moves linearly from color1 toward color2.
        // For example, red 0 to 255 at 0.5 gives round(127.5) = 128.
        if (ratio < 0) ratio = 0;
        if (ratio > 1) ratio = 1f;
        final int alpha = Color.alpha(color2) - Color.alpha(color1);
        final int red = Color.red(color2) - Color.red(color1);
        final int green = Color.green(color2) - Color.green(color1);
        final int blue = Color.blue(color2) - Color.blue(color1);
        final int a = Math.round(Color.alpha(color1) + alpha * ratio);
        final int r = Math.round(Color.red(color1) + red * ratio);
        final int g = Math.round(Color.green(color1) + green * ratio);
        final int b = Math.round(Color.blue(color1) + blue * ratio);
        return Color.argb(a, r, g, b);
    }
}
