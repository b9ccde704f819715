/*
 * Frame layout with the same switch. A true flag makes dispatchTouchEvent report each event as
 * handled while skipping super, so no child receives touches and the events stop here instead of
 * reaching views behind it.
 */
package com.welmerix.common.view.intercept;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InterceptFrameLayout extends FrameLayout {

    private boolean intercepting;

    public InterceptFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return intercepting || super.dispatchTouchEvent(ev);
    }

    public void setInterceptEvent(boolean interceptEvent) {
        this.intercepting = interceptEvent;
    }
}
