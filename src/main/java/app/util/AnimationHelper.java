/*
 * Runs a 300 ms animation that swaps two views by animating only the second view's horizontal
 * scale and alpha, from 0 to 1 or back. The first view is only toggled between visible and
 * invisible. Two ValueAnimators share one AnimatorSet so both properties move in step. A listener
 * swaps visibility at the start when showing, and at the end when hiding.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

public class AnimationHelper {
    /**
     * Switches between two views. If the first view is visible, the second one is scaled and
     * faded in and replaces it; otherwise the second one is scaled and faded out and the first
     * one is shown again.
     *
     * @param first  - view that the second one replaces.
     * @param second - view which is animated.
     */
    public static void crossfadeViews(View first, View second) {
        // The direction is fixed once, from the first view's visibility at call time, and all
        // three listeners capture it.
        final boolean showSecond = (first.getVisibility() == View.VISIBLE);


        // Scales only the X axis, so the second view grows or shrinks horizontally between zero
        // and full width.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (showSecond) {
                    second.setScaleX(value);
                } else {
                    second.setScaleX(1 - value);
                }
            }
        });

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (showSecond) {
                    second.setAlpha(value);
                } else {
                    second.setAlpha(1 - value);
                }
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(valueAnimator, alphaAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // A hardware layer is kept while scale and alpha change, and dropped again at the
                // end.
                second.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                // When showing, the swap happens at the start so the second view is already
                // visible while it grows in.
                if (showSecond) {
                    first.setVisibility(View.INVISIBLE);
                    second.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                second.setLayerType(View.LAYER_TYPE_NONE, null);
                // Scale is restored to 1 in both directions, but alpha keeps its final value: 1
                // after showing, 0 after hiding.
                second.setScaleX(1.0f);
                if (!showSecond) {
                    first.setVisibility(View.VISIBLE);
                    second.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }
}
