// Stand-in for the ad SDK's group manager (app.group, not on any registry): the ad groups and their helpers. No group is configured, so there is no helper and nothing is ready.
package app.group;

import java.util.HashMap;
import java.util.Map;

import adsource.AdRegistry;
import app.ads.AdHelper;

public class AdGroupManager extends AdRegistry {
    private final Map<String, AdHelper> helpers = new HashMap<>();
    private boolean paused = true;

    public AdHelper getHelper(String name, String placement) {
        return helpers.get(name);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isReady(String name) {
        return !paused && getAd(name, null) != null;
    }

    /** Loading starts only for a configured group; none is. */
    public void preload(String name) {
        AdHelper helper = helpers.get(name);
        if (helper != null && !paused) helper.load();
    }
}
