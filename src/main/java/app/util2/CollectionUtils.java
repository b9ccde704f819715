/*
 * Null-tolerant helpers for lists, collections and maps: size and emptiness checks that count null
 * as empty, element-wise list comparison, predicate search and in-place removal through iterators.
 * Several methods are aliases that forward to one implementation, and three single-method
 * interfaces supply the conditions.
 */
package app.util2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollectionUtils {
    public interface Filter<T> {
        boolean accept(T t);
    }

    public interface Mapper<A, B> {
        B map(A a);
    }

    public interface Predicate<T> {
        boolean test(T t);
    }

    /**
     * Two nulls are equal and one null is not; otherwise the lists need the same size and equals
     * at each index in order, so [1, 2] and [2, 1] differ.
     */
    public static <T> boolean listEquals(@Nullable List<T> a, @Nullable List<T> b) {
        if (a == null) {
            return b == null;
        } else if (b == null) {
            return false;
        } else {
            int sizeA = a.size();
            if (sizeA != b.size()) {
                return false;
            }
            for (int i = 0; i < sizeA; i++) {
                if (!a.get(i).equals(b.get(i))) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Position of the first element passing the test in iteration order, or -1 for a null or empty
     * collection or no match; the test x > 1 on [1, 5, 7] gives 1.
     */
    public static <T> int indexOf(@Nullable Collection<T> collection, @NonNull Predicate<T> test) {
        if (sizeOf(collection) == 0) {
            return -1;
        }
        int i = 0;
        for (T obj : collection) {
            if (test.test(obj)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public static <T> boolean isEmpty(@Nullable Collection<T> collection) {
        return sizeOf(collection) == 0;
    }

    /**
     * Valid indexes run from 0 to size - 1; for size 3, both 3 and -1 are out of bounds.
     */
    public static <T> boolean isOutOfBounds(@Nullable Collection<T> collection, int index) {
        return index >= collection.size() || index < 0;
    }

    public static <T> int sizeOf(@Nullable Collection<T> collection) {
        if (collection == null) {
            return 0;
        }
        return collection.size();
    }

    /**
     * Removes through the iterator, so elements can be dropped during traversal; the collection's
     * iterator has to support remove.
     */
    public static <T> void removeIf(@NonNull Collection<T> collection, @NonNull Filter<T> filter) {
        Iterator<T> it = collection.iterator();
        while (it.hasNext()) {
            if (filter.accept(it.next())) {
                it.remove();
            }
        }
    }

    /**
     * Removing through the entry-set iterator deletes the matching mappings from the map itself.
     */
    public static <E, T> void removeEntriesIf(@NonNull Map<E, T> map, @NonNull Filter<Map.Entry<E, T>> filter) {
        Iterator<Map.Entry<E, T>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            if (filter.accept(it.next())) {
                it.remove();
            }
        }
    }

    /**
     * Unlike Collections.singletonList, the result is a mutable ArrayList that can grow.
     */
    public static <T> List<T> singletonList(T item) {
        List<T> array = new ArrayList<>(1);
        array.add(item);
        return array;
    }

    /**
     * Same iterator removal as the Filter version, driven by a Predicate.
     */
    public static <T> void removeIf(@NonNull Collection<T> collection, @NonNull Predicate<T> predicate) {
        Iterator<T> it = collection.iterator();
        while (it.hasNext()) {
            if (predicate.test(it.next())) {
                it.remove();
            }
        }
    }

    public static <E, T> void removeIf(@NonNull Map<E, T> map, @NonNull Filter<Map.Entry<E, T>> filter) {
        removeEntriesIf(map, filter);
    }

    /**
     * Filters the collection in place: the elements the filter accepts are removed.
     */
    public static <T> void filter(@NonNull Collection<T> collection, @NonNull Filter<T> filter) {
        removeIf(collection, filter);
    }

    public static <E, T> void removeEntries(@NonNull Map<E, T> map, @NonNull Filter<Map.Entry<E, T>> filter) {
        removeEntriesIf(map, filter);
    }

    public static <T> boolean isEqual(@Nullable List<T> a, @Nullable List<T> b) {
        return listEquals(a, b);
    }

    public static <T> int size(@Nullable Collection<T> collection) {
        return sizeOf(collection);
    }

    /**
     * Returns a mutable list holding the given items.
     */
    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        // A null array gives an empty list; otherwise items are copied in order, so later changes
        // to the array do not reach the list.
        List<T> list = new ArrayList<>(items == null ? 0 : items.length);
        if (items != null) {
            for (T item : items) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Gives "null" for a null collection, otherwise the collection's own toString.
     */
    public static String listToString(@Nullable Collection<?> collection) {
        return String.valueOf(collection);
    }
}
