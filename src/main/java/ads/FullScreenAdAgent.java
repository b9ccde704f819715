package ads;

import android.content.Context;

/**
 * Agent for ads that cover the screen (rewarded, rewarded interstitial); they need an activity to
 * show.
 */
public abstract class FullScreenAdAgent extends AdAgent {
    /**
     * Only passes its arguments up; loading and showing stay with subclasses.
     */
    protected FullScreenAdAgent(Context context, String adUnitId, String key) {
        super(context, adUnitId, key);
    }
}
