package app.appwall;

/**
 * Where the app wall's images and store links come from: the base of the gifts' image paths and
 * the suffix added to each store link.
 */
public class AppWallConfig {
    private final String imageBaseUrl;
    private final String marketUrlSuffix;

    /**
     * Both values are stored as given; null or empty ones are not rejected.
     */
    public AppWallConfig(String imageBaseUrl, String marketUrlSuffix) {
        this.imageBaseUrl = imageBaseUrl;
        this.marketUrlSuffix = marketUrlSuffix;
    }

    public String getImageBaseUrl() {
        return imageBaseUrl;
    }

    public String getMarketUrlSuffix() {
        return marketUrlSuffix;
    }
}
