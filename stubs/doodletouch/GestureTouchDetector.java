/*
 * Replacement for the Doodle library (cn.hzw.doodle's DoodleTouchDetector, under the name this
 * app's renamed copy uses; JitPack only, not reachable here): hands a finger's down, move and up
 * on to the gesture listener.
 */
package doodletouch;

import android.content.Context;
import android.view.MotionEvent;

import doodleview.DoodleTouchGestureListener;

public class GestureTouchDetector {
    private final DoodleTouchGestureListener listener;

    public GestureTouchDetector(Context context, DoodleTouchGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.onScrollBegin(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                listener.onScroll(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onScrollEnd(event.getX(), event.getY());
                return true;
            default:
                return true;
        }
    }
}
