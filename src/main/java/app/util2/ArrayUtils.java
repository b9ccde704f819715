/*
 * Returns array lengths, treating a null int or Object array as having length 0.
 */
package app.util2;

import androidx.annotation.Nullable;

public class ArrayUtils {
    public static int length(@Nullable int[] arr) {
        return arr == null ? 0 : arr.length;
    }

    public static int getLength(@Nullable int[] arr) {
        return length(arr);
    }

    public static int getLength(@Nullable Object[] arr) {
        return arr == null ? 0 : arr.length;
    }
}
