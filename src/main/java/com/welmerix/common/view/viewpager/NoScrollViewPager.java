/*
 * A ViewPager whose swipe handling can be switched off and whose one-argument setCurrentItem uses
 * a stored animate flag; both flags start true.
 */
package com.welmerix.common.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    private boolean scrollable, animation;
    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollable = true;
        animation = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When not scrollable, the pager neither intercepts nor consumes touches, so swipes never
        // move pages, while setCurrentItem still does.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    public void setAnimation(boolean animation) {
        this.animation = animation;
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this overload applies the stored flag; calls to setCurrentItem(int, boolean) keep
        // the caller's choice.
        super.setCurrentItem(item, animation);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
