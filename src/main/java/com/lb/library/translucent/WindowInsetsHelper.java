/*
 * Shared state and logic behind the translucent-bar layouts: flags choosing which inset sides a
 * layout may keep as padding, the bar colors, and the last display cutout seen. dispatchInsets
 * records the cutout and forwards insets to listeners, interceptInsets zeroes disallowed sides of
 * an inset rect using that cutout, and drawBars fills the resulting padding with the colors.
 */
package com.lb.library.translucent;

import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.WindowInsets;

import app.util2.Logger;

import java.util.ArrayList;
import java.util.List;

import insets.InsetsListener;

public class WindowInsetsHelper {
    /**
     * Package-private so the layouts set them directly from attributes and setters.
     */
    boolean allowStatusBarPadding = false;
    boolean allowNavigationBarPadding = true;
    boolean allowNavigationBarPaddingLeft = true;
    boolean allowNavigationBarPaddingRight = true;
    boolean allowNavigationBarPaddingBottom = true;
    boolean allowLandscapeDisplayCutout = false;
    /**
     * A color of 0 means no bar is drawn for that side.
     */
    int navigationBarColor = 0;
    int statusBarColor = 0;
    private final Rect mDisplayCutoutInsets = new Rect();
    final List<InsetsListener> listeners = new ArrayList<>();
    private Paint mPaint;

    public void drawBars(Canvas canvas, int width, int height, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // Only one navigation strip is drawn, tried bottom, then right, then left. Example: width
        // 1080, paddingBottom 0, paddingRight 126 fills x 954 to 1080 over the full height.
        if (navigationBarColor != 0) {
            if (mPaint == null) {
                // The paint is made on first use and reused for both bars.
                mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            }
            mPaint.setColor(navigationBarColor);
            if (paddingBottom > 0) {
                canvas.drawRect(0, height - paddingBottom, width, height, mPaint);
            } else if (paddingRight > 0) {
                canvas.drawRect(width - paddingRight, 0, width, height, mPaint);
            } else if (paddingLeft > 0) {
                canvas.drawRect(0, 0, paddingLeft, height, mPaint);
            }
        }
        if (statusBarColor != 0 && paddingTop > 0) {
            if (mPaint == null) {
                mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            }
            mPaint.setColor(statusBarColor);
            canvas.drawRect(0, 0, width, paddingTop, mPaint);
        }
    }

    void interceptInsets(Rect staticInsets, boolean rtlLayoutDirection) {
        if (!allowStatusBarPadding) {
            staticInsets.top = 0;
        }
        if (!allowNavigationBarPadding || !allowNavigationBarPaddingLeft) {
            // The left and right flags are mirrored in RTL: with the left flag off, an RTL layout
            // loses its right inset.
            if (rtlLayoutDirection) {
                staticInsets.right = 0;
            } else {
                staticInsets.left = 0;
            }
        }
        if (!allowNavigationBarPadding || !allowNavigationBarPaddingRight) {
            if (rtlLayoutDirection) {
                staticInsets.left = 0;
            } else {
                staticInsets.right = 0;
            }
        }
        if (!allowNavigationBarPadding || !allowNavigationBarPaddingBottom) {
            staticInsets.bottom = 0;
        }
        if (!allowLandscapeDisplayCutout) {
            // Below API R the cutout rect stays all zero, so the left test fails and the right
            // test only clears a right inset that is already 0.
            if (Logger.debug) {
                Log.e("WindowInsetsHelper", "interceptInsets mDisplayCutoutInsets:" + mDisplayCutoutInsets + " insets:" + staticInsets);
            }
            // A side whose inset equals the cutout inset is treated as the cutout and cleared;
            // left wins if both match, but a zero left cutout inset never counts as a match.
            if (mDisplayCutoutInsets.left != 0 && mDisplayCutoutInsets.left == staticInsets.left) {
                staticInsets.left = 0;
            } else if (mDisplayCutoutInsets.right == staticInsets.right) {
                staticInsets.right = 0;
            }
        }
    }

    public void dispatchInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Insets displayCutoutInsets = insets.getInsets(WindowInsets.Type.displayCutout());
            mDisplayCutoutInsets.set(displayCutoutInsets.left, displayCutoutInsets.top, displayCutoutInsets.right, displayCutoutInsets.bottom);
        }
        for (InsetsListener listener : listeners) {
            // Each listener gets its own copy of the insets.
            listener.onInsetsChanged(new WindowInsets(insets));
        }
    }
}
