/*
 * Posted runnable that plays one intro pulse on a rate view or the summary view: it grows the view
 * about its centre to 1.5 times its size over the given duration, using StarInterpolator, and
 * attaches a StarAnimationListener.
 */
package app.dialogs;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class StarAnimationTask implements Runnable {
    final RatingController controller;

    final int duration;
    final View view;

    StarAnimationTask(RatingController controller, int duration, View view) {
        this.controller = controller;
        this.duration = duration;
        this.view = view;
    }

    @Override
    public void run() {
        // The flag is checked when the post fires rather than when it was queued, so pulses still
        // waiting at the time of a click are dropped.
        if (controller.userInteracted) {
            return;
        }
        Animation scale = new ScaleAnimation(
                1.0f, 1.5f, 1.0f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setInterpolator(new StarInterpolator());

        scale.setDuration(duration);
        scale.setAnimationListener(new StarAnimationListener(this));
        view.startAnimation(scale);
    }
}
