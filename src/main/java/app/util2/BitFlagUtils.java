/*
 * Sets, tests and clears bits in int flag masks.
 */
package app.util2;

public class BitFlagUtils {
    /**
     * ORs every value into current; replacing a zero start yields the same as OR. Example:
     * combineFlags(0, 1, 4) gives 1, then 5.
     */
    public static int combineFlags(int current, int... values) {
        if (values != null) {
            for (int value : values) {
                if (current == 0) {
                    current = value;
                } else {
                    current |= value;
                }
            }
        }
        return current;
    }

    /**
     * True only when all bits of value are set, so a value of 0 always passes; hasFlag(5, 4) is
     * true, hasFlag(5, 6) is false.
     */
    public static boolean hasFlag(int flags, int value) {
        return (flags & value) == value;
    }

    /**
     * Clears each value's bits; removeFlags(7, 1, 4) gives 2.
     */
    public static int removeFlags(int current, int... values) {
        if (values != null) {
            for (int value : values) {

                current &= ~(value);
            }
        }
        return current;
    }

    public static int addFlag(int current, int value) {
        return current | value;
    }

    public static int removeFlag(int current, int value) {
        return current & ~value;
    }
}
