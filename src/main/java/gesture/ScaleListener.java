package gesture;

/**
 * Pinch reported by GestureDetector2; scale is the factor since the previous event.
 */
public interface ScaleListener {
    /**
     * A scale of 1 means no change; the focus is the fingers' midpoint.
     */
    void onScale(float scale, float focusX, float focusY);
}
