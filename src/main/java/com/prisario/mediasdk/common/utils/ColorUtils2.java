/*
 * Turns a colour string into a four-element channel array through Color.parseColor; every other
 * method is an alias for parseColor.
 */
package com.prisario.mediasdk.common.utils;

import android.graphics.Color;

/**
 * Parses "#RRGGBB" / "#AARRGGBB" colour strings into {r, g, b, a} channel arrays (0-255).
 */
public class ColorUtils2 {

    public static int[] parseColor(String color) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse. The order
        // is r, g, b, a: "#80FF0000" gives {255, 0, 0, 128}.
        int c = Color.parseColor(color);
        return new int[]{Color.red(c), Color.green(c), Color.blue(c), Color.alpha(c)};
    }

    public static int[] parseArgb(String color) {
        return parseColor(color);
    }

    public static int[] parseRgba(String color) {
        return parseColor(color);
    }

    public static int[] parseColorComponents(String color) {
        return parseColor(color);
    }

    public static int[] parseColorArray(String color) {
        return parseColor(color);
    }

    public static int[] toColorArray(String color) {
        return parseColor(color);
    }
}
