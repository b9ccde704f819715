/*
 * Maps integers onto a fixed ring of positions 0 to size-1, and lists or tests runs of positions
 * that wrap past the end.
 */
package app.media.frame;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

import kotlin.ranges.RangesKt;

public final class RingIndex {
    private final int size;

    public RingIndex(int size) {
        this.size = size;
    }

    /**
     * Java's % keeps the sign of the dividend, so negatives are shifted up. For size 5, -3 % 5 is
     * -3, and adding 5 gives 2. A size of 0 throws ArithmeticException.
     */
    public final int wrap(int value) {
        int remainder = value % size;
        Integer nonNegative = remainder;
        if (nonNegative < 0) {
            nonNegative = null;
        }
        return nonNegative != null ? nonNegative : remainder + size;
    }

    public final int getSize() {
        return size;
    }

    /**
     * The end is wrap(start + length), and both ends count. For size 5, start 3 and length 3, the
     * end is 1, so the wrapped branch accepts 3 up to size and 0 up to 1.
     */
    public final boolean contains(int start, int index, int length) {
        int end = wrap(start + length);
        return start < end ? start <= index && index <= end :
                start <= index && index <= this.size || index >= 0 && index <= end;
    }

    /**
     * Lists length positions from start, each wrapped. For size 5, start 3 and length 3, the
     * result is [3, 4, 0]. A length of 0 or less gives an empty list.
     */
    public final List<Integer> indices(int start, int length) {
        Iterable list = RangesKt.until(0, length);
        List<Integer> res = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (IntIterator it = (IntIterator) list.iterator(); it.hasNext(); ) {
            res.add(wrap(start + it.nextInt()));
        }
        return res;
    }
}
