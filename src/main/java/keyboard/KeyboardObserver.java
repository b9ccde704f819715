/*
 * Tracks soft-keyboard show and hide per activity by hanging one global layout listener on the
 * window's decor view. register builds the listener and stores it in a static map keyed by the
 * activity, and unregister takes it out of that map to detach it. The listener keeps its own shown
 * flag and reports only changes, so several layout passes with the keyboard up still give one
 * callback.
 */
package keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Watches an activity's window for the soft keyboard: when the visible part of the window shrinks
 * by more than a quarter of the screen the keyboard counts as shown, and as hidden when it grows
 * back.
 */
public class KeyboardObserver {
    /**
     * WeakHashMap keys let an activity's entry go once the activity is no longer strongly
     * reachable; there is at most one value per activity.
     */
    private static final Map<Activity, ViewTreeObserver.OnGlobalLayoutListener> LISTENERS = new WeakHashMap<>();

    public interface OnKeyboardChangeListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    public static void register(final Activity activity, final OnKeyboardChangeListener listener) {
        // Removing any earlier listener first keeps a second register from leaving two listeners
        // that would each fire callbacks.
        unregister(activity);
        final View decorView = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect frame = new Rect();
            private boolean shown;
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(frame);
                int screenHeight = decorView.getRootView().getHeight();
                // The part of the root view below the visible frame; e.g. root height 2000 and
                // frame.bottom 1200 give 800, above 2000 / 4 = 500, so the keyboard counts as
                // shown.
                int keyboardHeight = screenHeight - frame.bottom;
                boolean visible = keyboardHeight > screenHeight / 4;
                if (visible && !shown) {
                    shown = true;
                    lastHeight = keyboardHeight;
                    listener.onKeyboardShown(keyboardHeight);
                } else if (!visible && shown) {
                    shown = false;
                    // Reports the height saved at show time, since the current value is already
                    // under the threshold.
                    listener.onKeyboardHidden(lastHeight);
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        LISTENERS.put(activity, layoutListener);
    }

    public static void unregister(Activity activity) {
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = LISTENERS.remove(activity);
        // A missing window means there is no decor view to detach from, so only the map entry is
        // dropped.
        if (layoutListener != null && activity.getWindow() != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
