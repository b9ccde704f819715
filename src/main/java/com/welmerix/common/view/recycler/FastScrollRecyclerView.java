/*
 * Adds a draggable thumb on the right edge of a grid list; it fades in while scrolling and fades
 * out 2 seconds after scrolling or dragging stops. During normal scrolling, the scroll listener
 * turns the first visible row and its offset into the thumb's top. During a drag, the touch
 * handlers do the reverse, turning the thumb's top into a row and a pixel offset to scroll to. The
 * row math needs a GridLayoutManager passed through setLayoutManager, and takes the first visible
 * item's height as every row's height. The thumb's visibility is the thumbAlpha field, changed
 * directly or by two ObjectAnimators through setThumbAlpha.
 */
package com.welmerix.common.view.recycler;

import res.DefaultValues;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.DensityUtil;

public class FastScrollRecyclerView extends EmptyRecyclerView {
    /**
     * One shared runnable: each path removes it before posting it again, so every new show or
     * gesture end restarts the 2 second countdown.
     */
    private final HideThumbRunnable hideRunnable;
    private final RecyclerView.OnScrollListener scrollListener;
    private Drawable thumbDrawable;
    /**
     * Ranges from 0 to 255. 0 means hidden, and a hidden thumb cannot start a drag.
     */
    private int thumbAlpha;
    private int thumbHeight;
    private RectF thumbBounds;
    private int thumbTop;
    private int thumbWidth;
    /**
     * -1 marks that no drag is in progress.
     */
    private float lastTouchY;
    private boolean isDragging;
    private GridLayoutManager layoutManager;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    private class HideThumbRunnable implements Runnable {
        @Override
        public final void run() {
            hideAnimator.start();
        }
    }

    private class FastScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // The thumb fades in only when the content is taller than the view and the thumb
                // is currently hidden.
                boolean isScrollable = recyclerView.computeVerticalScrollExtent() < recyclerView.computeVerticalScrollRange();
                if (isScrollable && thumbAlpha == 0) {
                    showAnimator.start();
                }
                removeCallbacks(hideRunnable);
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                postDelayed(hideRunnable, 2000);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Skipped during a drag, since onTouchEvent already sets thumbTop then.
            if (!isDragging) {
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleView = layoutManager.findViewByPosition(firstVisiblePosition);
                if (firstVisibleView == null) return;

                int spanCount = layoutManager.getSpanCount();
                // Rounds up: 10 items in 3 columns give (10 + 2) / 3 = 4 rows.
                int totalRows = (layoutManager.getItemCount() + spanCount - 1) / spanCount;
                // Counts the rows that can scroll past: with 4 rows, a 1000 px view and 400 px
                // rows, 4 - 2.5 = 1.5. Zero or less means everything fits.
                float scrollHeight = totalRows - (float) recyclerView.getHeight() / firstVisibleView.getHeight();
                if (scrollHeight <= 0) return;
                // The first row's index plus the fraction of it above the top, over the scrollable
                // rows. Position 3 in 3 columns with a top of -200 gives (1 + 0.5) / 1.5 = 1, the
                // bottom.
                float scrollRatio = (firstVisiblePosition / spanCount + (-firstVisibleView.getTop()) / (float) firstVisibleView.getHeight()) / scrollHeight;

                // Maps 0..1 onto the track; with a ratio of 1, the thumb's bottom meets the view's
                // bottom.
                thumbTop = (int) (scrollRatio * (getHeight() - thumbHeight));
                showThumbTemporarily();
            }
        }
    }

    public FastScrollRecyclerView(@NonNull Context ctx, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        thumbBounds = new RectF();
        thumbAlpha = 0;
        thumbTop = 0;
        lastTouchY = -1f;
        hideRunnable = new HideThumbRunnable();
        scrollListener = new FastScrollListener();
        initialize();
    }

    public FastScrollRecyclerView(@NonNull Context ctx, @Nullable AttributeSet attrs) {
        super(ctx, attrs);
        thumbBounds = new RectF();
        thumbAlpha = 0;
        thumbTop = 0;
        lastTouchY = -1f;
        hideRunnable = new HideThumbRunnable();
        scrollListener = new FastScrollListener();
        initialize();
    }

    private void hideThumb() {
        removeCallbacks(hideRunnable);
        setThumbAlpha(0);
    }

    private void initialize() {
        thumbDrawable = AppCompatResources.getDrawable(getContext(), DefaultValues.fastScrollThumb);
        thumbWidth = DensityUtil.dp2px(getContext(), 34.0f);
        thumbHeight = DensityUtil.dp2px(getContext(), 48.0f);
        addOnScrollListener(scrollListener);
        // ObjectAnimator finds setThumbAlpha through the "thumbAlpha" property name, so that
        // public setter must keep its name.
        showAnimator = ObjectAnimator.ofInt(this, "thumbAlpha", 0, 255);
        showAnimator.setDuration(500);
        hideAnimator = ObjectAnimator.ofInt(this, "thumbAlpha", 255, 0);
        hideAnimator.setDuration(500);
    }

    private void showThumbTemporarily() {
        removeCallbacks(hideRunnable);
        setThumbAlpha(255);
        postDelayed(hideRunnable, 2000);
    }

    @Override
    protected void onEmptyStateChanged() {
        // Any empty-state notification hides the thumb at once and cancels a pending fade.
        hideThumb();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so it sits on top. The bounds are recomputed from thumbTop each
        // frame and are later used for hit testing.
        super.dispatchDraw(canvas);
        thumbDrawable.setBounds(getWidth() - thumbWidth, thumbTop, getWidth(), thumbTop + thumbHeight);
        thumbDrawable.setAlpha(thumbAlpha);
        thumbDrawable.draw(canvas);
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Drops a pending fade so the runnable does not fire after detach.
        removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A drag starts only on a down inside the last drawn thumb while it is visible. Once this
        // returns true, the rest of the gesture goes to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            thumbBounds.set(thumbDrawable.getBounds());
            isDragging = thumbBounds.contains(ev.getX(), ev.getY()) && thumbAlpha != 0;
        } else {
            isDragging = false;
        }
        return isDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        int dragPosition;
        int magicNumber;
        float dragFraction;

        if (this.isDragging) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.lastTouchY = ev.getY();
                    removeCallbacks(this.hideRunnable);
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (this.lastTouchY != -1.0F) {
                        float delta = ev.getY() - this.lastTouchY;
                        this.lastTouchY = ev.getY();

                        // Clamped to the track: with a height of 1000 and a 144 px thumb, thumbTop
                        // stays within 0..856.
                        int newThumbTop = (int) (this.thumbTop + delta);
                        if (newThumbTop < 0) newThumbTop = 0;
                        if (newThumbTop + this.thumbHeight > getHeight()) {
                            newThumbTop = getHeight() - this.thumbHeight;
                        }
                        this.thumbTop = newThumbTop;

                        // Map the thumb position to a first row plus a pixel offset within that row.
                        dragFraction = (float) newThumbTop / (getHeight() - this.thumbHeight);
                        int spanCount = this.layoutManager.getSpanCount();

                        int totalRows = (this.layoutManager.getItemCount() + spanCount - 1) / spanCount;
                        // Uses the first visible item's height as the row height.
                        float visibleRows = (float) getHeight() / this.layoutManager.findViewByPosition(this.layoutManager.findFirstVisibleItemPosition()).getHeight();
                        // The whole row to jump to: a fraction of 0.5 with 10 rows and 2.5 visible
                        // gives 7.5 * 0.5 = 3.75, cut to 3.
                        dragPosition = (int) (dragFraction * (totalRows - visibleRows));

                        float exactPosition = (float) dragPosition / (totalRows - visibleRows);
                        magicNumber = 0;

                        // In that example exactPosition is 3 / 7.5 = 0.4, below 0.5. The cut-off
                        // part, 0.1 * 7.5 = 0.75 of a 400 px row, becomes a 300 px offset.
                        if (exactPosition < dragFraction) {
                            View targetView = layoutManager.findViewByPosition(dragPosition * spanCount);
                            if (targetView == null) {
                                targetView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
                            }
                            magicNumber = (int) ((dragFraction - exactPosition) * (totalRows - visibleRows) * targetView.getHeight());
                        }
                        // In that example, this puts the row's first item 300 px above the top
                        // edge.
                        layoutManager.scrollToPositionWithOffset(dragPosition * spanCount, -magicNumber);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    // The end of the gesture clears the last y and restarts the 2 second fade.
                    this.lastTouchY = -1.0F;
                    removeCallbacks(this.hideRunnable);
                    postDelayed(this.hideRunnable, 2000);
                    break;
            }
        }

        // While dragging, the event is consumed here; otherwise RecyclerView handles it.
        return this.isDragging || super.onTouchEvent(ev);
    }

    @Override
    public void setLayoutManager(@Nullable RecyclerView.LayoutManager layout) {
        // Only a GridLayoutManager is kept for the row math; other types are still passed on to
        // RecyclerView.
        if (layout instanceof GridLayoutManager) {
            this.layoutManager = (GridLayoutManager) layout;
        }
        super.setLayoutManager(layout);
    }

    @SuppressLint("AnimatorKeep")
    public void setThumbAlpha(int thumbAlpha) {
        // Redraws only when the value changes.
        if (this.thumbAlpha != thumbAlpha) {
            this.thumbAlpha = thumbAlpha;
            invalidate();
        }
    }
}
