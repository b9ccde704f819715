package gesture;

import android.view.MotionEvent;

/**
 * One-finger drag reported by GestureDetector2; distances are from the previous event to this one.
 */
public interface ScrollListener {
    /**
     * Distances are previous minus current, so moving toward smaller x or y is positive.
     */
    void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
}
