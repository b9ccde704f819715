// Stand-in for the gift/app-wall SDK (adsdk, not on any registry): init options.
package adsdk;

public class AdInitConfig {
    private boolean enabled;

    public AdInitConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isGiftEnabled() {
        return enabled;
    }
}
