/*
 * Thin forwarders that keep the names isEmpty and size, while the size call goes to
 * CollectionUtils.sizeOf.
 */
package app.util;

import androidx.annotation.Nullable;

import java.util.Collection;

import app.util2.CollectionUtils;

/**
 * Null-safe collection checks, answered by app.util2.CollectionUtils.
 */
public class CollectionUtil {

    public static <T> boolean isEmpty(@Nullable Collection<T> collection) {
        return CollectionUtils.isEmpty(collection);
    }

    public static <T> int size(@Nullable Collection<T> collection) {
        return CollectionUtils.sizeOf(collection);
    }
}
