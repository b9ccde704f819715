/*
 * Coordinator layout whose touch handling can be switched off at run time. While the flag set
 * through setInterceptTouchEvent is true, the layout neither intercepts a gesture from its
 * children nor consumes touches itself, so events go on to the touched child and any the child
 * leaves unhandled go back up to the parent. When the flag is false it behaves as a plain
 * CoordinatorLayout.
 */
package com.lb.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class InterceptTouchCoordinatorLayout extends CoordinatorLayout {

    private boolean intercepting = false;

    public InterceptTouchCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (intercepting) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false reports the event as unhandled, so it goes back up to the parent.
        if (intercepting) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    public void setInterceptTouchEvent(boolean isInterceptTouchEvent) {
        this.intercepting = isInterceptTouchEvent;
    }

}
