/*
 * Adapts a refresh layout's content for pulling. It finds the view that actually scrolls, answers
 * canRefresh and canLoadMore, translates the content and any header or footer by the pull offset,
 * and lets the target keep scrolling or flinging after release. setUpComponent runs first: it
 * hooks scroll listeners and, when a header or footer is given, wraps the content in a FrameLayout
 * holding them. Each touch down then refines the target and passes the event to the
 * ScrollEventHandler.
 */
package app.scroll;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ScrollingView;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;

import app.refresh.NestedScrollController;
import app.refresh.NestedScrollDelegate;
import app.refresh.RefreshLayoutHandle;
import app.refresh.util.ScrollAttacher;
import app.refresh.util.ScrollStateListener;
import app.refresh.util.ScrollUtils;

public class NestedScrollHandler implements NestedScrollDelegate {

    /**
     * Bounds stored by setOffsetBounds; until it is called both hold values near
     * Integer.MAX_VALUE.
     */
    protected int minOffset = Integer.MAX_VALUE;
    protected int maxOffset = Integer.MAX_VALUE - 1;
    /**
     * The view measured and laid out for the refresh layout. setUpComponent replaces it with the
     * wrapping FrameLayout when a header or footer is given.
     */
    protected View contentView;
    /**
     * Target for fling and release scrolling. It is null until setUpComponent, and equal to
     * contentView when the content itself scrolls.
     */
    protected View scrollableView;
    protected View headerView;
    protected View footerView;
    /**
     * Keeps the constructor's view, so moveContent translates the real content rather than the
     * wrapper.
     */
    protected View originalView;
    /**
     * Written by the scroll state listener hooked in attachScrollTarget; both start true.
     */
    protected boolean canPullDown = true;
    protected boolean canPullUp = true;

    protected ScrollEventHandler handler = new ScrollEventHandler();

    protected MotionEvent lastEvent;

    public NestedScrollHandler(View view) {
        this.originalView = view;
        this.contentView = view;
    }

    /**
     * ViewPager counts as scrollable here, yet hitTestScrollable still descends into one to look
     * for a scrollable child.
     */
    public static boolean isScrollableView(View view) {
        return view instanceof AbsListView
                || view instanceof ScrollView
                || view instanceof ScrollingView
                || view instanceof NestedScrollingChild
                || view instanceof NestedScrollingParent
                || view instanceof WebView
                || view instanceof ViewPager;
    }

    /**
     * Returns the natural height. Width comes from an unspecified parent spec. Height is exact
     * only for a positive fixed height and unspecified otherwise. A view without params is
     * measured as MATCH_PARENT by WRAP_CONTENT.
     */
    protected static int measureHeight(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int heightSpec;
        if (lp.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }

    protected static void scrollListBy(@NonNull AbsListView listView, int dy) {
        listView.scrollListBy(dy);
    }

    @Override
    public void setScrollController(NestedScrollController scrollController) {
        // A ScrollEventHandler replaces the current handler outright; any other controller is
        // handed to the existing handler.
        if (scrollController instanceof ScrollEventHandler) {
            handler = (ScrollEventHandler) scrollController;
        } else {
            handler.setController(scrollController);
        }
    }

    @Override
    public void onActionDown(MotionEvent e) {
        lastEvent = MotionEvent.obtain(e);
        // Offsetting by the content's left and top puts the copy in contentView's own coordinates,
        // the frame hitTestScrollable starts from.
        lastEvent.offsetLocation(-contentView.getLeft(), -contentView.getTop());
        // A content that is itself the target stays so. Otherwise the child under the finger
        // becomes the target, and the previous one is kept when nothing scrollable is hit.
        if (scrollableView != contentView) {
            scrollableView = hitTestScrollable(contentView, lastEvent, scrollableView);
        }
        // The handler gets the event only when an inner child, not the content, is the target.
        if (scrollableView == contentView) {
            handler.setActionEvent(null);
        } else {
            handler.setActionEvent(lastEvent);
        }
    }

    @Override
    public void onActionUp() {
        lastEvent = null;
    }

    @NonNull
    @Override
    public View getView() {
        return contentView;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return contentView.getLayoutParams();
    }

    @Override
    public int getMeasuredHeight() {
        return contentView.getMeasuredHeight();
    }

    @Override
    public int getMeasuredWidth() {
        return contentView.getMeasuredWidth();
    }

    @Override
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        contentView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void layout(int left, int top, int right, int bottom) {
        contentView.layout(left, top, right, bottom);
    }

    @Override
    public View getScrollableView() {
        return scrollableView;
    }

    @Override
    public boolean canRefresh() {
        return canPullDown && handler.canRefresh(contentView);
    }

    @Override
    public boolean canLoadMore() {
        return canPullUp && handler.canLoadMore(contentView);
    }

    @Override
    public void setOffsetBounds(int top, int bottom) {
        this.minOffset = top;
        this.maxOffset = bottom;
    }

    @Override
    public void moveContent(int offset) {
        // The header follows only downward offsets and the footer only upward ones. Offset 40
        // moves content and header down 40 while the footer stays; offset -40 moves content and
        // footer up 40.
        originalView.setTranslationY(offset);
        if (headerView != null) {
            headerView.setTranslationY(Math.max(0, offset));
        }
        if (footerView != null) {
            footerView.setTranslationY(Math.min(0, offset));
        }
    }

    @Override
    public void setPullEnabled(boolean canPull) {
        handler.setPullEnabled(canPull);
    }

    @Override
    public void fling(int velocity) {
        // Each view type uses its own fling call; types not listed are not flung.
        if (scrollableView instanceof ScrollView) {
            ((ScrollView) scrollableView).fling(velocity);
        } else if (scrollableView instanceof AbsListView) {
            ((AbsListView) scrollableView).fling(velocity);
        } else if (scrollableView instanceof WebView) {
            ((WebView) scrollableView).flingScroll(0, velocity);
        } else if (scrollableView instanceof RecyclerView) {
            ((RecyclerView) scrollableView).fling(0, velocity);
        } else if (scrollableView instanceof NestedScrollView) {
            ((NestedScrollView) scrollableView).fling(velocity);
        }
    }

    @Override
    public ValueAnimator.AnimatorUpdateListener createScrollListener(final int velocity) {
        // A listener is only returned when velocity is non-zero and the view can still scroll the
        // way the offset is released; negative velocity means the content is pulled up.
        if (scrollableView != null && velocity != 0
                && (velocity < 0 && ScrollUtils.canScrollDown(scrollableView)
                || velocity > 0 && ScrollUtils.canScrollUp(scrollableView))) {
            return new ValueAnimator.AnimatorUpdateListener() {
                // Animated values are treated as positions, and each update scrolls by the change
                // since the last one. Starting from velocity 300, a value of 280 scrolls by -20.
                int previous = velocity;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int velocity = (int) animation.getAnimatedValue();
                    try {
                        int dy = velocity - previous;
                        if (scrollableView instanceof AbsListView) {
                            scrollListBy((AbsListView) scrollableView, dy);
                        } else {
                            scrollableView.scrollBy(0, dy);
                        }
                    } catch (Throwable e) {
                    }
                    previous = velocity;
                }
            };
        }
        return null;
    }

    @Override
    public void setUpComponent(RefreshLayoutHandle kernel, View headerView, View footerView) {
        // Targets are found and hooked before any wrapping, so listeners attach inside the
        // original content.
        attachScrollTarget(contentView, kernel);

        if (headerView != null || footerView != null) {
            this.headerView = headerView;
            this.footerView = footerView;
            // The wrapper takes the content's place and layout params in the refresh layout. The
            // content fills it, and header and footer are added after it, so they are drawn above
            // it.
            FrameLayout contentLayout = new FrameLayout(contentView.getContext());
            kernel.getRefreshLayout().getLayout().removeView(contentView);
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            contentLayout.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            kernel.getRefreshLayout().getLayout().addView(contentLayout, lp);
            contentView = contentLayout;
            if (headerView != null) {
                headerView.setClickable(true);
                ViewGroup.LayoutParams hlp = headerView.getLayoutParams();
                ViewGroup hvp = (ViewGroup) headerView.getParent();
                // The header moves into the wrapper, and a Space with its measured height takes
                // its old index, so the old parent keeps a gap of the header's height.
                int hIndex = hvp.indexOfChild(headerView);
                hvp.removeView(headerView);
                hlp.height = measureHeight(headerView);
                hvp.addView(new Space(contentView.getContext()), hIndex, hlp);
                contentLayout.addView(headerView);
            }
            if (footerView != null) {
                footerView.setClickable(true);
                ViewGroup.LayoutParams flp = footerView.getLayoutParams();
                ViewGroup fvp = (ViewGroup) footerView.getParent();
                int fIndex = fvp.indexOfChild(footerView);
                fvp.removeView(footerView);
                // These params copy the footer's original size before the measured height is
                // written, so only the Space gets the measured height. Bottom gravity pins the
                // footer to the wrapper's bottom.
                FrameLayout.LayoutParams flayoutp = new FrameLayout.LayoutParams(flp);
                flp.height = measureHeight(footerView);
                fvp.addView(new Space(contentView.getContext()), fIndex, flp);
                flayoutp.gravity = Gravity.BOTTOM;
                contentLayout.addView(footerView, flayoutp);
            }
        }
    }

    /**
     * Walks inward from targetView. Each round takes the first scrollable view found
     * breadth-first, hooks the listener to it, and searches inside it next. It stops at a target
     * that is not a NestedScrollingParent or is also a NestedScrollingChild, or when nothing
     * deeper scrolls. A NestedScrollingParent holding a RecyclerView hooks both and ends on the
     * RecyclerView.
     */
    protected void attachScrollTarget(View targetView, RefreshLayoutHandle kernel) {
        ScrollStateListener stateListener = null;
        scrollableView = null;
        boolean inEditMode = contentView.isInEditMode();
        while (true) {
            if (scrollableView != null
                    && (!(scrollableView instanceof NestedScrollingParent)
                    || (scrollableView instanceof NestedScrollingChild))) {
                return;
            }
            View scrollTarget = findFirstScrollable(targetView, scrollableView == null);
            if (scrollTarget == scrollableView) {
                return;
            }
            // In the layout editor nothing is hooked, though the target is still chosen.
            if (!inEditMode) {
                if (stateListener == null) {
                    // One listener serves every hooked target, so whichever reports last sets both
                    // flags.
                    stateListener = new ScrollStateListener() {
                        @Override
                        public void onPullStateChanged(boolean pullDown, boolean pullUp) {
                            canPullDown = pullDown;
                            canPullUp = pullUp;
                        }
                    };
                }
                ScrollAttacher.attach(scrollTarget, kernel, stateListener);
            }
            targetView = scrollTarget;
            scrollableView = targetView;
        }
    }

    /**
     * Finds the innermost scrollable child under the touch point, or returns the given fallback.
     */
    protected View hitTestScrollable(View view, MotionEvent ev, View scrollable) {
        if (view instanceof ViewGroup && ev != null) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            PointF hitPoint = new PointF();
            // Children are tried from last to first, so the topmost drawn child under the point
            // wins.
            for (int i = count; i > 0; i--) {
                View child = group.getChildAt(i - 1);
                if (ScrollUtils.isTransformedTouchPointInView(group, child, ev.getX(), ev.getY(), hitPoint)) {
                    // A ViewPager or non-scrollable child is searched with the event shifted by
                    // hitPoint into its frame. The first child hit ends the search at this level,
                    // even when that descent finds nothing.
                    if (child instanceof ViewPager || !isScrollableView(child)) {
                        MotionEvent nextEvent = MotionEvent.obtain(ev);
                        nextEvent.offsetLocation(hitPoint.x, hitPoint.y);
                        return hitTestScrollable(child, nextEvent, scrollable);
                    }
                    return child;
                }
            }
        }
        return scrollable;
    }

    /**
     * Searches breadth-first, so a shallower scrollable beats a deeper one, and includeSelf false
     * skips the root. When nothing matches, the root itself is returned, which attachScrollTarget
     * compares against to stop.
     */
    protected View findFirstScrollable(View view, boolean includeSelf) {
        LinkedBlockingQueue<View> queue = new LinkedBlockingQueue<>(Collections.singletonList(view));
        View current = null;
        while (!queue.isEmpty() && current == null) {
            View child = queue.poll();
            if (child != null) {
                if ((includeSelf || child != view) && isScrollableView(child)) {
                    current = child;
                } else if (child instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) child;
                    for (int i = 0; i < group.getChildCount(); i++) {
                        queue.add(group.getChildAt(i));
                    }
                }
            }
        }
        return current != null ? current : view;
    }
}
