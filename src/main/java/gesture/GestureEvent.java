/*
 * Tracks the distance and angle between the first two pointers, and their midpoint, from a second
 * pointer going down until any pointer lifts. Once the change passes a threshold, it asks the
 * listener to begin. After that, each move is reported as a step measured from the last step the
 * listener accepted. Lifting any finger ends the gesture. The listener receives this object itself
 * and reads getScaleFactor, getAngle and the focus from it.
 */
package gesture;

import android.content.Context;
import android.view.MotionEvent;

import app.util.GeometryUtils;

/**
 * Two-finger gesture detector: span (scale), angle (rotation) and focus of the first two pointers.
 * The same object is handed to the listener, which reads the values of the current step.
 */
public class GestureEvent {

    /**
     * Callbacks of a two-finger gesture. onScaleBegin may refuse the gesture by returning false.
     */
    public interface ScaleDetectorListener {
        boolean onScaleBegin(GestureEvent detector);

        boolean onScale(GestureEvent detector);

        void onScaleEnd(GestureEvent detector);
    }

    private final ScaleDetectorListener listener;
    private float spanSlop;
    private float minSpan;
    private boolean quickScaleEnabled;

    /**
     * tracking starts as soon as two pointers are down. inProgress becomes true only after the
     * listener accepts onScaleBegin.
     */
    private boolean inProgress;
    private boolean tracking;
    private float initialSpan;
    private float previousSpan;
    private float currentSpan;
    private float previousAngle;
    private float currentAngle;
    private float focusX;
    private float focusY;

    public GestureEvent(Context context, ScaleDetectorListener listener) {
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        // The thresholds are given in dp and stored in pixels. At density 2 the slop is 16 px and
        // the minimum span is 32 px.
        spanSlop = 8 * density;
        minSpan = 16 * density;
    }

    public void setSpanSlop(float spanSlop) {
        this.spanSlop = spanSlop;
    }

    public void setMinSpan(float minSpan) {
        this.minSpan = minSpan;
    }

    public void setQuickScaleEnabled(boolean quickScaleEnabled) {
        this.quickScaleEnabled = quickScaleEnabled;
    }

    public boolean isQuickScaleEnabled() {
        return quickScaleEnabled;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    /**
     * Span change since the previous step, e.g. 200 px to 220 px gives 1.1.
     */
    public float getScaleFactor() {
        // A previous span of 0, with both pointers at the same spot, gives 1 instead of dividing
        // by zero.
        return previousSpan > 0 ? currentSpan / previousSpan : 1f;
    }

    /**
     * Angle in degrees turned since the previous step, in (-180, 180].
     */
    public float getAngle() {
        // The difference is wrapped across ±180. For example, a previous angle of 170 and a
        // current angle of -170 give -340, which becomes 20.
        float angle = currentAngle - previousAngle;
        if (angle > 180) {
            angle -= 360;
        } else if (angle <= -180) {
            angle += 360;
        }
        return angle;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public float getCurrentSpan() {
        return currentSpan;
    }

    /**
     * Returns true while a two-finger gesture is tracked.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    readPointers(event);
                    // initialSpan stays fixed as the slop baseline until the next pointer goes
                    // down. The previous values are reset so the first step is measured from here.
                    initialSpan = currentSpan;
                    previousSpan = currentSpan;
                    previousAngle = currentAngle;
                    tracking = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking && event.getPointerCount() >= 2) {
                    readPointers(event);
                    if (!inProgress) {
                        // && binds tighter than ||. A turn of more than 5 degrees therefore starts
                        // the gesture even when the span is below minSpan.
                        if (currentSpan >= minSpan && Math.abs(currentSpan - initialSpan) > spanSlop
                                || Math.abs(getAngle()) > 5) {
                            // The previous values are reset whether the listener accepts or
                            // refuses. After a refusal, every later move that passes the test asks
                            // again.
                            inProgress = listener.onScaleBegin(this);
                            previousSpan = currentSpan;
                            previousAngle = currentAngle;
                        }
                    } else {
                        // If onScale returns false, the previous values are kept, so the next
                        // step's factor and angle also include this step's change.
                        if (listener.onScale(this)) {
                            previousSpan = currentSpan;
                            previousAngle = currentAngle;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            // Any pointer going up ends both tracking and the gesture, even if two or more fingers
            // remain down. Tracking resumes only on another pointer down.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    listener.onScaleEnd(this);
                }
                inProgress = false;
                tracking = false;
                break;
            default:
                break;
        }
        // Returns true while tracking or in progress, so the event counts as handled.
        return tracking || inProgress;
    }

    private void readPointers(MotionEvent event) {
        currentSpan = GeometryUtils.twoPointerDistance(event);
        currentAngle = GeometryUtils.twoPointerAngle(event);
        // The focus is the midpoint of the pointers at index 0 and 1, and any further pointers are
        // ignored.
        focusX = (event.getX(0) + event.getX(1)) / 2f;
        focusY = (event.getY(0) + event.getY(1)) / 2f;
    }
}
