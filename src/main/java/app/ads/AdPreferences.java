/*
 * Keeps advertising and rating settings in one Preferences2 store named preference_advertisement,
 * which getPrefs creates on first use and every static method shares. applyRemoteConfig writes
 * interval counts, interstitial flags and banner lists under keys built from each classify value.
 * The readers rebuild those keys from a placement string, so a placement finds remote values only
 * when it equals a classify written there. The max click count is cached in a static field that
 * applyRemoteConfig clears.
 */
package app.ads;

import app.gift2.GiftVersion;

import app.util2.BitFlagUtils;
import app.util2.ValueUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.prefs.Preferences2;

import app.config3.ClassifyInterval;

public class AdPreferences {

    private static Preferences2 prefs;
    /**
     * -1 marks the cache as empty: getMaxClickCount fills it from storage and applyRemoteConfig
     * sets it back to -1 after writing.
     */
    private static int cachedMaxClickCount = -1;

    public static boolean isAdvRateEnabled() {
        return getPrefs().getBoolean("preference_key_adv_rate", true);
    }

    public static int getAppOpenCount() {
        return getPrefs().getInt("app_open_count", 0);
    }

    /**
     * A stored banner key overrides defaultEnabled entirely. The string is split on runs of
     * non-digits and classify must equal one of the pieces, so "2, 5;9" enables classifies 2, 5
     * and 9 only. A null stored string gives false.
     */
    public static boolean isBannerEnabledFor(String placement, int classify, boolean defaultEnabled) {
        String key = "banner_" + placement;
        Preferences2 prefs = getPrefs();
        if (!prefs.contains(key))
            return defaultEnabled;

        String enabledClassify = prefs.getString(key, null);
        if (enabledClassify != null) {
            String[] classifies = enabledClassify.split("\\D+");
            for (String c : classifies) {
                if (classify == ValueUtils.parseIntOrDefault(c, -1)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int getGiftDialogIntervalCount() {
        return getPrefs().getInt("gift_dialog_interval_count", 0);
    }

    /**
     * Placement and key are joined with no separator, so placement "4" with key "main" reads
     * "interval_4main", the key applyRemoteConfig writes for classify 4.
     */
    public static int getIntervalCount(String placement, String key, int defaultValue) {
        return getPrefs().getInt("interval_" + placement + key, defaultValue);
    }

    public static int getMaxClickCount() {
        if (cachedMaxClickCount == -1)
            cachedMaxClickCount = getPrefs().getInt("max_click_count", 3);
        return cachedMaxClickCount;
    }

    private static Preferences2 getPrefs() {
        if (prefs == null) {
            synchronized (AdPreferences.class) {
                if (prefs == null) {
                    prefs = new Preferences2("preference_advertisement");
                    // This runs only when the store is created, so the three keys are removed at
                    // most once per process.
                    prefs.removeKeys(
                            "preference_key_adv_rate_again",
                            "preference_key_rate_dialog_count",
                            "rate_reset_count");
                }
            }
        }
        return prefs;
    }

    public static boolean isAdvFirstStart() {
        return getPrefs().getBoolean("preference_key_adv_first_start", true);
    }

    public static boolean isInterstitialEnabled(String placement, boolean defaultValue) {
        // -1 is both the default and the "not configured" marker, and any negative stored value
        // falls back to defaultValue.
        int flags = getPrefs().getInt("interstitial_" + placement + "flags", -1);
        if (flags >= 0)
            return BitFlagUtils.hasFlag(flags, 1);
        return defaultValue;
    }

    public static void setAppOpenCount(int size) {
        getPrefs().putInt("app_open_count", size);
    }

    public static void setAdvRateEnabled(boolean show) {
        getPrefs().putBoolean("preference_key_adv_rate", show);
    }

    public static void setAdvFirstStart(boolean firstStart) {
        getPrefs().putBoolean("preference_key_adv_first_start", firstStart);
    }

    /**
     * All values go into one map that is written with a single putAll. If two intervals share a
     * classify, the later one wins because HashMap.put replaces. gift_dialog_interval_count is
     * left as it is when getMaxClassify is negative.
     */
    public static void applyRemoteConfig(GiftVersion version) {
        List<ClassifyInterval> intervals = version.getClassifyIntervals();
        Map<String, Object> defines = new HashMap<>();
        for (ClassifyInterval interval : intervals) {
            defines.put("interval_" + interval.getClassify() + "main", interval.getMainCount());
            defines.put("interval_" + interval.getClassify() + "extra", interval.getExtraCount());
            defines.put("interstitial_" + interval.getClassify() + "flags", interval.getFlags());
            defines.put("banner_" + interval.getClassify(), interval.getBanner());
        }

        int giftDialogInterval = version.getMaxClassify();
        if (giftDialogInterval >= 0)
            defines.put("gift_dialog_interval_count", giftDialogInterval);
        defines.put("max_click_count", version.getClassifyCount());

        getPrefs().putAll(defines);
        cachedMaxClickCount = -1;
    }
}
