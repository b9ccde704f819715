/*
 * Shows or hides a go-top button next to a RecyclerView and scrolls the list back to item 0 when
 * the button is tapped. On attach the button is taken from the parent view and this view becomes
 * its click listener. The scroll listener added at the same point toggles the button after every
 * scroll.
 */
package com.prisario.photoeditor.view.recycler;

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
    private ImageView goTopButton;
    private int scrollRange;
    private int scrollOffset;
    private final OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollRange = computeVerticalScrollRange();
            scrollOffset = computeVerticalScrollOffset();
            // The button is visible only when the content is taller than the view and scrolled
            // past 100 dp. At a density of 3 that is 300 px, so offset 301 shows it. Until the
            // first scroll the button keeps its XML visibility.
            setGoTopVisible(scrollRange > getHeight() && scrollOffset > DensityUtil.dpToPx(getContext(), 100.0F));
        }
    };

    public GoTopRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoTopRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setGoTopVisible(boolean visible) {
        if (goTopButton != null) {
            goTopButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The go-top button is expected to be the parent's second child.
        goTopButton = (ImageView) ((ViewGroup) getParent()).getChildAt(1);
        if (goTopButton != null) {
            goTopButton.setOnClickListener(this);
        }
        addOnScrollListener(scrollListener);
    }

    @Override
    public void onClick(View view) {
        // Goes through the layout manager's smooth scroll, so how the list moves depends on the
        // manager set on this view.
        smoothScrollToPosition(0);
    }
}
