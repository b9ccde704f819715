/*
 * Decides whether an ad may be shown, from a global enabled flag, a hide-all flag and a map of
 * Boolean overrides keyed by a prefix plus a value. The put methods write keys such as "type_3" or
 * "name_x", and shouldShowAd checks them in a fixed order. Only an explicit false blocks an ad; a
 * missing key lets it pass. copyFrom replaces all state, which lets AdManager keep a single shared
 * instance.
 */
package app.config3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.AppHolder;
import app.util2.Logger;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdPolicy {
    /**
     * Keys are prefix plus value ("type_", "type_fs_", "name_", "name_fs_", "label_", "label_fs_",
     * "label_ihr_"); putting the same key again replaces the earlier value.
     */
    private final Map<String, Boolean> overrides = new LinkedHashMap<>();
    private boolean enabled = true;
    private boolean hideAllAds;

    private boolean bannerEnabled;

    private boolean rewardedEnabled;

    /**
     * Returns the stored full-screen value for the type, or defaultValue when none was put, e.g.
     * after putFullScreenType(5, false) a query for type 5 gives false whatever the default.
     */
    public boolean getFullScreenTypeOverride(int type, boolean defaultValue) {
        Boolean bool = this.overrides.get("type_fs_" + type);
        return bool != null ? bool : defaultValue;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Checks run in order and the first match decides the result. The enabled flag is checked
     * first, then hide-all, then type, name and label. Each of the last three also has a
     * full-screen variant that is only checked when fullScreen is true. For example, after
     * putType(2, false) any call with type 2 returns false, while putFullScreenType(2, false)
     * blocks type 2 only when fullScreen is true. A null name or label skips those checks.
     */
    public boolean shouldShowAd(@Nullable String name, int type, @Nullable String label, boolean fullScreen) {
        if (!this.enabled) {
            if (Logger.debug) ToastUtils.showLong(AppHolder.getInstance().getContext(), "Admob广告已被禁用");
            return false;
        }
        // A label marked with "label_ihr_" still shows while all ads are hidden
        if (this.hideAllAds) {
            if (label == null || !Boolean.TRUE.equals(this.overrides.get("label_ihr_" + label))) {
                if (Logger.debug) ToastUtils.showLong(AppHolder.getInstance().getContext(), "隐藏所有Admob广告");
                return false;
            }
        }
        if (Boolean.FALSE.equals(this.overrides.get("type_" + type))) {
            return false;
        }
        if (fullScreen && Boolean.FALSE.equals(this.overrides.get("type_fs_" + type))) {
            return false;
        }
        if (name != null) {
            if (Boolean.FALSE.equals(this.overrides.get("name_" + name))) {
                return false;
            }
            if (fullScreen && Boolean.FALSE.equals(this.overrides.get("name_fs_" + name))) {
                return false;
            }
        }
        if (label != null) {
            if (Boolean.FALSE.equals(this.overrides.get("label_" + label))) {
                return false;
            }
            if (fullScreen && Boolean.FALSE.equals(this.overrides.get("label_fs_" + label))) {
                return false;
            }
        }
        return true;
    }

    public boolean isHideAllAds() {
        return this.hideAllAds;
    }

    public boolean isBannerEnabled() {
        return bannerEnabled;
    }

    public boolean isRewardedEnabled() {
        return rewardedEnabled;
    }

    public AdPolicy setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AdPolicy putType(int type, boolean enabled) {
        this.overrides.put("type_" + type, enabled);
        return this;
    }

    public AdPolicy putFullScreenType(int type, boolean enabled) {
        this.overrides.put("type_fs_" + type, enabled);
        return this;
    }

    /**
     * Copies every field and replaces the whole override map, so overrides from earlier policies
     * do not survive.
     */
    public void copyFrom(@NonNull AdPolicy adPolicy) {
        this.enabled = adPolicy.enabled;
        this.hideAllAds = adPolicy.hideAllAds;
        this.overrides.clear();
        this.overrides.putAll(adPolicy.overrides);
        this.rewardedEnabled = adPolicy.rewardedEnabled;
        this.bannerEnabled = adPolicy.bannerEnabled;
    }

    public AdPolicy putName(@NonNull String name, boolean enabled) {
        this.overrides.put("name_" + name, enabled);
        return this;
    }

    public AdPolicy setHideAllAds(boolean hideAllAds) {
        this.hideAllAds = hideAllAds;
        return this;
    }

    public AdPolicy putLabel(@NonNull String label, boolean enabled) {
        this.overrides.put("label_" + label, enabled);
        return this;
    }

    /**
     * Lists "isAllAdsEnabled:" plus each "key:value" override, sorted as strings, so the output
     * order does not depend on insertion order.
     */
    @NonNull
    public List<String> describe() {
        List<String> list = new ArrayList<>();
        list.add("isAllAdsEnabled:" + isEnabled());
        for (Map.Entry<String, Boolean> entry : this.overrides.entrySet()) {
            list.add(entry.getKey() + ":" + entry.getValue());
        }
        Collections.sort(list);
        return list;
    }
}
