/*
 * Null-tolerant emptiness checks: each typed isEmpty treats null as empty, and the remaining names
 * are aliases that route to those overloads or to plain null checks.
 */
package com.prisario.mediasdk.common.utils;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Map;

/**
 * Null and emptiness checks for collections, arrays, strings and bitmaps.
 */
public class ArrayUtils {

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isEmpty(int[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isEmpty(float[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isEmpty(long[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmptyList(Collection<?> c) {
        return isEmpty(c);
    }

    public static boolean isNullOrEmpty(Collection<?> c) {
        return isEmpty(c);
    }

    /**
     * o has static type Object here, so this calls isEmpty(Object), not a typed overload.
     */
    public static boolean isNullOrEmpty(Object o) {
        return isEmpty(o);
    }

    public static boolean isEmptyString(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isEmptyText(CharSequence s) {
        return isEmpty(s);
    }

    /**
     * Trims via toString, so "  " is blank though isEmpty gives false for it.
     */
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }

    /**
     * A recycled bitmap counts as invalid, as does null.
     */
    public static boolean isInvalidBitmap(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    public static boolean isBitmapInvalid(Bitmap bitmap) {
        return isInvalidBitmap(bitmap);
    }

    /**
     * Only Collection and CharSequence are checked for content; a Map or array passed as Object
     * counts as empty only when null, so an empty HashMap gives false.
     */
    public static boolean isEmpty(Object o) {
        if (o instanceof Collection) return isEmpty((Collection<?>) o);
        if (o instanceof CharSequence) return isEmpty((CharSequence) o);
        return o == null;
    }
}
