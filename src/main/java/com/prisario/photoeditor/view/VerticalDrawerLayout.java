/*
 * A bottom drawer over a full-size content view. The drawer sits half shown when collapsed and
 * fully shown when expanded. ViewDragHelper captures finger drags on the drawer, clamps them
 * between the two positions and settles to one on release. A tap outside a fully expanded drawer
 * starts a Scroller that animates it back to collapsed. Both paths write currentOffset, which
 * onLayout alone turns into the drawer's position, so each change is followed by requestLayout.
 */
package com.prisario.photoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lb.library.DisplayUtils;

public class VerticalDrawerLayout extends FrameLayout {
    // 垂直滑动帮助类
    private ViewDragHelper dragHelper;
    /**
     * Drives only the tap-outside collapse animation; drags and settling belong to dragHelper.
     */
    private Scroller scroller;
    private View drawerView;
    private View topView;
    private RecyclerView recyclerView;
    /**
     * How far the drawer is raised above collapsed: 0 when collapsed, collapsedOffset when fully
     * expanded. onLayout positions the drawer from this value.
     */
    private int currentOffset;
    /**
     * currentOffset divided by collapsedOffset, from 0 when collapsed to 1 when expanded; read
     * only when the drawer is released.
     */
    private float offsetRatio;
    private int drawerHeight;
    private int collapsedOffset;
    /**
     * True for a gesture whose DOWN started the collapse animation, so that its later events
     * bypass dragHelper.
     */
    private boolean scrolling;

    private void init() {
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        scroller = new Scroller(getContext());
        // With these sizes the collapsed drawer shows 200 dp of its 400 dp height.
        drawerHeight = DisplayUtils.dp2px(getContext(), 400f);
        collapsedOffset = DisplayUtils.dp2px(getContext(), 200f);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Tests whether y falls between the drawer's current top and bottom, using the same formulas
     * as onLayout; x is not used.
     */
    private boolean isTouchInDrawer(View capture, float x, float y) {
        if (capture == null) return false;
        final int parentFromY = getHeight() - (drawerHeight - collapsedOffset) - currentOffset;
        final int parentToY = getHeight() + collapsedOffset - currentOffset;
        return y >= parentFromY && y <= parentToY;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == drawerView;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return collapsedOffset;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The upper bound is fully expanded and the lower bound is collapsed. In px, with
            // height 1000, drawer 400 and offset 200, top is clamped to the range 600 to 800.
            final int topBound = getHeight() - drawerHeight;
            final int bottomBound = getHeight() - drawerHeight + collapsedOffset;
            return Math.min(Math.max(top, topBound), bottomBound);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Turns the drawer's top back into an offset: top 800 gives 0 and top 600 gives 200 in
            // the example above. The layout request keeps onLayout consistent with the dragged
            // position.
            currentOffset = getHeight() - drawerHeight + collapsedOffset - top;
            offsetRatio = currentOffset * 1.0f / collapsedOffset;
            requestLayout();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            final int top = getHeight() - drawerHeight;
            // A downward fling, or a still release below halfway, collapses the drawer; anything
            // else expands it. For example, a ratio of 0.3 with no velocity collapses.
            final int destY = (yvel > 0 || (yvel == 0 && offsetRatio < 0.5f))
                    ? top + collapsedOffset : top;
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), destY);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // Both animations advance once per frame, and invalidate keeps computeScroll being called
        // until they finish.
        if (dragHelper.continueSettling(true)) invalidate();
        if (scroller.computeScrollOffset()) {
            // currY runs from 0 to collapsedOffset over 500 ms, so currentOffset falls from
            // collapsedOffset to 0, which slides the drawer down to collapsed.
            currentOffset = collapsedOffset - scroller.getCurrY();
            invalidate();
            requestLayout();
        }
    }

    public VerticalDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Expects the first child to be the content and the second the drawer; their sizes are
        // overwritten here.
        topView = getChildAt(0);
        drawerView = getChildAt(1);
        LayoutParams lp1 = (LayoutParams) topView.getLayoutParams();
        lp1.width = LayoutParams.MATCH_PARENT;
        lp1.height = LayoutParams.MATCH_PARENT;
        topView.setLayoutParams(lp1);

        LayoutParams lp2 = (LayoutParams) drawerView.getLayoutParams();
        lp2.width = LayoutParams.MATCH_PARENT;
        lp2.height = drawerHeight;
        drawerView.setLayoutParams(lp2);
    }

    public VerticalDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        // Ends any drag when the gesture finishes and leaves the event to the children.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            return false;
        }
        scrolling = false;
        // A DOWN outside a fully expanded drawer starts the collapse and claims the gesture, so
        // the children do not receive the tap.
        if (action == MotionEvent.ACTION_DOWN
                && !isTouchInDrawer(drawerView, event.getX(), event.getY())
                && currentOffset == collapsedOffset) {
            scrolling = true;
            scroller.startScroll(0, 0, 0, collapsedOffset, 500);
            invalidate();
            return true;
        }
        // While the drawer is expanded and the list is scrolled away from its top, DOWN is not
        // intercepted, so the list scrolls first. Otherwise ViewDragHelper decides.
        return (action == MotionEvent.ACTION_DOWN
                && recyclerView != null
                && currentOffset == collapsedOffset
                && recyclerView.computeVerticalScrollOffset() != 0)
                ? false : dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Measured sizes are ignored: content fills the layout, and the drawer extends past the
        // bottom by collapsedOffset − currentOffset.
        topView.layout(0, 0, right - left, bottom - top);
        drawerView.layout(0, bottom - top - (drawerHeight - collapsedOffset) - currentOffset,
                right - left, bottom - top + collapsedOffset - currentOffset);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so the rest of the gesture keeps arriving here.
        if (!scrolling) dragHelper.processTouchEvent(event);
        return true;
    }
}
