/*
 * Frame layout that shrinks a target FrameLayout to fit its own height. Whenever its size changes
 * and the target has been laid out, the target is scaled uniformly so that its height does not
 * exceed this view's height.
 */
package com.prisario.photoeditor.view.freestyle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Freestyle拼图边距View
 *
 */
public class FreestyleSpaceView extends FrameLayout {
    private FrameLayout targetView;

    public FreestyleSpaceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FreestyleSpaceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        if ((w != oldw || h != oldh) && targetView.getWidth() != 0 && targetView.getHeight() != 0) {
            // The target is only ever shrunk: a 1000 px tall target in an 800 px view gets 0.8,
            // while a target that already fits keeps 1.0. Width is not considered.
            float scale = targetView.getHeight() > h ? h / (float) targetView.getHeight() : 1.0f;
            targetView.setScaleX(scale);
            targetView.setScaleY(scale);
        }
    }
}
