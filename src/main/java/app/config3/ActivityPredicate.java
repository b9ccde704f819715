package app.config3;

import android.app.Activity;

/**
 * Decides whether an activity may host an app-open ad.
 */
public interface ActivityPredicate {
    /**
     * Return false to keep the ad off this activity.
     */
    boolean accepts(Activity activity);
}
