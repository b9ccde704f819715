/*
 * Ties a star's selected state to its intro pulse: the star is highlighted while the scale runs
 * and cleared when it ends, and the end of the view numbered 4 starts the summary view's endless
 * pulse. Both callbacks do nothing once the user has clicked.
 */
package app.dialogs;

import android.view.animation.Animation;

import app.util2.AnimationListenerAdapter;

class StarAnimationListener extends AnimationListenerAdapter {
    final StarAnimationTask task;

    StarAnimationListener(StarAnimationTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (!task.controller.userInteracted) {
            task.view.setSelected(true);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!task.controller.userInteracted) {
            task.view.setSelected(false);
            if (task.controller.getRatingIndex(task.view) == 4) {
                task.controller.summaryView.startAnimation(task.controller.createPulseAnimation());
            }
        }
    }
}
