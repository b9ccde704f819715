/*
 * Linear layout that blocks touches while its flag is set. dispatchTouchEvent then returns true
 * and skips super, so children get nothing and the parent sees each event as consumed.
 */
package com.welmerix.common.view.intercept;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class InterceptLinearLayout extends LinearLayout {

    private boolean intercepting;

    public InterceptLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return intercepting || super.dispatchTouchEvent(ev);
    }

    /**
     * Takes effect from the next dispatched event.
     */
    public void setInterceptEvent(boolean interceptEvent) {
        this.intercepting = interceptEvent;
    }
}
