/*
 * Container that, whenever its size changes, scales a target FrameLayout down uniformly so the
 * target's height fits inside its own height. The scale never exceeds 1. If the target has no size
 * yet, the container waits for the target's next layout and then repeats the check with its
 * current size.
 */
package com.prisario.photoeditor.view.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CollageSpaceView extends FrameLayout {

    private FrameLayout targetView;

    public CollageSpaceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CollageSpaceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTargetView(FrameLayout targetView) {
        this.targetView = targetView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (targetView == null) {
            return;
        }
        // An unchanged size skips the rescale.
        if (w != oldw || h != oldh) {
            // A zero-sized target would give a meaningless ratio, so the check is deferred until
            // the target is laid out.
            if (targetView.getWidth() == 0 || targetView.getHeight() == 0) {
                final FrameLayout target = targetView;
                target.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // One-shot: the listener removes itself on the first layout it sees.
                        target.removeOnLayoutChangeListener(this);
                        // Skipped if a different target was set in the meantime. Passing 0 as the
                        // old sizes makes the size-change check pass.
                        if (target == targetView) {
                            onSizeChanged(getWidth(), getHeight(), 0, 0);
                        }
                    }
                });
                return;
            }
            // shrink the target so that it fits the available height
            float scale = 1f;
            // Example: a 1200px-tall target in a 900px-tall space gets scale 0.75, while a 600px
            // target stays at 1.
            if (targetView.getHeight() > h) {
                scale = (float) h / targetView.getHeight();
            }
            // Scaling happens around the view's pivot, which is its center by default, and does
            // not change its layout size.
            targetView.setScaleX(scale);
            targetView.setScaleY(scale);
        }
    }
}
