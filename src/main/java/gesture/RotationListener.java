package gesture;

/**
 * Two-finger rotation reported by GestureDetector2; GestureEvent.getAngle() is the angle turned
 * since the previous event.
 */
public interface RotationListener {
    /**
     * Called once per gesture, before any onRotation for that gesture.
     */
    void onRotationBegin(GestureEvent event);

    void onRotation(GestureEvent event);

    void onRotationEnd(GestureEvent event);
}
