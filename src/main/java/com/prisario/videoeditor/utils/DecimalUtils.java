/*
 * Divides numbers through BigDecimal values built from their decimal strings, so the division
 * starts from the printed value, such as exactly 0.1 for 0.1f. The quotient is rounded away from
 * zero to a fixed number of places and returned as a float. divideFloats has no zero check, so a
 * zero divisor makes BigDecimal throw ArithmeticException; the other three return 0.
 */
package com.prisario.videoeditor.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DecimalUtils {

    public static float divideFloats(float f1, float f2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(f1));
        BigDecimal b2 = new BigDecimal(String.valueOf(f2));
        // RoundingMode.UP rounds away from zero: 1/3 gives 0.34 and -1/3 gives -0.34.
        return b1.divide(b2, 2, RoundingMode.UP).floatValue();
    }

    public static float divideLongsOneDecimal(long f1, long f2) {
        if (f2 == 0) {
            return 0f;
        }
        BigDecimal b1 = new BigDecimal(String.valueOf(f1));
        BigDecimal b2 = new BigDecimal(String.valueOf(f2));
        // 10/3 is 3.333… and rounds up to 3.4.
        return b1.divide(b2, 1, RoundingMode.UP).floatValue();
    }

    public static float divideFloatsFiveDecimals(float f1, float f2) {
        if (f2 == 0) {
            return 0f;
        }
        BigDecimal b1 = new BigDecimal(String.valueOf(f1));
        BigDecimal b2 = new BigDecimal(String.valueOf(f2));
        // 1/3 gives 0.33334.
        return b1.divide(b2, 5, RoundingMode.UP).floatValue();
    }

    public static float divideLongsTwoDecimals(long f1, long f2) {
        if (f2 == 0) {
            return 0f;
        }
        BigDecimal b1 = new BigDecimal(String.valueOf(f1));
        BigDecimal b2 = new BigDecimal(String.valueOf(f2));
        // 2/3 is 0.666… and gives 0.67.
        return b1.divide(b2, 2, RoundingMode.UP).floatValue();
    }

}
