// Stand-in for the ad SDK's remote placement config (adconfig, not on any registry): no remote config is loaded, so every value is the caller's default.
package adconfig;

public class AdConfigHelper {
    public static int getConfigValue(String placementKey, String sceneKey, int defaultValue) {
        return defaultValue;
    }

    public static boolean isPlacementAllowed(String placementKey, boolean defaultValue) {
        return defaultValue;
    }

    /** Whether the remote config has loaded. */
    public static boolean isReady() {
        return false;
    }
}
