/*
 * Watches touches over its first RecyclerView child and takes over the gesture once the finger
 * moves mostly sideways, then follows which item is under the finger. onInterceptTouchEvent finds
 * the list lazily, derives thresholds from the grid column width, records the pressed item on down
 * and turns selecting on after enough horizontal travel with little vertical drift. onTouchEvent
 * then updates hoverPosition and, near the top or bottom edge, starts a per-frame runnable that
 * scrolls the list and re-checks the item under the last touch point. Nothing is intercepted until
 * setOnSlidingCheckListener enables sliding, and only GridLayoutManager is accepted.
 */
package com.prisario.videoeditor.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SlidingSelectLayout extends FrameLayout {
    /**
     * Adapter positions; resetSelection sets them all to -1 at the start of each gesture.
     */
    private int pressedPosition, hoverPosition, startPosition, endPosition;
    private RecyclerView recyclerView;
    private boolean scrollingUp;
    private boolean scrollingDown;
    private float lastX;
    private float lastY;
    private float downX, downY;
    /**
     * Both are set to 20% of one column's width by updateSlopThresholds.
     */
    private float verticalSlop, horizontalThreshold;
    private boolean selecting;
    private OverScroller scroller;
    /**
     * Pixels per frame; negative scrolls up. scrollAndSelect caps each step at 24 in either
     * direction.
     */
    private float scrollVelocity;

    private boolean slidingEnabled;
    private RecyclerView.OnScrollListener externalScrollListener;

    /**
     * The OverScroller only acts as a running flag: it is started with an Integer.MAX_VALUE
     * duration, so computeScrollOffset keeps returning true and the loop reposts itself every
     * animation frame until stopAutoScroll aborts it.
     */
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller != null && scroller.computeScrollOffset()) {
                scrollAndSelect((int) scrollVelocity);
                ViewCompat.postOnAnimation(recyclerView, autoScrollRunnable);
            }
        }
    };

    public SlidingSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Runs on every intercepted event. For example, a 1080 px wide screen with spanCount 4 gives
     * itemWidth 270 and threshold 54. Screen width is used, not the width of this view. Any other
     * layout manager throws IllegalStateException.
     */
    private void updateSlopThresholds() {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) {
            return;
        }
        if (lm instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) lm).getSpanCount();
            int width = getResources().getDisplayMetrics().widthPixels;
            int itemWidth = width / spanCount;
            float threshold = itemWidth * 0.2f;
            verticalSlop = threshold;
            horizontalThreshold = threshold;
        } else {
            throw new IllegalStateException("only support GridLayoutManager");
        }
    }

    /**
     * Takes the first RecyclerView child and caches it, so the scroll listener is attached only
     * once. With no such child the field stays null and hasAdapter keeps interception off.
     */
    private void findRecyclerView() {
        if (recyclerView != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                recyclerView = (RecyclerView) child;
                attachScrollListener();
                break;
            }
        }
    }

    private void onSelectionFinished() {

    }

    /**
     * Relays scroll state changes and scroll offsets to externalScrollListener whenever one is
     * set.
     */
    private void attachScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (externalScrollListener != null) {
                    externalScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (externalScrollListener != null) {
                    externalScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });

    }

    private boolean hasAdapter() {
        return recyclerView != null && recyclerView.getAdapter() != null;
    }

    private void onPositionChanged() {

    }

    /**
     * The edge zones are twice verticalSlop tall. With slop 54 and height 1000, the zones are y <
     * 108 and y > 892. For y = 40 the speed is -(108 - 40) / 3, about -22.7. For y = 990 it is
     * about 32.7, which scrollAndSelect clamps to 24. The speed is refreshed on each move, but the
     * auto scroll starts only once per direction flag.
     */
    private void handleEdgeScroll(MotionEvent event) {
        int height = recyclerView.getHeight();
        float topEdge = verticalSlop * 2;
        float bottomEdge = height - verticalSlop * 2;

        int y = (int) event.getY();
        // 向上滚动
        if (y < topEdge) {
            lastX = event.getX();
            lastY = event.getY();
            float speed = -(topEdge - y) / 3.0f;
            scrollVelocity = speed;
            if (!scrollingUp) {
                scrollingUp = true;
                startAutoScroll();
            }
        } else if (y > bottomEdge) {
            lastX = event.getX();
            lastY = event.getY();
            float speed = (y - bottomEdge) / 3.0f;
            scrollVelocity = speed;
            if (!scrollingDown) {
                scrollingDown = true;
                startAutoScroll();
            }
        } else {
            // Back in the middle: clear the stored touch point so the runnable stops reselecting,
            // and halt scrolling.
            scrollingDown = false;
            scrollingUp = false;
            lastX = Float.MIN_VALUE;
            lastY = Float.MIN_VALUE;
            stopAutoScroll();
        }
    }

    /**
     * Called on ACTION_DOWN so each gesture starts with no positions and no running auto scroll.
     */
    private void resetSelection() {
        pressedPosition = hoverPosition = startPosition = endPosition = -1;
        scrollingUp = scrollingDown = false;
        lastX = lastY = Float.MIN_VALUE;
        stopAutoScroll();
    }


    /**
     * Clearing selecting makes onInterceptTouchEvent return false again until a new sideways drag
     * is detected.
     */
    private void resetDragState() {
        lastX = Float.MIN_VALUE;
        lastY = Float.MIN_VALUE;
        selecting = scrollingUp = scrollingDown = false;
    }

    /**
     * The OverScroller is created lazily with a linear interpolator. A restart happens only when
     * the previous run has finished, so repeated edge moves do not stack runnables.
     * removeCallbacks before posting keeps at most one pending runnable.
     */
    private void startAutoScroll() {
        if (recyclerView == null) {
            return;
        }
        if (scroller == null) {
            scroller = new OverScroller(recyclerView.getContext(), new LinearInterpolator());
        }
        if (scroller.isFinished()) {
            recyclerView.removeCallbacks(autoScrollRunnable);
            scroller.startScroll(0, scroller.getCurrY(), 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
            ViewCompat.postOnAnimation(recyclerView, autoScrollRunnable);
        }
    }

    private void scrollAndSelect(int scrollY) {
        // For example, -22 passes through unchanged, while 32 becomes 24.
        int step = scrollY > 0 ? Math.min(scrollY, 24) : Math.max(scrollY, -24);
        recyclerView.scrollBy(0, step);

        // Float.MIN_VALUE 表示没有记录触摸点
        if (lastX != Float.MIN_VALUE && lastY != Float.MIN_VALUE) {
            selectItemAt(recyclerView, lastX, lastY);
        }
    }

    /**
     * Does nothing when no scroll is running, so it can be called freely from resets.
     */
    private void stopAutoScroll() {
        if (scroller != null && !scroller.isFinished()) {
            recyclerView.removeCallbacks(autoScrollRunnable);
            scroller.abortAnimation();
        }
    }

    /**
     * hoverPosition changes, and onPositionChanged runs, only when a valid adapter position
     * differs from the current one. A finger resting on one item therefore triggers it once.
     */
    private void selectItemAt(RecyclerView recyclerView, float x, float y) {
        View clickView = recyclerView.findChildViewUnder(x, y);
        if (clickView != null) {
            int clickIndex = recyclerView.getChildAdapterPosition(clickView);
            if (clickIndex != RecyclerView.NO_POSITION && hoverPosition != clickIndex) {
                hoverPosition = clickIndex;
                onPositionChanged();
            }
        }
    }

    private void selectAtEvent(RecyclerView recyclerView, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        selectItemAt(recyclerView, x, y);
    }

    /**
     * Returning true steals the rest of the gesture from the RecyclerView. With threshold 54, a
     * move of dx 60 and dy 10 starts selecting. A move of dx 60 and dy 60 does not, so vertical
     * drags still scroll the list.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!slidingEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        findRecyclerView();
        updateSlopThresholds();
        if (!hasAdapter()) {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                resetSelection();
                View clickView = recyclerView.findChildViewUnder(event.getX(), event.getY());
                if (clickView != null) {
                    int clickIndex = recyclerView.getChildAdapterPosition(clickView);
                    if (clickIndex != RecyclerView.NO_POSITION && pressedPosition != clickIndex) {
                        pressedPosition = clickIndex;
                    }
                }
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                if (dy < verticalSlop && dx > horizontalThreshold) {
                    selecting = true;
                }
                break;
        }
        return selecting;
    }

    /**
     * While auto scrolling, the runnable does the reselection, so the direct hit-test here is
     * skipped to avoid racing it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!scrollingUp && !scrollingDown) {
                    selectAtEvent(recyclerView, event);
                }
                handleEdgeScroll(event);
                break;

            case MotionEvent.ACTION_CANCEL:
                onSelectionFinished();
                resetDragState();
                stopAutoScroll();
                break;

            // Returns false after clearing state so the gesture ends here.
            case MotionEvent.ACTION_UP:
                onSelectionFinished();
                resetDragState();
                stopAutoScroll();
                performClick();
                return false;
        }
        return selecting;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface OnSlidingCheckListener {

    }

    /**
     * Calling this is what turns on slide handling in onInterceptTouchEvent.
     */
    public void setOnSlidingCheckListener(OnSlidingCheckListener listener) {
        slidingEnabled = true;
    }
}
