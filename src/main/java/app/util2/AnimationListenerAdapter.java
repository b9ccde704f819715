/*
 * Supplies an empty onAnimationRepeat, so subclasses implement only the start and end callbacks.
 */
package app.util2;

import android.view.animation.Animation;

public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
