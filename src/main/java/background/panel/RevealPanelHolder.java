/*
 * Shows a panel view over a container with a circular reveal animation and hides a separate
 * background layout while the panel is open. close plays the reveal in reverse and removes the
 * view only when that animation ends. close acts on the container's first child, so if several
 * views were added it removes the earliest one.
 */
package background.panel;

import android.animation.Animator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;

import panel.EditPanel;
import app.util2.SimpleAnimatorListener;

public class RevealPanelHolder {
    private FrameLayout container, background;
    private EditPanel callback;

    public RevealPanelHolder(FrameLayout container, FrameLayout background) {
        this.container = container;
        this.background = background;
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void show(EditPanel callback, View view) {
        this.callback = callback;
        container.addView(view);
        // The background is hidden at once, while the container only turns visible when the
        // animation starts.
        background.setVisibility(View.INVISIBLE);
        int[] location = new int[2];
        container.getLocationOnScreen(location);
        // The reveal's center x adds the container's on-screen left to half its width, its center
        // y is half its height, and the radius grows from 0 to the container width over 400 ms.
        Animator animator = ViewAnimationUtils.createCircularReveal(container, location[0] + container.getWidth() / 2,
                container.getHeight() / 2, 0, container.getWidth());
        animator.setDuration(400);
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the listener after it fires leaves the animator holding no reference
                // back to this holder.
                animation.removeListener(this);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                container.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    public boolean close() {
        final View view = container.getChildAt(0);
        if (null != view) {
            if (null != callback)
                callback.onBackPressed();
            int[] location = new int[2];
            container.getLocationOnScreen(location);
            Animator animator = ViewAnimationUtils.createCircularReveal(container, location[0] + container.getWidth() / 2,
                    container.getHeight() / 2, container.getWidth(), 0);
            animator.setDuration(400);
            animator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hiding and removing wait for the end so the shrinking animation stays
                    // visible; the background, by contrast, is restored as soon as the animation
                    // starts.
                    container.setVisibility(View.GONE);
                    container.removeView(view);
                    animation.removeListener(this);
                }
            });
            animator.start();
            background.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }
}
