package com.prisario.videoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout whose touches can be switched off, so tabs cannot be changed while the editor is busy.
 */
public class InterceptTabLayout extends TabLayout {
    private boolean intercept;

    public InterceptTabLayout(Context context) {
        super(context);
    }

    public InterceptTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While intercept is set, touches are taken from the tab views and handled here.
        return intercept || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumed without calling super, so the TabLayout never sees the gesture and the selected
        // tab cannot change.
        return intercept || super.onTouchEvent(ev);
    }
}
