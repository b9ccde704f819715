package app.render;

import adjust.ColorFilter2;
import adjust.TextFilter;
import filter.Filter;

/**
 * Static accessors that treat a Filter as either a TextFilter or a ColorFilter2, with a fixed
 * midpoint of 50.
 */
public class TrackStateHelper {

    /**
     * Any track that is not a TextFilter is cast to ColorFilter2, so another Filter type throws
     * ClassCastException and null throws NullPointerException.
     */
    public static int getCurrentValue(Filter track) {
        if (track instanceof TextFilter) {
            return ((TextFilter) track).getValue();
        }
        return ((ColorFilter2) track).getValue();
    }

    /**
     * Unlike getCurrentValue, other Filter types and null fall through to 0 instead of throwing.
     */
    public static int getAlternateValue(Filter track) {
        if (track instanceof TextFilter) {
            return ((TextFilter) track).getAlternateValue();
        }
        if (track instanceof ColorFilter2) {
            return ((ColorFilter2) track).getAlternateValue();
        }
        return 0;
    }

    /**
     * Plain concatenation, so 75 gives "25" signed and "75" unsigned, and 20 signed gives "-30".
     */
    public static String formatValue(int value, boolean useSigned) {
        // Signed values are shown relative to the midpoint 50.
        if (useSigned) {
            return value - 50 + "";
        }
        return value + "";
    }

    /**
     * The default is the midpoint 50, the same one formatValue subtracts; other types and null
     * count as not default.
     */
    public static boolean isDefaultValue(Filter track) {
        if (track instanceof TextFilter) {
            return ((TextFilter) track).getValue() == 50;
        }
        if (track instanceof ColorFilter2) {
            return ((ColorFilter2) track).getValue() == 50;
        }
        return false;
    }

    /**
     * Types other than the two known ones, and null, count as enabled.
     */
    public static boolean isEnabled(Filter track) {
        if (track instanceof TextFilter) {
            return ((TextFilter) track).isEnabled();
        }
        if (track instanceof ColorFilter2) {
            return ((ColorFilter2) track).isEnabled();
        }
        return true;
    }

    /**
     * Same cast rule as getCurrentValue: a track that is not a TextFilter must be a ColorFilter2,
     * or this throws.
     */
    public static void setValue(Filter track, int value) {
        if (track instanceof TextFilter) {
            ((TextFilter) track).setValue(value);
        } else {
            ((ColorFilter2) track).setValue(value);
        }
    }
}
