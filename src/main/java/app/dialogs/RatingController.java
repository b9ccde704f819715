/*
 * Turns the "rate"-tagged views found under a root into a rating picker. The constructor collects
 * one such view per child, numbers them in order, and posts staggered intro pulses. A click
 * selects that view and every view before it, reports the zero-based index to the listener and
 * stores it. The userInteracted flag is shared with StarAnimationTask and StarAnimationListener,
 * which read it to stop the intro once the user has clicked.
 */
package app.dialogs;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import ads.manager.ResourceIds;
import app.util2.DrawableUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class RatingController implements View.OnClickListener {
    /**
     * Stays -1 until the first click; after that it holds the clicked view's zero-based index, so
     * a click on the third view gives 2.
     */
    private int selectedRating = -1;
    private final List<View> rateViews = new ArrayList<View>(5);

    public RatingController(ViewGroup root) {
        // Must be assigned before the loop, because the view numbered 4 also schedules a pulse on
        // the summary view.
        this.summaryView = root.findViewById(ResourceIds.rateSummary);

        int delay = 0;
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);

            View rateImageView = child.findViewWithTag("rate");
            if (rateImageView != null) {
                ViewUtils.setBackgroundCompat(rateImageView, DrawableUtils.createCircleRipple(0, 0x1A000000));
                // The list size before the add becomes the index, so the first child holding a
                // "rate" view gets 0, and children without one use up no number.
                int index = rateViews.size();
                rateImageView.setTag(ResourceIds.rateIndex, index);

                rateImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                rateImageView.setSelected(false);
                rateImageView.setOnClickListener(this);
                rateViews.add(rateImageView);

                // Staggered intro animation; the fifth star also triggers the summary view
                schedulePulse(rateImageView, 500, delay);
                if (index == 4) {
                    schedulePulse(summaryView, 500, delay);
                }
                // Pulses start 100 ms apart: 0, 100, 200, 300 and 400 ms, and the summary pulse
                // starts together with the view numbered 4.
                delay += 100;
            }
        }
    }

    private void schedulePulse(View view, int duration, int delay) {
        view.postDelayed(new StarAnimationTask(this, duration, view), delay);
    }

    public interface OnRatingChangeListener {
        void onRatingChanged(int rating);
    }

    public int getSelectedRating() {
        return selectedRating;
    }

    /**
     * Set on the first click and never cleared; once true, queued pulse tasks and their listeners
     * do nothing.
     */
    boolean userInteracted;

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private OnRatingChangeListener listener;

    View summaryView;

    @Override
    public void onClick(View v) {
        if (!userInteracted) {
            userInteracted = true;
        }
        // An untagged view gives -1, so the loop below deselects every view and -1 is reported.
        final int index = getRatingIndex(v);
        for (int i = 0; i < rateViews.size(); i++) {
            rateViews.get(i).clearAnimation();
            // Clicking index 2 selects views 0, 1 and 2 and deselects the rest; clearAnimation
            // also stops any running pulse.
            rateViews.get(i).setSelected(i <= index);
        }
        if (listener != null) {
            listener.onRatingChanged(index);
        }
        // The listener runs before this assignment, so getSelectedRating inside the callback still
        // returns the previous value.
        selectedRating = index;
    }

    final int getRatingIndex(View v) {
        Object tag = v.getTag(ResourceIds.rateIndex);
        return tag instanceof Integer ? (Integer) tag : -1;
    }

    /**
     * Endless pulse for the summary view: it shrinks about its centre to 0.8 over 300 ms and then
     * reverses, repeating until cleared.
     */
    final Animation createPulseAnimation() {
        Animation scale = new ScaleAnimation(
                1.0f, 0.8f, 1.0f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setRepeatCount(Animation.INFINITE);
        scale.setRepeatMode(Animation.REVERSE);
        scale.setDuration(300);
        scale.setInterpolator(new AccelerateInterpolator());
        return scale;
    }
}
