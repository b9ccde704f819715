package com.prisario.videoeditor.utils;

/**
 * Arithmetic that does not throw on a zero divisor.
 */
public class MathUtils {

    /** a / b, or 0 when b is 0. */
    public static long divide(long a, long b) {
        // Truncates toward zero: divide(7, 2) is 3, divide(-7, 2) is -3.
        return b == 0 ? 0L : a / b;
    }
}
