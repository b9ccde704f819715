/*
 * Float helpers for rounding, comparison to three decimal places, and min or max over varargs.
 * Rounding goes through BigDecimal, built from the exact binary value of each float.
 */
package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FloatUtils {

  /** 按 scale 位小数四舍五入后比较两个浮点数 */
  public static int compareWithScale(float f1, float f2, int scale) {
    // The float widens to double and keeps its exact binary expansion, so a value printing with a
    // trailing 5 may sit just below it and round down. NaN or infinite input throws
    // NumberFormatException.
    BigDecimal bd1 = new BigDecimal(f1).setScale(scale, RoundingMode.HALF_UP);
    BigDecimal bd2 = new BigDecimal(f2).setScale(scale, RoundingMode.HALF_UP);
    return bd1.compareTo(bd2);
  }

  public static boolean isEqualFloat(float f1, float f2) {
    // Compares after rounding both to three decimals. 1.0001 and 1.0004 both become 1.000 and are
    // equal. 1.0004 and 1.0006 become 1.000 and 1.001 and are not.
    return FloatUtils.compareWithScale(f1, f2, 3) == 0;
  }

  public static float maxOf(float... floats) {
    // With no arguments the start value -Float.MAX_VALUE is returned; a NaN argument makes the
    // result NaN.
    float maxFlt = -Float.MAX_VALUE;
    for (float aFloat : floats) {
      maxFlt = Math.max(maxFlt, aFloat);
    }
    return maxFlt;
  }

  public static float minOf(float... floats) {
    // Likewise returns Float.MAX_VALUE for no arguments.
    float minFlt = Float.MAX_VALUE;
    for (float aFloat : floats) {
      minFlt = Math.min(minFlt, aFloat);
    }
    return minFlt;
  }

  public static float roundFloat(float number, int scale) {
    BigDecimal bigDecimal = new BigDecimal(number);
    BigDecimal roundOff = bigDecimal.setScale(scale, RoundingMode.HALF_UP);
    // The rounded decimal is converted back to the nearest float, so it may not print as exactly
    // scale digits.
    return roundOff.floatValue();
  }

  public static boolean approxEquals(float f1, float f2) {
    return isEqualFloat(f1, f2);
  }
}
