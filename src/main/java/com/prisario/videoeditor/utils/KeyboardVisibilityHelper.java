package com.prisario.videoeditor.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * convenience class
 * API: KeyboardVisibilityHelper.registerLayoutListener(KeyboardVisibilityListener, Activity);
 */
public class KeyboardVisibilityHelper {

    private Context context;

    /**
     * constructor and activity context
     */
    public KeyboardVisibilityHelper(Context context) {
        this.context = context;
    }


    /**
     * adds global layout listener to root view allowing to detect
     * whether keyboard is shown
     * @param listener  notified when keyboard visibility changes
     * @param activity  activity whose content view is observed
     */
    public void registerLayoutListener(
            final KeyboardVisibilityListener listener,
            Activity activity) {

        // there is usually only one child added to content
        final View view = ((ViewGroup)activity
                .findViewById(android.R.id.content)).getChildAt(0);

        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    private final int thresholdDp = 100;

                    // Gap between root height and visible frame must reach 148 dp to count as a
                    // keyboard, which rules out system bars of ordinary height.
                    private final int minKeyboardHeightDp = 48 + thresholdDp;

                    private final Rect visibleFrame = new Rect();

                    private boolean keyboardShown;

                    @Override
                    public void onGlobalLayout() {
                        // Recomputed on every layout so density changes are respected.
                        int minKeyboardHeightPx = (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                minKeyboardHeightDp,
                                view.getResources().getDisplayMetrics());

                        view.getWindowVisibleDisplayFrame(visibleFrame);

                        // Root view height minus visible frame height is the part hidden by the
                        // keyboard or by bars.
                        int availableHeight = view.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top);
                        boolean isVisible = availableHeight >= minKeyboardHeightPx;

                        // only notify when the visibility actually changes
                        if (isVisible == keyboardShown) {
                            return;
                        }

                        keyboardShown = isVisible;
                        listener.onVisibilityChanged(isVisible);
                    }

                });
    }

    /**
     * listener
     */
    public interface KeyboardVisibilityListener {

        void onVisibilityChanged(boolean visible);

    }
}
