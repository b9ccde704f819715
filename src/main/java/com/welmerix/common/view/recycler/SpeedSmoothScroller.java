/*
 * Smooth scroller with a settable speed: calculateSpeedPerPixel returns milliseconds per pixel, so
 * a larger factor scrolls slower.
 */
package com.welmerix.common.view.recycler;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class SpeedSmoothScroller extends LinearSmoothScroller {
    private float speedFactor;

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // A factor of zero or less keeps LinearSmoothScroller's own speed; otherwise, for example,
        // 50 at 480 dpi gives about 0.104 ms per pixel.
        if (speedFactor <= 0f) {
            return super.calculateSpeedPerPixel(displayMetrics);
        }
        return speedFactor / displayMetrics.densityDpi;
    }

    protected void setSpeedFactor(float speedFactor) {
        this.speedFactor = speedFactor;
    }

    protected SpeedSmoothScroller(Context context) {
        super(context);
    }
}
