// Stand-in for the ad SDK core (adcore, not on any registry): activity checks.
package adcore;

import android.app.Activity;

public class AdUtils {
    /** A full-screen ad can only sit on a live activity. */
    public static boolean canShowOnActivity(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
