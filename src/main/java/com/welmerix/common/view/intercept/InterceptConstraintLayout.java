/*
 * Constraint layout that can swallow all touches on demand. While the flag set through
 * setInterceptEvent is true, dispatchTouchEvent returns true without calling super, so neither
 * this layout nor any child sees the event, yet the parent treats it as consumed.
 */
package com.welmerix.common.view.intercept;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class InterceptConstraintLayout extends ConstraintLayout {

    private boolean intercepting;

    public InterceptConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
