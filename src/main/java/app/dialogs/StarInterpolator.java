package app.dialogs;

import android.view.animation.Interpolator;

/**
 * Pulse curve for the rating stars: rises to full size at the middle of the pass and returns to
 * the start at its end.
 */
class StarInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        // sin(π·x) gives 0 at 0, 1 at 0.5, and 0 again at 1.
        return (float) Math.sin(Math.PI * input);
    }
}
