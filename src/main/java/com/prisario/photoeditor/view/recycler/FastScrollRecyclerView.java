/*
 * Adds a draggable scroll thumb drawn over the right edge of an EmptyRecyclerView. Each scroll
 * recomputes the thumb position from the vertical scroll offset and shows the thumb fully opaque.
 * It then posts a runnable that fades the thumb out after hideDelayMillis through an
 * ObjectAnimator on the thumbAlpha property. Touches that start on a visible thumb are intercepted
 * and turned into scrollBy calls, and lifting the finger reschedules the fade. An empty-state
 * change hides the thumb at once.
 */
package com.prisario.photoeditor.view.recycler;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.DensityUtil;

import photo.to.video.music.slideshow.R.drawable;

public class FastScrollRecyclerView extends EmptyRecyclerView {
    private Drawable thumbDrawable;
    private int thumbTop = 0;
    private int thumbAlpha = 0;
    private int thumbWidth;
    private int scrollRange;
    private int scrollOffset;
    private int thumbHeight;
    /**
     * How long, in milliseconds, the thumb stays opaque before fading.
     */
    private long hideDelayMillis = 1500;
    private RectF thumbRect;
    private float lastTouchY;
    private boolean dragging;
    private Animator fadeAnimator;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            fadeAnimator.start();
        }
    };
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollRange = computeVerticalScrollRange();
            scrollOffset = computeVerticalScrollOffset();
            // Maps the offset across the extra content to a position along the track. Example:
            // with a range of 3000, a height of 1000 and a 144 px thumb, offset 1000 gives 1000 /
            // 2000 * 856 = 428.
            thumbTop = (int) ((scrollOffset * 1.0f / (scrollRange - getHeight())) * (getHeight() - thumbHeight));
            showThumbTemporarily();
        }
    };

    public FastScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initThumb();
    }

    public FastScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initThumb();
    }

    private void hideThumb() {
        removeCallbacks(hideRunnable);
        setThumbAlpha(0);
    }

    private void initThumb() {
        thumbDrawable = AppCompatResources.getDrawable(getContext(), drawable.pe_drawable_slider_thumb);
        thumbWidth = DensityUtil.dpToPx(getContext(), 34.0F);
        thumbHeight = DensityUtil.dpToPx(getContext(), 48.0F);
        thumbRect = new RectF();
        addOnScrollListener(scrollListener);
        // The animator sets alpha through the public setThumbAlpha method that it finds by the
        // property name, so that setter must stay public and keep its matching name.
        fadeAnimator = ObjectAnimator.ofInt(this, "thumbAlpha", 255, 0);
        fadeAnimator.setInterpolator(new LinearInterpolator());
        fadeAnimator.setDuration(300);
    }

    private void showThumbTemporarily() {
        // The thumb shows only when the content is taller than the laid-out view, so a list that
        // fits never shows it.
        if (getHeight() > 0 && scrollRange > getHeight()) {
            removeCallbacks(hideRunnable);
            setThumbAlpha(255);
            postDelayed(hideRunnable, hideDelayMillis);
        }
    }

    @Override
    protected void onEmptyStateChanged(){
        hideThumb();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The thumb is drawn after the children so it sits on top, and the bounds set here are the
        // ones onInterceptTouchEvent hit-tests.
        thumbDrawable.setBounds(getWidth() - thumbWidth, thumbTop, getWidth(), thumbTop + thumbHeight);
        thumbDrawable.setAlpha(thumbAlpha);
        thumbDrawable.draw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            thumbRect.set(thumbDrawable.getBounds());
            // A transparent thumb cannot be grabbed. Once a DOWN is intercepted, the rest of the
            // gesture goes straight to onTouchEvent without passing here, so dragging stays true
            // until the next gesture starts.
            dragging = thumbRect.contains(ev.getX(), ev.getY()) && thumbAlpha != 0;
        } else {
            dragging = false;
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragging) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = event.getY();
                    removeCallbacks(hideRunnable);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Map the thumb's movement on the track to a scroll distance of the content.
                    float distance = event.getY() - lastTouchY;
                    lastTouchY = event.getY();
                    // Inverse of the mapping in onScrolled: with an 856 px track and 2000 px of
                    // extra content, a 10 px finger move scrolls about 23 px.
                    distance = (distance / (getHeight() - thumbHeight)) * (scrollRange - getHeight());
                    scrollBy(0, (int) distance);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    removeCallbacks(hideRunnable);
                    // Restarts the full delay so the thumb fades hideDelayMillis after release.
                    postDelayed(hideRunnable, hideDelayMillis);
                    break;
            }
        }
        return dragging || super.onTouchEvent(event);
    }

    @SuppressLint("AnimatorKeep")
    public void setThumbAlpha(int alpha) {
        // Redraws only on a real change of value.
        if (thumbAlpha != alpha) {
            thumbAlpha = alpha;
            invalidate();
        }
    }
}
