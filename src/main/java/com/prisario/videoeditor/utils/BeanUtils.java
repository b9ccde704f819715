/*
 * Copies property values from one object to another by reflection. Each method declared on the
 * source class or its direct superclass whose name contains "get" is paired with a method named
 * "set" plus the same suffix on the target, and the getter's result is passed to it. Null results
 * and empty collections are skipped, so they never overwrite what the target already holds. Names
 * containing "getId" are copied only when one of the two objects is a MediaItem. findMethodByName
 * does the setter lookup.
 */
package com.prisario.videoeditor.utils;

import com.prisario.mediasdk.module.entity.MediaItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class BeanUtils {

    /**
     * Does nothing if either object is null; otherwise copies with no exclusions.
     */
    public static void copyProperties(Object oldObj, Object newObj) throws IllegalAccessException, InvocationTargetException {
        if (oldObj != null && newObj != null) {
            copyPropertiesExcept(oldObj, newObj, null);
        }
    }

    /**
     * Each expArr entry is compared with the getter name minus its first three characters,
     * lowercased: the entry "title" excludes getTitle, while "Title" excludes nothing. A null or
     * empty array excludes nothing.
     */
    public static void copyPropertiesExcept(Object fromObj, Object toObj, String[] expArr) throws IllegalAccessException, InvocationTargetException {
        if (fromObj != null && toObj != null) {
            List exclude = null;
            if (expArr != null && expArr.length > 0) {
                exclude = Arrays.asList(expArr);
            }
            Method[] fromMethods = fromObj.getClass().getDeclaredMethods();
            // Only methods declared one level up are appended; methods declared on further
            // ancestors are not scanned.
            if (fromObj.getClass().getGenericSuperclass() != null) {
                Method[] fs = fromObj.getClass().getSuperclass().getDeclaredMethods();
                int l1 = fromMethods.length;
                int l2 = fs.length;
                fromMethods = Arrays.copyOf(fromMethods, l1 + l2);
                System.arraycopy(fs, 0, fromMethods, l1, l2);
            }
            Method[] toMethods = toObj.getClass().getDeclaredMethods();
            if (toObj.getClass().getGenericSuperclass() != null) {
                Method[] fs = toObj.getClass().getSuperclass().getDeclaredMethods();
                int l1 = toMethods.length;
                int l2 = fs.length;
                toMethods = Arrays.copyOf(toMethods, l1 + l2);
                System.arraycopy(fs, 0, toMethods, l1, l2);
            }
            Method fromMethod = null;
            String fromMethodName = null;
            Method toMethod = null;
            for (int i = 0; i < fromMethods.length; i++) {
                fromMethod = fromMethods[i];
                // The test is containment, not prefix, so any name with "get" anywhere in it
                // passes this filter.
                if (!fromMethod.getName().contains("get")) {
                    continue;
                }
                // For example, getId on a plain bean is skipped unless the source or target class
                // is MediaItem or a subclass of it.
                if (fromMethod.getName().contains("getId")) {
                    if (!MediaItem.class.isAssignableFrom(fromObj.getClass()) && !MediaItem.class.isAssignableFrom(toObj.getClass()))
                        continue;
                }
                fromMethodName = fromMethod.getName();
                if (exclude != null && exclude.contains(fromMethodName.substring(3).toLowerCase())) {
                    continue;
                }
                // getTitle maps to setTitle; the first target method with that exact name is used,
                // whatever its parameter types.
                toMethod = findMethodByName(toMethods, "set" + fromMethodName.substring(3));
                if (toMethod == null) {
                    continue;
                }
                Object value = fromMethod.invoke(fromObj);
                if (value == null) {
                    continue;
                }
                // Empty collections are treated like null, so a target's existing list is kept
                // rather than replaced by an empty one.
                if (value instanceof Collection && ((Collection) value).size() <= 0)
                    continue;
                // An exception from a getter or setter propagates and stops the loop, leaving the
                // properties already copied on the target.
                toMethod.invoke(toObj, value);
            }
        }

    }

    /**
     * Linear scan returning the first exact name match, or null when none matches; among
     * overloads, the first in array order wins.
     */
    public static Method findMethodByName(Method[] methods, String methodName) {
        for (int j = 0; j < methods.length; j++) {
            if (methods[j].getName().equals(methodName)) {
                return methods[j];
            }
        }

        return null;
    }
}
