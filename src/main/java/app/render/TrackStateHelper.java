package app.render;

import app.filter.vignette.IntensityFilter;
import app.filter.vignette.ProgressFilter;
import filter.Filter;

/**
 * Static accessors that treat a Filter as either a IntensityFilter or a ProgressFilter, with a fixed
 * midpoint of 50.
 */
public class TrackStateHelper {

    /**
     * Any track that is not a IntensityFilter is cast to ProgressFilter, so another Filter type throws
     * ClassCastException and null throws NullPointerException.
     */
    public static int getCurrentValue(Filter track) {
        if (track instanceof IntensityFilter) {
            return ((IntensityFilter) track).getNeutralProgress();
        }
        return ((ProgressFilter) track).getNeutralProgress();
    }

    /**
     * Unlike getCurrentValue, other Filter types and null fall through to 0 instead of throwing.
     */
    public static int getAlternateValue(Filter track) {
        if (track instanceof IntensityFilter) {
            return ((IntensityFilter) track).getProgress();
        }
        if (track instanceof ProgressFilter) {
            return ((ProgressFilter) track).getProgress();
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
        if (track instanceof IntensityFilter) {
            return ((IntensityFilter) track).getNeutralProgress() == 50;
        }
        if (track instanceof ProgressFilter) {
            return ((ProgressFilter) track).getNeutralProgress() == 50;
        }
        return false;
    }

    /**
     * Types other than the two known ones, and null, count as enabled.
     */
    public static boolean isEnabled(Filter track) {
        if (track instanceof IntensityFilter) {
            return ((IntensityFilter) track).isNeutral();
        }
        if (track instanceof ProgressFilter) {
            return ((ProgressFilter) track).isNeutral();
        }
        return true;
    }

    /**
     * Same cast rule as getCurrentValue: a track that is not a IntensityFilter must be a ProgressFilter,
     * or this throws.
     */
    public static void setValue(Filter track, int value) {
        if (track instanceof IntensityFilter) {
            ((IntensityFilter) track).setProgress(value);
        } else {
            ((ProgressFilter) track).setProgress(value);
        }
    }
}
