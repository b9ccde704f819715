/*
 * Feeds each touch event to a two-finger detector and then to the platform GestureDetector, and
 * passes one-finger scrolls, pinch steps and rotation begin, steps and end to whichever listeners
 * are set. Listeners can be set or replaced at any time, because each callback reads its field
 * when the gesture happens. A scroll is passed on only while no two-finger gesture is in progress
 * and exactly one pointer is down.
 */
package gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * One detector for the three gestures of an adjust screen: one-finger scroll, pinch scale and
 * two-finger rotation. Each gesture goes to its listener, when one is set.
 */
public class GestureDetector2 {

    private final GestureDetector scrollDetector;
    private final GestureEvent twoFingerDetector;
    private ScrollListener scrollListener;
    private ScaleListener scaleListener;
    private RotationListener rotationListener;

    public GestureDetector2(Context context) {
        scrollDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Returning true reports the down event as handled, so the view keeps receiving the
            // rest of the gesture.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A two-finger gesture owns the touch; scrolling resumes after it ends.
                if (scrollListener != null && !twoFingerDetector.isInProgress() && e2.getPointerCount() == 1) {
                    scrollListener.onScroll(e1, e2, distanceX, distanceY);
                }
                return true;
            }
        });
        twoFingerDetector = new GestureEvent(context, new GestureEvent.ScaleDetectorListener() {
            @Override
            public boolean onScaleBegin(GestureEvent detector) {
                if (rotationListener != null) {
                    rotationListener.onRotationBegin(detector);
                }
                return true;
            }

            @Override
            public boolean onScale(GestureEvent detector) {
                if (scaleListener != null) {
                    scaleListener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                }
                if (rotationListener != null) {
                    rotationListener.onRotation(detector);
                }
                return true;
            }

            @Override
            public void onScaleEnd(GestureEvent detector) {
                if (rotationListener != null) {
                    rotationListener.onRotationEnd(detector);
                }
            }
        });
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setOnScaleListener(ScaleListener scaleListener) {
        this.scaleListener = scaleListener;
    }

    public void setOnRotationListener(RotationListener rotationListener) {
        this.rotationListener = rotationListener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The two-finger detector runs first so that isInProgress already reflects this event when
        // the scroll callback checks it.
        boolean handled = twoFingerDetector.onTouchEvent(event);
        handled |= scrollDetector.onTouchEvent(event);
        return handled;
    }
}
