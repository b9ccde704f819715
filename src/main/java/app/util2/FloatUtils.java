package app.util2;

public class FloatUtils
{
    /**
     * determines if two float is nearly equal
     *
     * @param f1      one float
     * @param f2      the other float
     * @return true if the difference of the two floats is smaller than 0.0001
     */
    public static boolean isNearlyEqual(float f1, float f2)
    {
        // Absolute tolerance: for large magnitudes even neighbouring floats can differ by more
        // than 0.0001.
        return Math.abs(f1 - f2) < 0.0001F;
    }
}
