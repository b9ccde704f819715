package app.config3;

/**
 * Settings of the rating dialog: how many stars it offers.
 */
public class RateConfig {
    private int starCount = 5;

    public int getStarCount() {
        return starCount;
    }

    /**
     * The default is five stars. Returns this so calls can be chained.
     */
    public RateConfig setStarCount(int starCount) {
        this.starCount = starCount;
        return this;
    }
}
