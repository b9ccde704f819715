/*
 * Shows a drawable that spins endlessly about its own center while the view is attached to a
 * window. The rotation is rebuilt from the duration, interpolator and repeat mode fields each time
 * the view attaches. Those setters must therefore run before attaching to affect the next spin,
 * and detaching stops the spin.
 */
package com.lb.library.progress;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class CommenProgressView extends AppCompatImageView {
    private int animationDuration;
    private Interpolator animationInterpolator;
    private int animationRepeatMode;

    public CommenProgressView(Context context) {
        this(context, null);
    }

    public CommenProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CENTER_INSIDE shrinks a drawable larger than the view to fit and leaves a smaller one at
        // its own size, centered, so the rotation pivot at the view's middle is also the
        // drawable's middle.
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    private Animation createRotateAnimation() {
        RotateAnimation rotate = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(animationDuration);
        rotate.setInterpolator(animationInterpolator);
        rotate.setFillAfter(false);
        rotate.setRepeatCount(RotateAnimation.INFINITE);
        rotate.setRepeatMode(animationRepeatMode);
        return rotate;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing first drops any rotation left from an earlier attach, so only one runs at a
        // time.
        clearAnimation();
        startAnimation(createRotateAnimation());
    }

    @Override
    protected void onDetachedFromWindow() {
        clearAnimation();
        super.onDetachedFromWindow();
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setAnimationInterpolator(Interpolator animationInterpolator) {
        this.animationInterpolator = animationInterpolator;
    }

    public void setAnimationRepeatMode(int animationRepeatMode) {
        this.animationRepeatMode = animationRepeatMode;
    }

    public void setProgressDrawable(Drawable drawable) {
        // A null drawable is ignored and the current image stays.
        if (drawable != null) {
            setImageDrawable(drawable);
        }
    }
}
