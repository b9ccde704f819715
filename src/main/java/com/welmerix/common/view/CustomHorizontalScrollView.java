/*
 * Horizontal scroll view that jumps or animates to one edge of its first child, choosing the edge
 * from the layout direction reported by AppUtils.isRtl.
 */
package com.welmerix.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.HorizontalScrollView;

import app.util.AppUtils;

public class CustomHorizontalScrollView extends HorizontalScrollView {

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 无动画滚动
     */
    public void scrollToEnd() {
        // Needs a first child, because getChildAt(0) is read. scrollTo clamps the child width to
        // the scroll range, so LTR lands at the right edge and RTL at x = 0.
        scrollTo(AppUtils.isRtl() ? 0 : getChildAt(0).getWidth(), 0);
    }


    /**
     * 以默认时长滚动
     */
    public void smoothScrollToEnd() {
        animateScrollToEnd(150);
    }

    /**
     * 动画滚动
     *
     * @param animationDuration 动画时间 如果小于300则直接使用fullScroll
     */
    public void animateScrollToEnd(long animationDuration) {
        // Under LTR both branches end at x = 0, and under RTL both end at the right edge; for
        // example, 150 jumps with fullScroll while 400 animates over 400 ms.
        if (animationDuration < 300) {
            fullScroll(AppUtils.isRtl() ? FOCUS_RIGHT : FOCUS_LEFT);
            return;
        }
        boolean rt = AppUtils.isRtl();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(rt ? 0 : getChildAt(0).getWidth(), rt ? getChildAt(0).getWidth() : 0);
        valueAnimator.setDuration(animationDuration);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame scrolls to the animated x, which scrollTo clamps to the valid range.
                scrollTo((int) animation.getAnimatedValue(), 0);
            }
        });
        valueAnimator.start();
    }

    /**
     * Same animation as animateScrollToEnd, which ends at the start edge (x = 0 under LTR).
     */
    public void smoothScrollToStart(long animationDuration) {
        animateScrollToEnd(animationDuration);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
