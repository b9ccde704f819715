package app.util3;

/**
 * Linear interpolation helpers.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /** The value at fraction t between start and end. */
    public static float lerp(float start, float end, float t) {
        // t outside 0..1 extrapolates; lerp(10, 20, 1.5) is 25.
        return start + (end - start) * t;
    }

    /** The fraction at which value lies between start and end (0 at start, 1 at end). */
    public static float inverseLerp(float start, float end, float value) {
        // Equal ends give 0 instead of dividing by zero.
        return start == end ? 0f : (value - start) / (end - start);
    }
}
