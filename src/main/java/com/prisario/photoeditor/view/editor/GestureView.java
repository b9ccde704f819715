/*
 * Subclasses implement onTranslate, onScale and onRotate, and read the step fields inside them.
 * One finger produces drag steps. Two fingers produce a scale ratio and an angle change, both
 * measured between pointers 0 and 1 around their midpoint. The baselines lastX/lastY, lastDistance
 * and lastAngle are renewed after every step, so each step is relative to the previous event, not
 * to the gesture's start. The base class never adds steps into offset, totalScale or rotation.
 */
package com.prisario.photoeditor.view.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A view that turns touches into drag, pinch and twist steps. Before each step it puts the step
 * into deltaX/deltaY, scaleFactor or rotateDelta and calls onTranslate, onScale or onRotate; the
 * subclass may change the step (to snap) and keeps offset, totalScale and rotation itself. Guides
 * show while a finger is down.
 */
public abstract class GestureView extends View {
    /**
     * The accumulated transform, which the subclass updates and reset() clears.
     */
    protected float[] offset = new float[2];
    protected float totalScale = 1;
    protected float rotation;

    /**
     * Per-step values, meaningful only during the matching callback.
     */
    protected float deltaX;
    protected float deltaY;
    protected float scaleFactor = 1;
    protected float rotateDelta;

    protected boolean showGuides;

    private float lastX;
    private float lastY;
    private float lastDistance;
    private float lastAngle;
    /**
     * 0 means no finger, 1 a drag and 2 a pinch or twist. A third finger does not change it.
     */
    private int activePointers;

    public GestureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract void onTranslate();

    protected abstract void onScale(float centerX, float centerY);

    protected abstract void onRotate(float centerX, float centerY);

    /**
     * Drops the gesture transform.
     */
    protected void reset() {
        offset[0] = 0;
        offset[1] = 0;
        totalScale = 1;
        rotation = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                showGuides = true;
                activePointers = 1;
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Baselines are taken only when the second finger lands. A third finger keeps the
                // existing pair.
                if (event.getPointerCount() == 2) {
                    activePointers = 2;
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (activePointers >= 2 && event.getPointerCount() >= 2) {
                    float centerX = (event.getX(0) + event.getX(1)) / 2;
                    float centerY = (event.getY(0) + event.getY(1)) / 2;
                    float distance = distance(event);
                    // A zero distance would divide by zero or give a scale of 0, so that step is
                    // skipped.
                    if (lastDistance > 0 && distance > 0) {
                        // Example: fingers 100 px apart moving to 150 px give a scaleFactor of
                        // 1.5.
                        scaleFactor = distance / lastDistance;
                        onScale(centerX, centerY);
                    }
                    lastDistance = distance;
                    float angle = angle(event);
                    // Example: an angle going from 170 to -170 gives -340, which the wrap below
                    // turns into +20.
                    rotateDelta = angle - lastAngle;
                    // Crossing the -180/180 line is a small turn, not a full one.
                    if (rotateDelta > 180) {
                        rotateDelta -= 360;
                    } else if (rotateDelta < -180) {
                        rotateDelta += 360;
                    }
                    onRotate(centerX, centerY);
                    lastAngle = angle;
                } else if (activePointers == 1) {
                    deltaX = event.getX() - lastX;
                    deltaY = event.getY() - lastY;
                    onTranslate();
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen goes on dragging from where it is.
                if (event.getPointerCount() == 2) {
                    // The lifted pointer is at index 0 or 1, and this picks the other one.
                    // Resetting lastX/lastY avoids a jump to the lifted finger's position.
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    activePointers = 1;
                    lastX = event.getX(remaining);
                    lastY = event.getY(remaining);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the gesture. The next ACTION_DOWN starts a new drag from scratch.
                showGuides = false;
                activePointers = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static float angle(MotionEvent event) {
        // The direction from pointer 0 to pointer 1 in degrees, within -180..180. Because y points
        // down, a rising angle is a clockwise turn on screen.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
