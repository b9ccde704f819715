package app.ads;

/**
 * One ad group of the ad manager: its ad type (2 interstitial, 3 rectangle, 4 and 8 native, 5
 * rewarded) and its loading.
 */
public abstract class AdHelper {
    private final String name;
    private final int type;

    protected AdHelper(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /**
     * Each subclass decides what load means; NativeAdHelper shows an ad that is already loaded
     * instead.
     */
    public abstract void load();
}
