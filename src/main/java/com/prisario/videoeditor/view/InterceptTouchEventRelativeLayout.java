/*
 * When the intercept flag is set, this RelativeLayout claims every gesture before its children see
 * it; otherwise it behaves normally.
 */
package com.prisario.videoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that can take every touch for itself instead of passing it to its children.
 */
public class InterceptTouchEventRelativeLayout extends RelativeLayout {
    private boolean intercept;

    public InterceptTouchEventRelativeLayout(Context context) {
        super(context);
    }

    public InterceptTouchEventRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true from ACTION_DOWN routes the whole gesture to this view's own
        // onTouchEvent. If the flag turns on mid-gesture, children receive ACTION_CANCEL.
        return intercept || super.onInterceptTouchEvent(ev);
    }
}
