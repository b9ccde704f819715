/*
 * Shows a go-to-top button once the list is scrolled more than 100 dp down, and smoothly scrolls
 * back to position 0 when it is tapped. The button is not created here: on attach, the parent's
 * second child is taken as the button, and each scroll event recomputes the scroll range and
 * offset to toggle it.
 */
package com.welmerix.common.view.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.DensityUtil;

public class GoTopRecyclerView extends RecyclerView implements View.OnClickListener {
    private int scrollRange;

    private int scrollOffset;

    private ImageView goTopButton;

    private final RecyclerView.OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            GoTopRecyclerView.this.scrollRange = computeVerticalScrollRange();
            GoTopRecyclerView.this.scrollOffset = computeVerticalScrollOffset();
            // The button appears only when the content is taller than the view and the offset
            // exceeds 100 dp in pixels; otherwise it is GONE.
            boolean visible = scrollRange > getHeight() && scrollOffset > DensityUtil.dpToPx(getContext(), 100.0F);
            updateVisibility(visible);
        }
    };

    private void updateVisibility(boolean visible) {
        if (goTopButton != null) {
            goTopButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public GoTopRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoTopRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Needs the parent to be a ViewGroup whose child at index 1 is an ImageView; getChildAt
        // returns null when there is no such child, leaving the button unset.
        goTopButton = (ImageView) ((ViewGroup) getParent()).getChildAt(1);
        if (goTopButton != null) {
            this.goTopButton.setOnClickListener(this);
        }
        addOnScrollListener(scrollListener);
    }

    @Override
    public void onClick(View v) {
        smoothScrollToPosition(0);
    }
}
