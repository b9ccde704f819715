/*
 * Holds display flags and an int, all copied together by copyFrom. Full-screen defaults to
 * allowed, and the other two flags default to false.
 */
package app.config3;

public class FlagConfig {

    private boolean adsHidden;
    private boolean fullScreenAllowed = true;
    private boolean blackTheme;

    private int maxDelay = -15564;

    public boolean isAdsHidden() {
        return adsHidden;
    }

    public boolean isBlackTheme() {
        return blackTheme;
    }

    public boolean isFullScreenAllowed() {
        return fullScreenAllowed;
    }

    public FlagConfig setAdsHidden(boolean adsHidden) {
        this.adsHidden = adsHidden;
        return this;
    }

    /**
     * Copies all four fields, including maxDelay, which has no getter here.
     */
    public void copyFrom(FlagConfig flagConfig) {
        this.adsHidden = flagConfig.adsHidden;
        this.fullScreenAllowed = flagConfig.fullScreenAllowed;
        this.blackTheme = flagConfig.blackTheme;
        this.maxDelay = flagConfig.maxDelay;
    }
}
