/*
 * Draws a draggable thumb over a grid RecyclerView, fades it in when the user starts scrolling the
 * list and fades it out two seconds after scrolling or dragging stops. setRecyclerView must be
 * called first, since it supplies the GridLayoutManager that both directions of syncing use. While
 * the list scrolls, ScrollListener moves the thumb to match the first visible row; while the thumb
 * is dragged, onTouchEvent does the reverse and scrolls the list to the row matching the thumb's
 * position. onScrolled skips repositioning while the shared dragging flag is set, so the two paths
 * do not both move the thumb.
 */
package com.welmerix.common.view.recycler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.DefaultValues;
import app.util2.DensityUtil;

public class FastScrollView extends FrameLayout {
    private ImageView thumbView;

    private FrameLayout.LayoutParams thumbParams;

    private RecyclerView recyclerView;

    private GridLayoutManager layoutManager;

    /**
     * Last touch Y during a thumb drag; -1 means no drag is tracked, and ACTION_MOVE ignores
     * events while it holds that value.
     */
    private float touchStartY = -1F;

    private ObjectAnimator showAnimator;

    private ObjectAnimator hideAnimator;

    private boolean dragging = false;

    private OnFastScrollListener fastScrollListener;

    /**
     * Posted with a 2000 ms delay to fade the thumb out, and removed whenever a new drag begins so
     * the thumb stays visible.
     */
    private final HideRunnable hideRunnable = new HideRunnable();

    private final ScrollListener scrollListener = new ScrollListener();

    public FastScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Drops a pending fade so it does not run after the view leaves the window.
        removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        thumbView = new ImageView(getContext());
        thumbParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        thumbView.setImageResource(DefaultValues.fastScrollThumb);
        // The start padding widens the thumb's bounds, and with them the area that ACTION_DOWN
        // treats as a hit.
        thumbView.setPaddingRelative(DensityUtil.dpToPx(getContext(), 15.0F), 0, 0, 0);
        addView(thumbView, thumbParams);
        thumbView.setVisibility(VISIBLE);
        // The thumb starts fully transparent; alpha 0 is what the scroll listener checks before
        // fading it in.
        thumbView.setImageAlpha(0);
        // Animates the ImageView's int alpha setter, which sets the image alpha that getImageAlpha
        // reads back, over 500 ms in each direction.
        showAnimator = ObjectAnimator.ofInt(thumbView, "alpha", 0, 255);
        showAnimator.setDuration(500);
        showAnimator.addListener(new ShowAnimatorListener());
        hideAnimator = ObjectAnimator.ofInt(thumbView, "alpha", 255, 0);
        hideAnimator.setDuration(500);
        hideAnimator.addListener(new HideAnimatorListener());
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Touches reach the thumb only when it is fully faded in; during a fade or while hidden
        // they pass to the default handling.
        if (thumbView.getImageAlpha() != 255) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A press counts only strictly inside the thumb's current bounds; elsewhere
                // dragging is cleared and the event falls through.
                if (thumbView.getLeft() < event.getX() && thumbView.getRight() > event.getX()
                        && thumbView.getTop() < event.getY() && thumbView.getBottom() > event.getY()) {
                    dragging = true;
                    touchStartY = event.getY();
                    removeCallbacks(hideRunnable);
                    return true;
                }
                dragging = false;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {
                if (dragging) {
                    touchStartY = -1F;
                    dragging = false;
                    // Ending a drag restarts the two-second countdown that ACTION_DOWN cancelled.
                    postDelayed(hideRunnable, 2000);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (touchStartY != -1F && dragging) {
                    if (fastScrollListener!= null) {
                        fastScrollListener.onFastScroll();
                    }
                    float deltaY = event.getY() - touchStartY;
                    touchStartY= event.getY();
                    // Moves the thumb by the finger's delta and clamps its top margin to the range
                    // 0 to getHeight() minus the thumb height, so the thumb stays inside this
                    // view.
                    int marginTop = (int) (deltaY + thumbParams.topMargin);
                    if (marginTop < 0) {
                        marginTop = 0;
                    }
                    if (marginTop + thumbView.getHeight() > getHeight()) {
                        marginTop = getHeight() - thumbView.getHeight();
                    }
                    thumbParams.topMargin = marginTop;
                    thumbView.setLayoutParams(thumbParams);
                    // 计算百分比
                    float percent = (float) marginTop / (getHeight() - thumbView.getHeight());
                    // 运算/计算当前tumb对应recycler的item
                    int column = layoutManager.getSpanCount();
                    // Rounds the item count up to whole rows, then subtracts the rows that fit on
                    // screen, measured by the first visible item's height. Example: 100 items in 4
                    // columns give 25 rows; a 1000 px list with 200 px rows shows 5, so itemCount
                    // is 20 scrollable rows.
                    int lineCount = (layoutManager.getItemCount() + column - 1) / column;
                    View itemView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
                    float itemCount = (float) lineCount - (float) recyclerView.getHeight() / itemView.getHeight();
                    // 当前item索引
                    int itemIndex = (int) (percent * itemCount);
                    // item偏移百分比
                    float itemPercent = itemIndex / itemCount;
                    // 偏移
                    int offset = 0;
                    // With percent 0.33 and 20 rows, itemIndex is 6 and itemPercent 0.3; the
                    // remaining 0.03 becomes 0.03 × 20 × 200 = 120 px, so the list scrolls to item
                    // 24 shifted 120 px upward. If that row is not laid out, the first visible
                    // item's height is used instead.
                    if (itemPercent < percent) {
                        View view = layoutManager.findViewByPosition(itemIndex * column);
                        if (view == null) {
                            view = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
                        }
                        offset = (int) ((percent - itemPercent) * itemCount  * view.getHeight());
                    }
                    layoutManager.scrollToPositionWithOffset(itemIndex * column, -offset);
                    return true;
                }
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnFastScrollListener(OnFastScrollListener onFastScrollListener) {
        this.fastScrollListener = onFastScrollListener;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Each call casts the list's layout manager to GridLayoutManager and registers another
        // scroll listener; the layout manager must already be set.
        layoutManager = (GridLayoutManager) this.recyclerView.getLayoutManager();
        this.recyclerView.addOnScrollListener(scrollListener);
    }

    public interface OnFastScrollListener {
        void onFastScroll();
    }

    private class ShowAnimatorListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationStart(@NonNull Animator animation, boolean isReverse) {
            thumbView.setVisibility(VISIBLE);
        }
    }

    /**
     * Takes the thumb out of layout once it is transparent; ShowAnimatorListener makes it visible
     * again when the next fade-in starts.
     */
    private class HideAnimatorListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(@NonNull Animator animation, boolean isReverse) {
            thumbView.setVisibility(GONE);
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // Fades in only when the content is taller than the visible extent and the thumb
                // is fully transparent, so a half-faded thumb is not restarted from 0. Any pending
                // fade-out is cancelled while the user drags the list.
                if (recyclerView.computeVerticalScrollExtent() < recyclerView.computeVerticalScrollRange()
                        && thumbView.getImageAlpha() == 0) {
                    showAnimator.start();
                }
                removeCallbacks(hideRunnable);
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // When the list comes to rest, the thumb fades out after two seconds unless a new
                // drag cancels it.
                postDelayed(hideRunnable, 2000);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Skipped during a thumb drag, so the margin set in onTouchEvent is not overwritten by
            // the scroll it triggers.
            if (!dragging) {
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                View fistItemView = layoutManager.findViewByPosition(firstItemPosition);
                if (fistItemView == null) {
                    return;
                }
                int column = layoutManager.getSpanCount();
                int lineCount = (layoutManager.getItemCount() + column - 1) / column;
                float count = (float) lineCount - (float) recyclerView.getHeight() / fistItemView.getHeight();
                // Scroll position in rows: the first visible row plus the fraction of it scrolled
                // off the top. Example: item 26 in 4 columns is row 6; top -100 with height 200
                // adds 0.5, and 6.5 of 20 scrollable rows puts the thumb at 32.5% of its travel.
                float percent = (float) (firstItemPosition / column) + (float) -fistItemView.getTop() / fistItemView.getHeight();
                percent = percent / count;
                thumbParams.topMargin = (int) (percent * (getHeight() - thumbView.getHeight()));
                thumbView.setLayoutParams(thumbParams);
            }
        }
    }

    private class HideRunnable implements Runnable {
        @Override
        public final void run() {
            hideAnimator.start();
        }
    }
}
